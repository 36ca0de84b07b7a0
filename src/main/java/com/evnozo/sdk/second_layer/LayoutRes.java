/*
 * Static integer IDs of layout resources; the demo activity passes demo_video to setContentView.
 */
package com.evnozo.sdk.second_layer;

public final class LayoutRes {
    public static int demo_video=0x7f030000;
    public static int main=0x7f030001;
    public static int main_table_row=0x7f030002;
}
