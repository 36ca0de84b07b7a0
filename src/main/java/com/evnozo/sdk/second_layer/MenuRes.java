/*
 * Static integer ID of the options menu resource that the demo activity inflates.
 */
package com.evnozo.sdk.second_layer;

public final class MenuRes {
    public static int main=0x7f070000;
}
