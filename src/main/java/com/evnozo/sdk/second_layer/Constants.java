/*
 * Public final class that declares no fields, constants or methods.
 */
package com.evnozo.sdk.second_layer;

public final class Constants {
}
