/*
 * Gives each display or accessibility string a named int id, so text is referenced by field name
 * rather than by literal. Fields are grouped by name prefix, such as connection banner, form
 * field, guide article and static wait-time banner, and are declared in ascending id order. The
 * fields are static but not final, so they are read at run time and cannot be switch case labels.
 */
package app.ui.resources;

/**
 * Resource ids of strings.
 */
public final class StringIds {

    public static int zuia_accessibility_loading_label = 2132021362;
    public static int zuia_accessibility_message_dismiss = 2132021363;
    /**
     * The numbering has gaps, as here where 2132021366 follows 2132021363, so no id may be derived
     * by adding an offset to a neighbouring field; use the named field instead.
     */
    public static int zuia_back_button_accessibility_label = 2132021366;
    /**
     * The connection banner has four separate label ids, one for each of connected, disconnected,
     * reconnecting and state_reconnected, so another banner state would need its own id here.
     */
    public static int zuia_connection_banner_label_connected = 2132021368;
    public static int zuia_connection_banner_label_disconnected = 2132021369;
    public static int zuia_connection_banner_label_reconnecting = 2132021370;
    public static int zuia_connection_banner_label_state_reconnected = 2132021371;
    public static int zuia_connection_refresh_button_accessibility_label = 2132021372;
    public static int zuia_conversation_header_logo = 2132021373;
    public static int zuia_conversation_list_item_content_accessibility_label = 2132021374;
    public static int zuia_conversation_list_item_message_author_name_as_end_user_accessibility_label = 2132021375;
    public static int zuia_conversation_list_item_one_unread_message_accessibility_label = 2132021376;
    public static int zuia_conversation_list_item_unread_indicator_maximum = 2132021377;
    public static int zuia_conversation_list_item_unread_messages_accessibility_label = 2132021378;
    public static int zuia_dialog_camera = 2132021389;
    public static int zuia_dialog_gallery = 2132021390;
    public static int zuia_dialog_take_a_photo = 2132021391;
    public static int zuia_dialog_upload_a_file = 2132021392;
    public static int zuia_form_dropdown_menu_accessibility_label = 2132021394;
    public static int zuia_form_field_counter_label = 2132021395;
    public static int zuia_form_field_invalid_email_error = 2132021396;
    public static int zuia_form_field_max_character_error = 2132021397;
    public static int zuia_form_field_min_character_error = 2132021398;
    public static int zuia_form_field_required_accessibility_label = 2132021399;
    public static int zuia_form_field_required_label = 2132021400;
    public static int zuia_form_next_button = 2132021401;
    public static int zuia_form_send_button = 2132021402;
    public static int zuia_form_submission_error = 2132021403;
    public static int zuia_generated_by_ai = 2132021404;
    public static int zuia_guide_article_view_article_failed_to_load_label = 2132021405;

    /**
     * The attachment carousel's accessibility action, label and value are three distinct ids,
     * 2132021406 to 2132021408, so each one is resolved on its own.
     */
    public static int zuia_guide_article_view_attachment_carousel_accessibility_action = 2132021406;
    public static int zuia_guide_article_view_attachment_carousel_accessibility_label = 2132021407;
    public static int zuia_guide_article_view_attachment_carousel_accessibility_value = 2132021408;
    public static int zuia_guide_article_view_back_button_content_description = 2132021409;
    public static int zuia_guide_article_view_close_button_content_description = 2132021410;
    public static int zuia_guide_article_view_share_button_content_description = 2132021411;
    public static int zuia_guide_article_view_tap_to_retry_label = 2132021412;
    public static int zuia_guide_feedback_banner_option_no = 2132021413;
    public static int zuia_guide_feedback_banner_option_yes = 2132021414;
    public static int zuia_guide_feedback_banner_question = 2132021415;
    public static int zuia_hint_type_message = 2132021416;

    public static int zuia_image_thumbnail_accessibility_action_label = 2132021417;
    public static int zuia_image_thumbnail_accessibility_label = 2132021418;
    public static int zuia_label_add_attachments = 2132021419;
    public static int zuia_label_send_message = 2132021420;
    public static int zuia_load_more_messages_failed_to_load = 2132021421;
    public static int zuia_load_more_view_retry_button_accessibility_label = 2132021422;
    public static int zuia_multiconvo_conversation_list_screen_item_default_title_accessibility_label = 2132021423;
    public static int zuia_multiconvo_conversation_screen_header_default_title_accessibility_label = 2132021424;

    public static int zuia_new_content_change_accessibility_label = 2132021425;

    public static int zuia_new_messages_banner_close_button_accessibility_label = 2132021427;
    public static int zuia_new_messages_banner_new_messages_accessibility_label = 2132021428;

    public static int zuia_no_matches_found_label = 2132021431;
    public static int zuia_option_not_supported = 2132021432;

    public static int zuia_postback_error_banner_accessibility_label = 2132021433;
    public static int zuia_quick_reply_button_accessibility_label = 2132021435;

    public static int zuia_send_button_accessibility_label = 2132021437;
    /**
     * The static wait-time banner ids come in three phrasing families: about, plain join and
     * within. Each family is split into days, hours and minutes, and only the about and within
     * families also have a singular minute id; the plain family has no singular minute form.
     */
    public static int zuia_static_wait_time_banner_join_about_days = 2132021439;
    public static int zuia_static_wait_time_banner_join_about_hours = 2132021440;
    public static int zuia_static_wait_time_banner_join_about_minute = 2132021441;
    public static int zuia_static_wait_time_banner_join_about_minutes = 2132021442;
    public static int zuia_static_wait_time_banner_join_days = 2132021443;
    public static int zuia_static_wait_time_banner_join_hours = 2132021444;
    public static int zuia_static_wait_time_banner_join_minutes = 2132021445;
    public static int zuia_static_wait_time_banner_join_within_days = 2132021446;
    public static int zuia_static_wait_time_banner_join_within_hours = 2132021447;
    public static int zuia_static_wait_time_banner_join_within_minute = 2132021448;
    public static int zuia_static_wait_time_banner_join_within_minutes = 2132021449;
    /**
     * Six queue-position ids carry the suffixes few, many, one, other, two and zero, declared
     * alphabetically rather than by count. They are separate string ids, so the code that reads
     * them must choose among them for a given position.
     */
    public static int zuia_static_wait_time_banner_queue_position_few = 2132021450;
    public static int zuia_static_wait_time_banner_queue_position_many = 2132021451;
    public static int zuia_static_wait_time_banner_queue_position_one = 2132021452;
    public static int zuia_static_wait_time_banner_queue_position_other = 2132021453;
    public static int zuia_static_wait_time_banner_queue_position_two = 2132021454;
    public static int zuia_static_wait_time_banner_queue_position_zero = 2132021455;
    public static int zuia_static_wait_time_banner_will_be_shortly = 2132021456;
    public static int zuia_static_wait_time_banner_you_are_up_next = 2132021457;
}
