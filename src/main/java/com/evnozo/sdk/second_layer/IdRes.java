package com.evnozo.sdk.second_layer;

/**
 * View id constants passed to findViewById; for example, main_table_row_id finds the text view
 * inside each inflated table row.
 */
public final class IdRes {
    public static int SeekBar01=0x7f080001;
    public static int action_settings=0x7f080006;
    public static int button01=0x7f080002;
    public static int main1=0x7f080000;
    public static int main_table=0x7f080004;
    public static int main_table_row_id=0x7f080005;
    public static int surface_view=0x7f080003;
}
