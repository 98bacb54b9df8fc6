/*
 * Holds ids of integer resources as static int fields. Each field stores an id to resolve, not the
 * value itself, so zuia_button_banner_max_lines is 2131427439 rather than a line count.
 */
package app.ui.resources;

/**
 * Resource ids of integer values.
 */
public final class IntegerIds {

    public static int zuia_ai_disclaimer_icon_alpha = 2131427435;
    public static int zuia_ai_disclaimer_text_alpha = 2131427436;
    public static int zuia_button_banner_animation_delay = 2131427437;
    public static int zuia_button_banner_animation_duration = 2131427438;
    public static int zuia_button_banner_max_lines = 2131427439;
    public static int zuia_button_line_count = 2131427440;
    public static int zuia_connection_banner_animation_duration = 2131427441;
    public static int zuia_conversation_cell_divider_alpha = 2131427442;

    public static int zuia_text_cell_border_alpha = 2131427443;

    public static int zuia_wait_time_banner_subtitle_alpha = 2131427444;
}
