/*
 * Names the ids of individual views as static int fields, so code can refer to a view by field
 * name. The fields are declared in ascending id order, mostly one apart with a few gaps. They are
 * static but not final, so they are read at run time and cannot be switch case labels.
 */
package app.ui.resources;

/**
 * Resource ids of views.
 */
public final class ViewIds {

    /**
     * The two menu item ids differ by two, 2131362943 and 2131362945, so the id between them
     * belongs to no field here. Do not step from one menu item to the next by adding one.
     */
    public static int menu_item_camera = 2131362943;
    public static int menu_item_gallery = 2131362945;

    /**
     * Here end comes before start both in declaration and in value, 2131363784 against 2131363785,
     * because entries are ordered by name. Do not read a start-before-end relation into the ids.
     */
    public static int zui_divider_view_end = 2131363784;
    public static int zui_divider_view_start = 2131363785;
    /**
     * A difference of 13 separates zui_divider_view_start, 2131363785, from zui_message_divider,
     * 2131363798. A difference of 15 follows zui_message_divider_text, 2131363799, before
     * zuia_action_buttons_container, 2131363814.
     */
    public static int zui_message_divider = 2131363798;
    public static int zui_message_divider_text = 2131363799;
    /**
     * From here down to zuia_new_messages_second_background the ids run one apart without a break,
     * 2131363814 to 2131363931, so within that stretch the order of the fields matches the order
     * of the values.
     */
    public static int zuia_action_buttons_container = 2131363814;
    public static int zuia_ai_border_view = 2131363815;
    public static int zuia_ai_disclaimer_text = 2131363816;
    public static int zuia_ai_sparkle_image = 2131363817;
    public static int zuia_arrow_down = 2131363818;
    public static int zuia_article_attachment_carousel = 2131363819;
    public static int zuia_article_back_button = 2131363820;
    public static int zuia_article_bottom_spacer = 2131363821;
    public static int zuia_article_close_button = 2131363822;
    public static int zuia_article_content_constraint_layout = 2131363823;
    public static int zuia_article_header = 2131363824;
    public static int zuia_article_loading_indicator_view = 2131363825;
    public static int zuia_article_retry_error_view = 2131363826;
    public static int zuia_article_scrollview = 2131363827;
    public static int zuia_article_share_button = 2131363828;
    public static int zuia_article_title = 2131363829;
    public static int zuia_article_viewer_content = 2131363830;
    public static int zuia_article_viewer_feedback_banner = 2131363831;
    public static int zuia_article_viewer_header = 2131363832;
    public static int zuia_article_webview_container = 2131363833;
    public static int zuia_attach_button = 2131363834;
    public static int zuia_attachment_carousel_list = 2131363835;
    public static int zuia_attachment_carousel_list_item_article_detail_container = 2131363836;
    public static int zuia_attachment_carousel_list_item_container = 2131363837;
    public static int zuia_attachment_carousel_list_item_image = 2131363838;
    public static int zuia_attachment_carousel_list_item_separator = 2131363839;
    public static int zuia_attachment_carousel_list_item_size = 2131363840;
    public static int zuia_attachment_carousel_list_item_type = 2131363841;
    public static int zuia_attachment_carousel_next_button = 2131363842;
    public static int zuia_attachment_carousel_next_button_icon_view = 2131363843;
    public static int zuia_attachment_carousel_prev_button = 2131363844;
    public static int zuia_attachment_carousel_prev_button_icon_view = 2131363845;
    public static int zuia_attachment_carousel_title = 2131363846;
    public static int zuia_avatar_container = 2131363847;
    public static int zuia_avatar_image_view = 2131363848;
    public static int zuia_back_button_icon_view = 2131363849;
    public static int zuia_banner_background = 2131363850;
    public static int zuia_banner_label = 2131363851;
    public static int zuia_banner_layer = 2131363852;
    public static int zuia_bottom_sheet_actions_text = 2131363853;
    public static int zuia_bottom_sheet_container = 2131363854;
    public static int zuia_bottom_sheet_message_text = 2131363855;
    public static int zuia_button = 2131363856;
    public static int zuia_carousel_list = 2131363857;
    public static int zuia_carousel_list_item_article_button = 2131363858;
    public static int zuia_carousel_list_item_article_button_container = 2131363859;
    public static int zuia_carousel_list_item_avatar = 2131363860;
    public static int zuia_carousel_list_item_container = 2131363861;
    public static int zuia_carousel_list_item_description = 2131363862;
    public static int zuia_carousel_list_item_image = 2131363863;
    public static int zuia_carousel_list_item_title = 2131363864;
    public static int zuia_carousel_next_button = 2131363865;
    public static int zuia_carousel_next_button_icon_view = 2131363866;
    public static int zuia_carousel_prev_button = 2131363867;
    public static int zuia_carousel_prev_button_icon_view = 2131363868;
    public static int zuia_cell_menu_copy = 2131363869;
    public static int zuia_cell_menu_remove = 2131363870;
    public static int zuia_close_button_icon_view = 2131363871;
    public static int zuia_composer_container = 2131363872;
    public static int zuia_connection_banner = 2131363873;
    public static int zuia_conversation_avatar_image_view = 2131363874;
    public static int zuia_conversation_date_timestamp = 2131363875;
    public static int zuia_conversation_divider = 2131363876;
    public static int zuia_conversation_extension_back_button = 2131363877;
    public static int zuia_conversation_extension_close_button = 2131363878;
    public static int zuia_conversation_extension_header = 2131363879;
    public static int zuia_conversation_extension_header_view = 2131363880;
    public static int zuia_conversation_extension_loading_indicator_view = 2131363881;
    public static int zuia_conversation_extension_retry_error_view = 2131363882;
    public static int zuia_conversation_extension_title = 2131363883;
    public static int zuia_conversation_extension_web_view_container = 2131363884;
    public static int zuia_conversation_header = 2131363885;
    public static int zuia_conversation_header_toolbar = 2131363886;
    public static int zuia_conversation_latest_message = 2131363887;
    public static int zuia_conversation_title = 2131363888;
    public static int zuia_conversation_unread_count = 2131363889;
    /**
     * zuia_dismiss and zuia_dismiss_accessibility are separate ids, 2131363890 and 2131363891, so
     * each one names its own view and they cannot be swapped.
     */
    public static int zuia_dismiss = 2131363890;
    public static int zuia_dismiss_accessibility = 2131363891;
    public static int zuia_error_indicator = 2131363892;
    public static int zuia_error_retry_button = 2131363893;
    public static int zuia_error_retry_message_text = 2131363894;
    public static int zuia_error_text = 2131363895;
    public static int zuia_error_view = 2131363896;
    public static int zuia_feedback_banner_bottom_guideline = 2131363897;
    public static int zuia_feedback_banner_container = 2131363898;
    public static int zuia_feedback_banner_guideline = 2131363899;
    public static int zuia_feedback_banner_label = 2131363900;
    public static int zuia_feedback_banner_options = 2131363901;
    public static int zuia_field_input = 2131363902;
    public static int zuia_field_label = 2131363903;
    public static int zuia_field_layout = 2131363904;
    public static int zuia_field_option = 2131363905;
    public static int zuia_file_icon = 2131363906;
    public static int zuia_file_name = 2131363907;
    public static int zuia_file_size = 2131363908;
    /**
     * This zuia_form_field_counter_label is a view id, 2131363909, distinct from the string id of
     * the same name in StringIds, 2132021395. Each class scopes its own field, so qualify the name
     * with the right class.
     */
    public static int zuia_form_field_counter_label = 2131363909;
    public static int zuia_form_fields_container = 2131363910;
    public static int zuia_form_layout = 2131363911;
    public static int zuia_form_response_subtitle = 2131363912;
    public static int zuia_form_response_title = 2131363913;
    public static int zuia_header_view = 2131363914;
    public static int zuia_icon_image = 2131363915;
    public static int zuia_image_view = 2131363916;
    public static int zuia_image_view_overlay = 2131363917;
    public static int zuia_item_container = 2131363918;
    public static int zuia_item_subtitle = 2131363919;
    public static int zuia_item_title = 2131363920;
    public static int zuia_label_text = 2131363921;
    public static int zuia_message_composer_view = 2131363922;
    public static int zuia_message_load_more_progress_indicator = 2131363923;
    public static int zuia_message_load_retry_button = 2131363924;
    public static int zuia_message_load_retry_container_view = 2131363925;
    public static int zuia_message_load_retry_label = 2131363926;
    public static int zuia_message_receipt_container = 2131363927;
    public static int zuia_message_text = 2131363928;
    public static int zuia_min_left_margin_text_field = 2131363929;
    public static int zuia_min_left_margin_text_field_barrier = 2131363930;
    public static int zuia_new_messages_second_background = 2131363931;
    /**
     * zuia_progress_indicator, 2131363933, is two above the previous id, 2131363931. This is the
     * only break in the run that ends the class, so 2131363932 belongs to no field here.
     */
    public static int zuia_progress_indicator = 2131363933;
    public static int zuia_quick_reply_chip_container = 2131363934;
    public static int zuia_quick_reply_chip_flow = 2131363935;
    public static int zuia_quick_reply_options_view = 2131363936;
    public static int zuia_quick_reply_options_view_container = 2131363937;
    /**
     * Three retry button ids exist: zuia_error_retry_button, zuia_message_load_retry_button and
     * this one. They are distinct values, so code must use the one for the view it means.
     */
    public static int zuia_retry_button = 2131363938;
    public static int zuia_send_button = 2131363939;
    public static int zuia_share_button_icon_view = 2131363940;
    public static int zuia_submit_button = 2131363941;
    public static int zuia_text_cell_compose_view = 2131363942;
    public static int zuia_text_cell_container = 2131363943;
    public static int zuia_text_cell_view = 2131363944;
    public static int zuia_text_field = 2131363945;
    public static int zuia_typing_indicator = 2131363946;
    /**
     * zuia_unread_messages_accessibility, zuia_unread_messages_label and
     * zuia_unread_messages_label_accessibility are three distinct ids, 2131363947 to 2131363949.
     * Each names a different view, so one cannot stand in for another.
     */
    public static int zuia_unread_messages_accessibility = 2131363947;
    public static int zuia_unread_messages_label = 2131363948;
    public static int zuia_unread_messages_label_accessibility = 2131363949;
    public static int zuia_unread_messages_view = 2131363950;
    /**
     * zuia_wait_time_banner_compose_view closes the class with its highest id, 2131363951, which
     * keeps the ascending order of the run begun at zuia_progress_indicator.
     */
    public static int zuia_wait_time_banner_compose_view = 2131363951;
}
