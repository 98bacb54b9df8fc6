/*
 * Maps each layout name to an int id, with one static field per layout, so code can refer to a
 * layout by name instead of by number. The fields are static but not final, so they are not
 * compile-time constants: they cannot serve as switch case labels, and code reads their current
 * value at run time.
 */
package app.ui.resources;

/**
 * Resource ids of layouts.
 */
public final class LayoutIds {

    /**
     * Ids here run one apart in declaration order, from 2131558964 for zuia_bottom_sheet_view to
     * 2131559003 for zuia_view_unread_messages. Even so, code should name the field rather than
     * compute an id by offset, because nothing in the class ties a name to its position.
     */
    public static int zuia_bottom_sheet_view = 2131558964;
    public static int zuia_item_field_option = 2131558965;
    public static int zuia_view_article_content = 2131558966;
    public static int zuia_view_article_feedback_banner = 2131558967;
    public static int zuia_view_article_header = 2131558968;
    public static int zuia_view_article_viewer = 2131558969;
    public static int zuia_view_attachment_carousel_article = 2131558970;
    public static int zuia_view_attachment_item_article_cell = 2131558971;
    public static int zuia_view_attachment_menu = 2131558972;
    public static int zuia_view_avatar_image = 2131558973;
    public static int zuia_view_carousel_cell = 2131558974;
    public static int zuia_view_carousel_item_article = 2131558975;
    public static int zuia_view_carousel_item_avatar = 2131558976;
    public static int zuia_view_carousel_item_button = 2131558977;
    public static int zuia_view_connection_banner = 2131558978;
    public static int zuia_view_conversation_cell = 2131558979;
    public static int zuia_view_conversation_extension = 2131558980;
    public static int zuia_view_conversation_extension_header = 2131558981;
    public static int zuia_view_conversation_header = 2131558982;
    public static int zuia_view_divider = 2131558983;
    public static int zuia_view_field = 2131558984;
    public static int zuia_view_field_response = 2131558985;
    public static int zuia_view_file_cell = 2131558986;
    public static int zuia_view_form = 2131558987;
    public static int zuia_view_image_cell = 2131558988;
    public static int zuia_view_image_viewer = 2131558989;
    public static int zuia_view_item = 2131558990;
    public static int zuia_view_item_group = 2131558991;
    public static int zuia_view_loading_indicator = 2131558992;
    public static int zuia_view_message_ai_disclaimer = 2131558993;
    public static int zuia_view_message_composer = 2131558994;
    public static int zuia_view_message_load_more = 2131558995;
    public static int zuia_view_message_receipt = 2131558996;
    public static int zuia_view_messages_divider = 2131558997;
    public static int zuia_view_quick_reply = 2131558998;
    public static int zuia_view_quick_reply_option = 2131558999;
    public static int zuia_view_retry_error_view = 2131559000;
    public static int zuia_view_text_cell = 2131559001;
    public static int zuia_view_typing_indicator_cell = 2131559002;
    public static int zuia_view_unread_messages = 2131559003;
}
