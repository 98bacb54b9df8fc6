/*
 * Holds string resource ids as public static int fields, one per resource key, so code can name a
 * string by field instead of a raw number. The fields are not final, so they are not compile-time
 * constants: each read goes through the field at run time, and any code can reassign them.
 */
package app.res;

/**
 * String resource ids.
 */
public final class StringRes {

    /**
     * The abc_ ids from here down to abc_toolbar_collapse_description rise in steps of one, from
     * 2132017152 to 2132017178, giving 27 consecutive values.
     */
    public static int abc_action_bar_home_description = 2132017152;

    public static int abc_action_bar_up_description = 2132017153;

    public static int abc_action_menu_overflow_description = 2132017154;

    public static int abc_action_mode_done = 2132017155;

    public static int abc_activity_chooser_view_see_all = 2132017156;

    public static int abc_activitychooserview_choose_application = 2132017157;

    public static int abc_capital_off = 2132017158;

    public static int abc_capital_on = 2132017159;

    public static int abc_menu_alt_shortcut_label = 2132017160;

    public static int abc_menu_ctrl_shortcut_label = 2132017161;

    public static int abc_menu_delete_shortcut_label = 2132017162;

    public static int abc_menu_enter_shortcut_label = 2132017163;

    public static int abc_menu_function_shortcut_label = 2132017164;

    public static int abc_menu_meta_shortcut_label = 2132017165;

    public static int abc_menu_shift_shortcut_label = 2132017166;

    public static int abc_menu_space_shortcut_label = 2132017167;

    public static int abc_menu_sym_shortcut_label = 2132017168;

    public static int abc_prepend_shortcut_label = 2132017169;

    public static int abc_search_hint = 2132017170;

    public static int abc_searchview_description_clear = 2132017171;

    public static int abc_searchview_description_query = 2132017172;

    public static int abc_searchview_description_search = 2132017173;

    public static int abc_searchview_description_submit = 2132017174;

    public static int abc_searchview_description_voice = 2132017175;

    public static int abc_shareactionprovider_share_with = 2132017176;

    public static int abc_shareactionprovider_share_with_application = 2132017177;

    public static int abc_toolbar_collapse_description = 2132017178;

    /**
     * From here on the ids are not consecutive, so an id cannot be worked out from its neighbour;
     * read each field.
     */
    public static int copy_toast_msg = 2132018260;

    public static int error_app_link_uri_or_return_url_required = 2132018586;

    public static int error_browser_not_found = 2132018588;

    public static int error_device_not_configured_for_deep_link = 2132018592;

    public static int error_request_code_invalid = 2132018607;

    /**
     * The three fallback menu item ids are consecutive, 2132018646 to 2132018648, one each for
     * copy, open in browser and share.
     */
    public static int fallback_menu_item_copy_link = 2132018646;

    public static int fallback_menu_item_open_in_browser = 2132018647;

    public static int fallback_menu_item_share_link = 2132018648;

    public static int search_menu_title = 2132020804;

    public static int status_bar_notification_info_overflow = 2132020986;
}
