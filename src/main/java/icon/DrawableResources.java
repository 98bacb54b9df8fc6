/*
 * Holds a flat table of named integer identifiers. Every member is a public static int field set
 * from an int literal, and there are no methods or instance fields, so callers read values
 * directly as DrawableResources.name. In declaration order the values climb from 2131231119 on the
 * first field to 2131233697 on the last, and some numbers are skipped along the way. The fields
 * are not final, so each read fetches the field's current value at run time rather than a copy
 * folded into the caller. Any code may assign a new value, and later readers then see it.
 */
package icon;

/**
 * Declaring the class final blocks subclassing. No constructor is declared, so Java adds the
 * default one, but an instance carries no state; every field here is static and shared through the
 * class itself.
 */
public final class DrawableResources {
    /**
     * A static field that is not final is not a compile-time constant. The first read of any field
     * here therefore triggers initialization of the whole class, and every literal below is
     * assigned at that point, in source order. For the same reason none of these fields can appear
     * as a case label in a switch; callers must compare with if/else or look values up in a map.
     */
    public static int abc_ab_share_pack_mtrl_alpha = 2131231119;
    /**
     * This value is exactly one above the previous field's (2131231119 + 1 = 2131231120). Most
     * neighbouring fields in this file differ by one like this, but nothing in the language
     * enforces that spacing or even the rising order. Each line stands alone, so editing one value
     * does not change any other.
     */
    public static int abc_action_bar_item_background_material = 2131231120;
    public static int abc_btn_borderless_material = 2131231121;
    public static int abc_btn_check_material = 2131231122;
    public static int abc_btn_check_material_anim = 2131231123;
    /**
     * This field and the next form a _000/_015 pair with consecutive values, 2131231124 and
     * 2131231125. The suffixes sort as text, so the pair appears in character order rather than by
     * the numbers inside the names.
     */
    public static int abc_btn_check_to_on_mtrl_000 = 2131231124;
    public static int abc_btn_check_to_on_mtrl_015 = 2131231125;
    public static int abc_btn_colored_material = 2131231126;
    public static int abc_btn_default_mtrl_shape = 2131231127;
    public static int abc_btn_radio_material = 2131231128;
    public static int abc_btn_radio_material_anim = 2131231129;
    public static int abc_btn_radio_to_on_mtrl_000 = 2131231130;
    public static int abc_btn_radio_to_on_mtrl_015 = 2131231131;
    public static int abc_btn_switch_to_on_mtrl_00001 = 2131231132;
    public static int abc_btn_switch_to_on_mtrl_00012 = 2131231133;
    public static int abc_cab_background_internal_bg = 2131231134;
    public static int abc_cab_background_top_material = 2131231135;
    public static int abc_cab_background_top_mtrl_alpha = 2131231136;
    public static int abc_control_background_material = 2131231137;
    public static int abc_dialog_material_background = 2131231138;
    public static int abc_edit_text_material = 2131231139;
    public static int abc_ic_ab_back_material = 2131231140;
    public static int abc_ic_arrow_drop_right_black_24dp = 2131231141;
    public static int abc_ic_clear_material = 2131231142;
    public static int abc_ic_commit_search_api_mtrl_alpha = 2131231143;
    public static int abc_ic_go_search_api_material = 2131231144;
    public static int abc_ic_menu_copy_mtrl_am_alpha = 2131231145;
    public static int abc_ic_menu_cut_mtrl_alpha = 2131231146;
    public static int abc_ic_menu_overflow_material = 2131231147;
    public static int abc_ic_menu_paste_mtrl_am_alpha = 2131231148;
    public static int abc_ic_menu_selectall_mtrl_alpha = 2131231149;
    public static int abc_ic_menu_share_mtrl_alpha = 2131231150;
    public static int abc_ic_search_api_material = 2131231151;
    public static int abc_ic_voice_search_api_material = 2131231152;
    public static int abc_item_background_holo_dark = 2131231153;
    public static int abc_item_background_holo_light = 2131231154;
    public static int abc_list_divider_material = 2131231155;
    public static int abc_list_divider_mtrl_alpha = 2131231156;
    public static int abc_list_focused_holo = 2131231157;
    public static int abc_list_longpressed_holo = 2131231158;
    public static int abc_list_pressed_holo_dark = 2131231159;
    public static int abc_list_pressed_holo_light = 2131231160;
    public static int abc_list_selector_background_transition_holo_dark = 2131231161;
    public static int abc_list_selector_background_transition_holo_light = 2131231162;
    public static int abc_list_selector_disabled_holo_dark = 2131231163;
    public static int abc_list_selector_disabled_holo_light = 2131231164;
    public static int abc_list_selector_holo_dark = 2131231165;
    public static int abc_list_selector_holo_light = 2131231166;
    public static int abc_menu_hardkey_panel_mtrl_mult = 2131231167;
    public static int abc_popup_background_mtrl_mult = 2131231168;
    public static int abc_ratingbar_indicator_material = 2131231169;
    public static int abc_ratingbar_material = 2131231170;
    public static int abc_ratingbar_small_material = 2131231171;
    public static int abc_scrubber_control_off_mtrl_alpha = 2131231172;
    public static int abc_scrubber_control_to_pressed_mtrl_000 = 2131231173;
    public static int abc_scrubber_control_to_pressed_mtrl_005 = 2131231174;
    public static int abc_scrubber_primary_mtrl_alpha = 2131231175;
    public static int abc_scrubber_track_mtrl_alpha = 2131231176;
    public static int abc_seekbar_thumb_material = 2131231177;
    public static int abc_seekbar_tick_mark_material = 2131231178;
    public static int abc_seekbar_track_material = 2131231179;
    public static int abc_spinner_mtrl_am_alpha = 2131231180;
    public static int abc_spinner_textfield_background_material = 2131231181;
    public static int abc_star_black_48dp = 2131231182;
    public static int abc_star_half_black_48dp = 2131231183;
    public static int abc_switch_thumb_material = 2131231184;
    public static int abc_switch_track_mtrl_alpha = 2131231185;
    public static int abc_tab_indicator_material = 2131231186;
    public static int abc_tab_indicator_mtrl_alpha = 2131231187;
    public static int abc_text_cursor_material = 2131231188;
    public static int abc_text_select_handle_left_mtrl = 2131231189;
    public static int abc_text_select_handle_middle_mtrl = 2131231190;
    public static int abc_text_select_handle_right_mtrl = 2131231191;
    public static int abc_textfield_activated_mtrl_alpha = 2131231192;
    public static int abc_textfield_default_mtrl_alpha = 2131231193;
    public static int abc_textfield_search_activated_mtrl_alpha = 2131231194;
    public static int abc_textfield_search_default_mtrl_alpha = 2131231195;
    public static int abc_textfield_search_material = 2131231196;
    /**
     * This field holds 2131231197, and the next one jumps to 2131231201. No field in this class
     * takes the three numbers in between, so a lookup by one of those numbers finds no name here.
     */
    public static int abc_vector_test = 2131231197;
    public static int avd_hide_password = 2131231201;
    public static int avd_show_password = 2131231202;
    /**
     * The step here is from 2131231202 on the previous field to 2131231221, a jump of 19. The four
     * fields starting here then run consecutively, 2131231221 through 2131231224.
     */
    public static int btn_checkbox_checked_mtrl = 2131231221;
    public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231222;
    public static int btn_checkbox_unchecked_mtrl = 2131231223;
    public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231224;
    /**
     * The step here is from 2131231224 to 2131231230, a gap of six. The four fields that follow
     * again run one apart.
     */
    public static int btn_radio_off_mtrl = 2131231230;
    public static int btn_radio_off_to_on_mtrl_animation = 2131231231;
    public static int btn_radio_on_mtrl = 2131231232;
    public static int btn_radio_on_to_off_mtrl_animation = 2131231233;
    /**
     * A much wider step lands here: from 2131231233 to 2131231307, a difference of 74. The next
     * five fields use 2131231307 through 2131231311 with no gaps.
     */
    public static int design_fab_background = 2131231307;
    public static int design_ic_visibility = 2131231308;
    public static int design_ic_visibility_off = 2131231309;
    public static int design_password_eye = 2131231310;
    public static int design_snackbar_background = 2131231311;
    /**
     * The jump from 2131231311 to 2131231327 skips 15 numbers. Only two fields follow before the
     * next gap.
     */
    public static int ic_arrow_back_black_24 = 2131231327;
    public static int ic_arrow_down_24dp = 2131231328;
    /**
     * Six fields starting here run consecutively from 2131231336 to 2131231341, after a step of 8
     * from 2131231328. Each name ending in _low directly follows its counterpart without the
     * suffix.
     */
    public static int ic_call_answer = 2131231336;
    public static int ic_call_answer_low = 2131231337;
    public static int ic_call_answer_video = 2131231338;
    public static int ic_call_answer_video_low = 2131231339;
    public static int ic_call_decline = 2131231340;
    public static int ic_call_decline_low = 2131231341;
    /**
     * The value skips one number here, going from 2131231341 to 2131231343, so 2131231342 belongs
     * to no field.
     */
    public static int ic_clear_black_24 = 2131231343;
    public static int ic_clock_black_24dp = 2131231344;
    /**
     * The jump here is 19 (2131231344 to 2131231363), and the next field jumps another 18 (to
     * 2131231381). Two neighbouring names in this file can therefore sit far apart numerically.
     */
    public static int ic_jet_legacy_arrow_long_left = 2131231363;
    public static int ic_keyboard_black_24dp = 2131231381;
    /**
     * This field and the next two run consecutively from 2131231411, after a jump of 30 from
     * 2131231381.
     */
    public static int ic_m3_chip_check = 2131231411;
    public static int ic_m3_chip_checked_circle = 2131231412;
    public static int ic_m3_chip_close = 2131231413;
    /**
     * The step here is 3, from 2131231413 to 2131231416. The four fields starting here then run
     * 2131231416 through 2131231419.
     */
    public static int ic_mtrl_checked_circle = 2131231416;
    public static int ic_mtrl_chip_checked_black = 2131231417;
    public static int ic_mtrl_chip_checked_circle = 2131231418;
    public static int ic_mtrl_chip_close_circle = 2131231419;
    /**
     * From here to the end of the ic_pie_ block, names usually come in sets that differ only by
     * suffix, and a name ending in _large mostly takes the value right after its base name. Here
     * the base is 2131231425 and the _large partner 2131231426, after a gap of 6 from 2131231419.
     */
    public static int ic_pie_agelimit_over_16_filled = 2131231425;
    public static int ic_pie_agelimit_over_16_filled_large = 2131231426;
    public static int ic_pie_agelimit_over_18_filled = 2131231427;
    public static int ic_pie_agelimit_over_18_filled_large = 2131231428;
    public static int ic_pie_agelimit_over_21_filled = 2131231429;
    public static int ic_pie_agelimit_over_21_filled_large = 2131231430;
    /**
     * When a name has four forms, they appear in text order of the suffix: base, _filled,
     * _filled_large, _large. Their values are consecutive, here 2131231431 through 2131231434, so
     * in this group the _large variant is not always directly next to its base.
     */
    public static int ic_pie_alert_info_alert_circle = 2131231431;
    public static int ic_pie_alert_info_alert_circle_filled = 2131231432;
    public static int ic_pie_alert_info_alert_circle_filled_large = 2131231433;
    public static int ic_pie_alert_info_alert_circle_large = 2131231434;
    public static int ic_pie_alert_info_alert_triangle = 2131231435;
    public static int ic_pie_alert_info_alert_triangle_filled = 2131231436;
    public static int ic_pie_alert_info_alert_triangle_filled_large = 2131231437;
    public static int ic_pie_alert_info_alert_triangle_large = 2131231438;
    public static int ic_pie_alert_info_help_circle = 2131231439;
    public static int ic_pie_alert_info_help_circle_filled = 2131231440;
    public static int ic_pie_alert_info_help_circle_filled_large = 2131231441;
    public static int ic_pie_alert_info_help_circle_large = 2131231442;
    public static int ic_pie_alert_info_info_circle = 2131231443;
    public static int ic_pie_alert_info_info_circle_filled = 2131231444;
    public static int ic_pie_alert_info_info_circle_filled_large = 2131231445;
    public static int ic_pie_alert_info_info_circle_large = 2131231446;
    /**
     * This name has only a base and a _large form, with values 2131231447 and 2131231448. Not
     * every name in the ic_pie_ block has _filled variants, so callers cannot assume one exists.
     */
    public static int ic_pie_alert_info_info_marker = 2131231447;
    public static int ic_pie_alert_info_info_marker_large = 2131231448;
    public static int ic_pie_app_app_order = 2131231449;
    public static int ic_pie_app_app_order_large = 2131231450;
    public static int ic_pie_app_app_restaurant = 2131231451;
    public static int ic_pie_app_app_restaurant_large = 2131231452;
    public static int ic_pie_app_app_success = 2131231453;
    public static int ic_pie_app_app_success_large = 2131231454;
    public static int ic_pie_app_app_users = 2131231455;
    public static int ic_pie_app_app_users_large = 2131231456;
    /**
     * The six fields from here follow the text-order rule. The bare name comes first (2131231457),
     * then the names that extend it (_circle, _circle_filled, ...), and its own _large form comes
     * last at 2131231462, five steps later.
     */
    public static int ic_pie_arrow_arrow_down = 2131231457;
    public static int ic_pie_arrow_arrow_down_circle = 2131231458;
    public static int ic_pie_arrow_arrow_down_circle_filled = 2131231459;
    public static int ic_pie_arrow_arrow_down_circle_filled_large = 2131231460;
    public static int ic_pie_arrow_arrow_down_circle_large = 2131231461;
    public static int ic_pie_arrow_arrow_down_large = 2131231462;
    public static int ic_pie_arrow_arrow_in_circle = 2131231463;
    public static int ic_pie_arrow_arrow_in_circle_large = 2131231464;
    public static int ic_pie_arrow_arrow_left = 2131231465;
    public static int ic_pie_arrow_arrow_left_large = 2131231466;
    public static int ic_pie_arrow_arrow_out_circle = 2131231467;
    public static int ic_pie_arrow_arrow_out_circle_large = 2131231468;
    public static int ic_pie_arrow_arrow_right = 2131231469;
    public static int ic_pie_arrow_arrow_right_large = 2131231470;
    public static int ic_pie_arrow_arrow_up = 2131231471;
    public static int ic_pie_arrow_arrow_up_large = 2131231472;
    public static int ic_pie_arrow_arrow_up_left = 2131231473;
    public static int ic_pie_arrow_arrow_up_left_large = 2131231474;
    public static int ic_pie_av_camera = 2131231475;
    public static int ic_pie_av_camera_large = 2131231476;
    public static int ic_pie_av_headset = 2131231477;
    public static int ic_pie_av_headset_large = 2131231478;
    public static int ic_pie_av_image = 2131231479;
    public static int ic_pie_av_image_add = 2131231480;
    public static int ic_pie_av_image_add_large = 2131231481;
    public static int ic_pie_av_image_filled = 2131231482;
    public static int ic_pie_av_image_filled_large = 2131231483;
    public static int ic_pie_av_image_large = 2131231484;
    public static int ic_pie_av_megaphone = 2131231485;
    public static int ic_pie_av_megaphone_large = 2131231486;
    public static int ic_pie_av_microphone = 2131231487;
    /**
     * The _large partner here breaks the usual spacing: the base above is 2131231487 and this
     * field is 2131231490. The two numbers between have no field in this class.
     */
    public static int ic_pie_av_microphone_large = 2131231490;
    public static int ic_pie_av_pause = 2131231491;
    public static int ic_pie_av_pause_circle = 2131231492;
    public static int ic_pie_av_pause_circle_filled = 2131231493;
    public static int ic_pie_av_pause_circle_filled_large = 2131231494;
    public static int ic_pie_av_pause_circle_large = 2131231495;
    public static int ic_pie_av_pause_large = 2131231496;
    public static int ic_pie_av_play = 2131231497;
    public static int ic_pie_av_play_circle = 2131231498;
    public static int ic_pie_av_play_circle_filled = 2131231499;
    public static int ic_pie_av_play_circle_filled_large = 2131231500;
    public static int ic_pie_av_play_circle_large = 2131231501;
    public static int ic_pie_av_play_large = 2131231502;
    public static int ic_pie_av_sound_off = 2131231503;
    public static int ic_pie_av_sound_off_large = 2131231504;
    public static int ic_pie_av_sound_on = 2131231505;
    public static int ic_pie_av_sound_on_filled = 2131231506;
    public static int ic_pie_av_sound_on_filled_large = 2131231507;
    public static int ic_pie_av_sound_on_large = 2131231508;
    public static int ic_pie_bag_basket_backpack = 2131231509;
    public static int ic_pie_bag_basket_backpack_large = 2131231510;
    public static int ic_pie_bag_basket_bag = 2131231511;
    public static int ic_pie_bag_basket_bag_filled = 2131231512;
    public static int ic_pie_bag_basket_bag_filled_large = 2131231513;
    public static int ic_pie_bag_basket_bag_large = 2131231514;
    public static int ic_pie_bag_basket_basket = 2131231515;
    public static int ic_pie_bag_basket_basket_large = 2131231516;
    public static int ic_pie_benefits_gift = 2131231517;
    public static int ic_pie_benefits_gift_card = 2131231518;
    public static int ic_pie_benefits_gift_card_large = 2131231519;
    public static int ic_pie_benefits_gift_filled = 2131231520;
    public static int ic_pie_benefits_gift_filled_large = 2131231521;
    public static int ic_pie_benefits_gift_large = 2131231522;
    /**
     * The step here is 5 (2131231522 to 2131231527), so four numbers are unused between these two
     * groups.
     */
    public static int ic_pie_benefits_meal_voucher = 2131231527;
    public static int ic_pie_benefits_meal_voucher_filled = 2131231528;
    public static int ic_pie_benefits_meal_voucher_filled_large = 2131231529;
    public static int ic_pie_benefits_meal_voucher_large = 2131231530;
    public static int ic_pie_benefits_offer = 2131231531;
    public static int ic_pie_benefits_offer_filled = 2131231532;
    public static int ic_pie_benefits_offer_filled_large = 2131231533;
    public static int ic_pie_benefits_offer_large = 2131231534;
    public static int ic_pie_benefits_offer_star = 2131231535;
    public static int ic_pie_benefits_offer_star_filled = 2131231536;
    public static int ic_pie_benefits_offer_star_filled_large = 2131231537;
    public static int ic_pie_benefits_offer_star_large = 2131231538;
    public static int ic_pie_benefits_voucher = 2131231539;
    public static int ic_pie_benefits_voucher_filled = 2131231540;
    public static int ic_pie_benefits_voucher_filled_large = 2131231541;
    public static int ic_pie_benefits_voucher_large = 2131231542;
    public static int ic_pie_brand_brand_highlight = 2131231543;
    public static int ic_pie_brand_brand_highlight_large = 2131231544;
    public static int ic_pie_calendar_calendar = 2131231545;
    public static int ic_pie_calendar_calendar_add = 2131231546;
    public static int ic_pie_calendar_calendar_add_large = 2131231547;
    public static int ic_pie_calendar_calendar_alert = 2131231548;
    public static int ic_pie_calendar_calendar_alert_large = 2131231549;
    public static int ic_pie_calendar_calendar_day = 2131231550;
    public static int ic_pie_calendar_calendar_day_large = 2131231551;
    public static int ic_pie_calendar_calendar_edit = 2131231552;
    public static int ic_pie_calendar_calendar_edit_large = 2131231553;
    public static int ic_pie_calendar_calendar_error = 2131231554;
    public static int ic_pie_calendar_calendar_error_large = 2131231555;
    public static int ic_pie_calendar_calendar_filled = 2131231556;
    public static int ic_pie_calendar_calendar_filled_large = 2131231557;
    public static int ic_pie_calendar_calendar_large = 2131231558;
    public static int ic_pie_calendar_calendar_repeat = 2131231559;
    public static int ic_pie_calendar_calendar_repeat_large = 2131231560;
    public static int ic_pie_calendar_calendar_star = 2131231561;
    public static int ic_pie_calendar_calendar_star_large = 2131231562;
    public static int ic_pie_caret_caret_down = 2131231563;
    public static int ic_pie_caret_caret_down_filled = 2131231564;
    public static int ic_pie_caret_caret_down_filled_large = 2131231565;
    public static int ic_pie_caret_caret_down_large = 2131231566;
    public static int ic_pie_caret_caret_left = 2131231567;
    public static int ic_pie_caret_caret_left_filled = 2131231568;
    public static int ic_pie_caret_caret_left_filled_large = 2131231569;
    public static int ic_pie_caret_caret_left_large = 2131231570;
    public static int ic_pie_caret_caret_right = 2131231571;
    public static int ic_pie_caret_caret_right_filled = 2131231572;
    public static int ic_pie_caret_caret_right_filled_large = 2131231573;
    public static int ic_pie_caret_caret_right_large = 2131231574;
    public static int ic_pie_caret_caret_up = 2131231575;
    public static int ic_pie_caret_caret_up_filled = 2131231576;
    public static int ic_pie_caret_caret_up_filled_large = 2131231577;
    public static int ic_pie_caret_caret_up_large = 2131231578;
    public static int ic_pie_chat_chat = 2131231579;
    public static int ic_pie_chat_chat_bot = 2131231580;
    public static int ic_pie_chat_chat_bot_large = 2131231581;
    public static int ic_pie_chat_chat_conversation = 2131231582;
    public static int ic_pie_chat_chat_conversation_large = 2131231583;
    public static int ic_pie_chat_chat_filled = 2131231584;
    public static int ic_pie_chat_chat_filled_large = 2131231585;
    public static int ic_pie_chat_chat_heart = 2131231586;
    public static int ic_pie_chat_chat_heart_large = 2131231587;
    public static int ic_pie_chat_chat_help = 2131231588;
    public static int ic_pie_chat_chat_help_large = 2131231589;
    public static int ic_pie_chat_chat_large = 2131231590;
    public static int ic_pie_chevron_chevron_double_left = 2131231591;
    public static int ic_pie_chevron_chevron_double_left_large = 2131231592;
    public static int ic_pie_chevron_chevron_double_right = 2131231593;
    public static int ic_pie_chevron_chevron_double_right_large = 2131231594;
    public static int ic_pie_chevron_chevron_down = 2131231595;
    public static int ic_pie_chevron_chevron_down_large = 2131231596;
    public static int ic_pie_chevron_chevron_left = 2131231597;
    public static int ic_pie_chevron_chevron_left_large = 2131231598;
    public static int ic_pie_chevron_chevron_right = 2131231599;
    public static int ic_pie_chevron_chevron_right_large = 2131231600;
    public static int ic_pie_chevron_chevron_split = 2131231601;
    public static int ic_pie_chevron_chevron_split_large = 2131231602;
    public static int ic_pie_chevron_chevron_up = 2131231603;
    public static int ic_pie_chevron_chevron_up_large = 2131231604;
    public static int ic_pie_communication_copy = 2131231605;
    public static int ic_pie_communication_copy_filled = 2131231606;
    public static int ic_pie_communication_copy_filled_large = 2131231607;
    public static int ic_pie_communication_copy_large = 2131231608;
    public static int ic_pie_communication_email = 2131231609;
    public static int ic_pie_communication_email_filled = 2131231610;
    public static int ic_pie_communication_email_filled_large = 2131231611;
    public static int ic_pie_communication_email_large = 2131231612;
    public static int ic_pie_communication_send = 2131231613;
    public static int ic_pie_communication_send_large = 2131231614;
    public static int ic_pie_communication_share = 2131231615;
    /**
     * This name sorts between its neighbours because the digit 2 comes before the letter l in text
     * order. The sequence is therefore base (2131231615), _2 (2131231616), _2_large (2131231617),
     * then the base's _large (2131231618).
     */
    public static int ic_pie_communication_share_2 = 2131231616;
    public static int ic_pie_communication_share_2_large = 2131231617;
    public static int ic_pie_communication_share_large = 2131231618;
    /**
     * Selected and unselected forms appear as separate names, each with its own _large partner.
     * Values run 2131231619 through 2131231626 with no gaps across the four pairs.
     */
    public static int ic_pie_controls_checkbox_selected = 2131231619;
    public static int ic_pie_controls_checkbox_selected_large = 2131231620;
    public static int ic_pie_controls_checkbox_unselected = 2131231621;
    public static int ic_pie_controls_checkbox_unselected_large = 2131231622;
    public static int ic_pie_controls_radio_selected = 2131231623;
    public static int ic_pie_controls_radio_selected_large = 2131231624;
    public static int ic_pie_controls_radio_unselected = 2131231625;
    public static int ic_pie_controls_radio_unselected_large = 2131231626;
    public static int ic_pie_corporate_chart_increase = 2131231627;
    public static int ic_pie_corporate_chart_increase_large = 2131231628;
    public static int ic_pie_corporate_chart_marker = 2131231629;
    public static int ic_pie_corporate_chart_marker_large = 2131231630;
    public static int ic_pie_corporate_employee_search = 2131231631;
    public static int ic_pie_corporate_employee_search_large = 2131231632;
    public static int ic_pie_corporate_hand_coins = 2131231633;
    public static int ic_pie_corporate_hand_coins_large = 2131231634;
    public static int ic_pie_corporate_hand_heart = 2131231635;
    public static int ic_pie_corporate_hand_heart_large = 2131231636;
    public static int ic_pie_corporate_id_card = 2131231637;
    public static int ic_pie_corporate_id_card_large = 2131231638;
    public static int ic_pie_corporate_office = 2131231639;
    public static int ic_pie_corporate_office_large = 2131231640;
    public static int ic_pie_corporate_pie_chart = 2131231641;
    public static int ic_pie_corporate_pie_chart_large = 2131231642;
    public static int ic_pie_corporate_presentation_chart = 2131231643;
    public static int ic_pie_corporate_presentation_chart_large = 2131231644;
    public static int ic_pie_corporate_target = 2131231645;
    public static int ic_pie_corporate_target_large = 2131231646;
    public static int ic_pie_corporate_vision = 2131231647;
    public static int ic_pie_corporate_vision_large = 2131231648;
    public static int ic_pie_currency_conversion_rate = 2131231649;
    public static int ic_pie_currency_conversion_rate_filled = 2131231650;
    public static int ic_pie_currency_conversion_rate_filled_large = 2131231651;
    public static int ic_pie_currency_conversion_rate_large = 2131231652;
    public static int ic_pie_currency_dollar = 2131231653;
    public static int ic_pie_currency_dollar_large = 2131231654;
    public static int ic_pie_currency_euro = 2131231655;
    public static int ic_pie_currency_euro_large = 2131231656;
    public static int ic_pie_currency_krone = 2131231657;
    public static int ic_pie_currency_krone_large = 2131231658;
    public static int ic_pie_currency_lei = 2131231659;
    public static int ic_pie_currency_lei_large = 2131231660;
    public static int ic_pie_currency_lev = 2131231661;
    public static int ic_pie_currency_lev_large = 2131231662;
    public static int ic_pie_currency_pound = 2131231663;
    public static int ic_pie_currency_pound_large = 2131231664;
    public static int ic_pie_currency_shekel = 2131231665;
    public static int ic_pie_currency_shekel_large = 2131231666;
    public static int ic_pie_currency_swiss_franc = 2131231667;
    public static int ic_pie_currency_swiss_franc_large = 2131231668;
    public static int ic_pie_currency_zloty = 2131231669;
    public static int ic_pie_currency_zloty_large = 2131231670;
    public static int ic_pie_dietary_caffeine = 2131231671;
    public static int ic_pie_dietary_caffeine_large = 2131231672;
    public static int ic_pie_dietary_celery = 2131231673;
    public static int ic_pie_dietary_celery_large = 2131231674;
    public static int ic_pie_dietary_crustaceans = 2131231675;
    public static int ic_pie_dietary_crustaceans_large = 2131231676;
    public static int ic_pie_dietary_eggs = 2131231677;
    public static int ic_pie_dietary_eggs_large = 2131231678;
    public static int ic_pie_dietary_fish = 2131231679;
    public static int ic_pie_dietary_fish_large = 2131231680;
    public static int ic_pie_dietary_gluten = 2131231681;
    public static int ic_pie_dietary_gluten_large = 2131231682;
    public static int ic_pie_dietary_kosher = 2131231683;
    public static int ic_pie_dietary_kosher_large = 2131231684;
    public static int ic_pie_dietary_lupin = 2131231685;
    public static int ic_pie_dietary_lupin_large = 2131231686;
    public static int ic_pie_dietary_milk = 2131231687;
    public static int ic_pie_dietary_milk_large = 2131231688;
    public static int ic_pie_dietary_molluscs = 2131231689;
    public static int ic_pie_dietary_molluscs_large = 2131231690;
    public static int ic_pie_dietary_mustard = 2131231691;
    public static int ic_pie_dietary_mustard_large = 2131231692;
    public static int ic_pie_dietary_nuts = 2131231693;
    public static int ic_pie_dietary_nuts_large = 2131231694;
    public static int ic_pie_dietary_peanuts = 2131231695;
    public static int ic_pie_dietary_peanuts_large = 2131231696;
    public static int ic_pie_dietary_sesame_seeds = 2131231697;
    public static int ic_pie_dietary_sesame_seeds_large = 2131231698;
    public static int ic_pie_dietary_soybeans = 2131231699;
    public static int ic_pie_dietary_soybeans_large = 2131231700;
    public static int ic_pie_dietary_spicy = 2131231701;
    public static int ic_pie_dietary_spicy_large = 2131231702;
    public static int ic_pie_dietary_sulphites = 2131231703;
    public static int ic_pie_dietary_sulphites_large = 2131231704;
    public static int ic_pie_dietary_vegan = 2131231705;
    public static int ic_pie_dietary_vegan_large = 2131231706;
    public static int ic_pie_dietary_vegetarian = 2131231707;
    public static int ic_pie_dietary_vegetarian_filled = 2131231708;
    public static int ic_pie_dietary_vegetarian_filled_large = 2131231709;
    public static int ic_pie_dietary_vegetarian_large = 2131231710;
    public static int ic_pie_documents_consent = 2131231711;
    public static int ic_pie_documents_consent_large = 2131231712;
    public static int ic_pie_documents_cookie_policy = 2131231713;
    public static int ic_pie_documents_cookie_policy_large = 2131231714;
    public static int ic_pie_documents_document = 2131231715;
    public static int ic_pie_documents_document_large = 2131231716;
    public static int ic_pie_documents_terms_and_conditions = 2131231717;
    public static int ic_pie_documents_terms_and_conditions_large = 2131231718;
    public static int ic_pie_elements_fire = 2131231719;
    public static int ic_pie_elements_fire_large = 2131231720;
    public static int ic_pie_elements_lightning = 2131231721;
    public static int ic_pie_elements_lightning_large = 2131231722;
    public static int ic_pie_elements_moon = 2131231723;
    public static int ic_pie_elements_moon_large = 2131231724;
    public static int ic_pie_elements_snowflake = 2131231725;
    public static int ic_pie_elements_snowflake_large = 2131231726;
    public static int ic_pie_elements_sun = 2131231727;
    public static int ic_pie_elements_sun_large = 2131231728;
    public static int ic_pie_elements_temp = 2131231729;
    public static int ic_pie_elements_temp_large = 2131231730;
    public static int ic_pie_eye_eye_off = 2131231731;
    public static int ic_pie_eye_eye_off_filled = 2131231732;
    public static int ic_pie_eye_eye_off_filled_large = 2131231733;
    public static int ic_pie_eye_eye_off_large = 2131231734;
    public static int ic_pie_eye_eye_on = 2131231735;
    public static int ic_pie_eye_eye_on_filled = 2131231736;
    public static int ic_pie_eye_eye_on_filled_large = 2131231737;
    public static int ic_pie_eye_eye_on_large = 2131231738;
    /**
     * The 24 fields in this flag group have only a plain form, with no _large or _filled partner.
     * Values are consecutive except where noted below.
     */
    public static int ic_pie_flag_australia = 2131231739;
    public static int ic_pie_flag_austria = 2131231740;
    public static int ic_pie_flag_belgium = 2131231741;
    public static int ic_pie_flag_bulgaria = 2131231742;
    public static int ic_pie_flag_canada = 2131231743;
    public static int ic_pie_flag_catalonia = 2131231744;
    public static int ic_pie_flag_denmark = 2131231745;
    public static int ic_pie_flag_france = 2131231746;
    public static int ic_pie_flag_germany = 2131231747;
    public static int ic_pie_flag_ireland = 2131231748;
    public static int ic_pie_flag_israel = 2131231749;
    public static int ic_pie_flag_italy = 2131231750;
    public static int ic_pie_flag_luxembourg = 2131231751;
    public static int ic_pie_flag_netherlands = 2131231752;
    public static int ic_pie_flag_new_zealand = 2131231753;
    public static int ic_pie_flag_norway = 2131231754;
    public static int ic_pie_flag_poland = 2131231755;
    public static int ic_pie_flag_portugal = 2131231756;
    public static int ic_pie_flag_romania = 2131231757;
    /**
     * The number 2131231758 is skipped: the previous field holds 2131231757 and this one
     * 2131231759.
     */
    public static int ic_pie_flag_slovakia = 2131231759;
    public static int ic_pie_flag_spain = 2131231760;
    public static int ic_pie_flag_switzerland = 2131231761;
    /**
     * Two numbers, 2131231762 and 2131231763, are skipped between the previous field (2131231761)
     * and this one.
     */
    public static int ic_pie_flag_united_kingdom = 2131231764;
    public static int ic_pie_flag_united_states = 2131231765;
    /**
     * Values become consecutive again from 2131231766. Names with four forms follow the same
     * text-order layout as earlier groups, so the base is 2131231766 and its _large form
     * 2131231769.
     */
    public static int ic_pie_food_alcohol = 2131231766;
    public static int ic_pie_food_alcohol_filled = 2131231767;
    public static int ic_pie_food_alcohol_filled_large = 2131231768;
    public static int ic_pie_food_alcohol_large = 2131231769;
    public static int ic_pie_food_curry = 2131231770;
    public static int ic_pie_food_curry_large = 2131231771;
    public static int ic_pie_food_drink = 2131231772;
    public static int ic_pie_food_drink_large = 2131231773;
    public static int ic_pie_food_food = 2131231774;
    public static int ic_pie_food_food_filled = 2131231775;
    public static int ic_pie_food_food_filled_large = 2131231776;
    public static int ic_pie_food_food_large = 2131231777;
    public static int ic_pie_food_fried_chicken = 2131231778;
    public static int ic_pie_food_fried_chicken_large = 2131231779;
    public static int ic_pie_food_fries = 2131231780;
    public static int ic_pie_food_fries_large = 2131231781;
    public static int ic_pie_food_ice_cream = 2131231782;
    public static int ic_pie_food_ice_cream_large = 2131231783;
    public static int ic_pie_food_kebab = 2131231784;
    public static int ic_pie_food_kebab_bowl = 2131231785;
    public static int ic_pie_food_kebab_bowl_large = 2131231786;
    public static int ic_pie_food_kebab_large = 2131231787;
    public static int ic_pie_food_nachos = 2131231788;
    public static int ic_pie_food_nachos_large = 2131231789;
    public static int ic_pie_food_noodles = 2131231790;
    public static int ic_pie_food_noodles_large = 2131231791;
    public static int ic_pie_food_pizza = 2131231792;
    public static int ic_pie_food_pizza_large = 2131231793;
    public static int ic_pie_food_salad = 2131231794;
    public static int ic_pie_food_salad_large = 2131231795;
    public static int ic_pie_food_sandwich = 2131231796;
    public static int ic_pie_food_sandwich_large = 2131231797;
    public static int ic_pie_food_sushi = 2131231798;
    public static int ic_pie_food_sushi_large = 2131231799;
    public static int ic_pie_food_taco = 2131231800;
    public static int ic_pie_food_taco_large = 2131231801;
    public static int ic_pie_food_wrap = 2131231802;
    public static int ic_pie_food_wrap_large = 2131231803;
    public static int ic_pie_fullscreen_fullscreen_exit = 2131231804;
    public static int ic_pie_fullscreen_fullscreen_exit_large = 2131231805;
    public static int ic_pie_fullscreen_fullscreen_expand = 2131231806;
    public static int ic_pie_fullscreen_fullscreen_expand_large = 2131231807;
    public static int ic_pie_functionality_archive = 2131231808;
    public static int ic_pie_functionality_archive_large = 2131231809;
    public static int ic_pie_functionality_bookmark = 2131231810;
    public static int ic_pie_functionality_bookmark_filled = 2131231811;
    public static int ic_pie_functionality_bookmark_filled_large = 2131231812;
    public static int ic_pie_functionality_bookmark_large = 2131231813;
    public static int ic_pie_functionality_check = 2131231814;
    public static int ic_pie_functionality_check_circle = 2131231815;
    public static int ic_pie_functionality_check_circle_filled = 2131231816;
    public static int ic_pie_functionality_check_circle_filled_large = 2131231817;
    public static int ic_pie_functionality_check_circle_large = 2131231818;
    public static int ic_pie_functionality_check_large = 2131231819;
    public static int ic_pie_functionality_close = 2131231820;
    public static int ic_pie_functionality_close_circle = 2131231821;
    public static int ic_pie_functionality_close_circle_filled = 2131231822;
    public static int ic_pie_functionality_close_circle_filled_large = 2131231823;
    public static int ic_pie_functionality_close_circle_large = 2131231824;
    public static int ic_pie_functionality_close_large = 2131231825;
    /**
     * The step here is 3 (2131231825 to 2131231828), leaving 2131231826 and 2131231827 without a
     * field.
     */
    public static int ic_pie_functionality_drag = 2131231828;
    public static int ic_pie_functionality_drag_large = 2131231829;
    public static int ic_pie_functionality_edit = 2131231830;
    public static int ic_pie_functionality_edit_filled = 2131231831;
    public static int ic_pie_functionality_edit_filled_large = 2131231832;
    public static int ic_pie_functionality_edit_large = 2131231833;
    public static int ic_pie_functionality_filters = 2131231834;
    public static int ic_pie_functionality_filters_filled = 2131231835;
    public static int ic_pie_functionality_filters_filled_large = 2131231836;
    public static int ic_pie_functionality_filters_large = 2131231837;
    public static int ic_pie_functionality_grid_view = 2131231838;
    public static int ic_pie_functionality_grid_view_filled = 2131231839;
    public static int ic_pie_functionality_grid_view_filled_large = 2131231840;
    public static int ic_pie_functionality_grid_view_large = 2131231841;
    /**
     * Long compound names follow the same pairing. The base holds 2131231842 and its _large
     * partner 2131231843, and the vertical pair continues at 2131231844 and 2131231845.
     */
    public static int ic_pie_functionality_image_flip_horizontal = 2131231842;
    public static int ic_pie_functionality_image_flip_horizontal_large = 2131231843;
    public static int ic_pie_functionality_image_flip_vertical = 2131231844;
    public static int ic_pie_functionality_image_flip_vertical_large = 2131231845;
    public static int ic_pie_functionality_layers = 2131231846;
    public static int ic_pie_functionality_layers_large = 2131231847;
    public static int ic_pie_functionality_list = 2131231848;
    public static int ic_pie_functionality_list_large = 2131231849;
    public static int ic_pie_functionality_log_out = 2131231850;
    public static int ic_pie_functionality_log_out_large = 2131231851;
    public static int ic_pie_functionality_menu = 2131231852;
    public static int ic_pie_functionality_menu_large = 2131231853;
    public static int ic_pie_functionality_minus = 2131231854;
    public static int ic_pie_functionality_minus_circle = 2131231855;
    public static int ic_pie_functionality_minus_circle_filled = 2131231856;
    public static int ic_pie_functionality_minus_circle_filled_large = 2131231857;
    public static int ic_pie_functionality_minus_circle_large = 2131231858;
    public static int ic_pie_functionality_minus_large = 2131231859;
    public static int ic_pie_functionality_more_horizontal = 2131231860;
    public static int ic_pie_functionality_more_horizontal_large = 2131231861;
    public static int ic_pie_functionality_more_vertical = 2131231862;
    public static int ic_pie_functionality_more_vertical_large = 2131231863;
    public static int ic_pie_functionality_navigation_collapse = 2131231864;
    public static int ic_pie_functionality_navigation_collapse_large = 2131231865;
    public static int ic_pie_functionality_navigation_expand = 2131231866;
    public static int ic_pie_functionality_navigation_expand_large = 2131231867;
    public static int ic_pie_functionality_note = 2131231868;
    public static int ic_pie_functionality_note_large = 2131231869;
    public static int ic_pie_functionality_plus = 2131231870;
    public static int ic_pie_functionality_plus_circle = 2131231871;
    public static int ic_pie_functionality_plus_circle_filled = 2131231872;
    public static int ic_pie_functionality_plus_circle_filled_large = 2131231873;
    public static int ic_pie_functionality_plus_circle_large = 2131231874;
    public static int ic_pie_functionality_plus_large = 2131231875;
    public static int ic_pie_functionality_refresh = 2131231876;
    public static int ic_pie_functionality_refresh_large = 2131231877;
    public static int ic_pie_functionality_resize = 2131231878;
    public static int ic_pie_functionality_resize_large = 2131231879;
    public static int ic_pie_functionality_restricted = 2131231880;
    public static int ic_pie_functionality_restricted_filled = 2131231881;
    public static int ic_pie_functionality_restricted_filled_large = 2131231882;
    public static int ic_pie_functionality_restricted_large = 2131231883;
    public static int ic_pie_functionality_search = 2131231884;
    public static int ic_pie_functionality_search_large = 2131231885;
    public static int ic_pie_functionality_settings = 2131231886;
    public static int ic_pie_functionality_settings_filled = 2131231887;
    public static int ic_pie_functionality_settings_filled_large = 2131231888;
    public static int ic_pie_functionality_settings_large = 2131231889;
    /**
     * A plain name that other names extend sorts first, and its own _large form comes after them.
     * Here the bare name is 2131231890 and its _large form 2131231895, with the _ascending and
     * _descending pairs between.
     */
    public static int ic_pie_functionality_sort = 2131231890;
    public static int ic_pie_functionality_sort_ascending = 2131231891;
    public static int ic_pie_functionality_sort_ascending_large = 2131231892;
    public static int ic_pie_functionality_sort_descending = 2131231893;
    public static int ic_pie_functionality_sort_descending_large = 2131231894;
    public static int ic_pie_functionality_sort_large = 2131231895;
    public static int ic_pie_functionality_switch_product = 2131231896;
    public static int ic_pie_functionality_switch_product_large = 2131231897;
    public static int ic_pie_functionality_sync = 2131231898;
    public static int ic_pie_functionality_sync_large = 2131231899;
    public static int ic_pie_functionality_trash = 2131231900;
    public static int ic_pie_functionality_trash_filled = 2131231901;
    public static int ic_pie_functionality_trash_filled_large = 2131231902;
    public static int ic_pie_functionality_trash_large = 2131231903;
    public static int ic_pie_home_house = 2131231904;
    public static int ic_pie_home_house_filled = 2131231905;
    public static int ic_pie_home_house_filled_large = 2131231906;
    public static int ic_pie_home_house_large = 2131231907;
    public static int ic_pie_language_language = 2131231908;
    public static int ic_pie_language_language_large = 2131231909;
    public static int ic_pie_language_translate_filled = 2131231910;
    public static int ic_pie_language_translate_filled_large = 2131231911;
    public static int ic_pie_link_link = 2131231912;
    public static int ic_pie_link_link_external = 2131231913;
    public static int ic_pie_link_link_external_large = 2131231914;
    public static int ic_pie_link_link_large = 2131231915;
    public static int ic_pie_link_unlink = 2131231916;
    public static int ic_pie_link_unlink_large = 2131231917;
    public static int ic_pie_location_geolocation = 2131231918;
    public static int ic_pie_location_geolocation_circle = 2131231919;
    public static int ic_pie_location_geolocation_circle_filled = 2131231920;
    public static int ic_pie_location_geolocation_circle_filled_large = 2131231921;
    public static int ic_pie_location_geolocation_circle_large = 2131231922;
    public static int ic_pie_location_geolocation_filled = 2131231923;
    public static int ic_pie_location_geolocation_filled_large = 2131231924;
    public static int ic_pie_location_geolocation_large = 2131231925;
    public static int ic_pie_location_location_pin = 2131231926;
    public static int ic_pie_location_location_pin_filled = 2131231927;
    public static int ic_pie_location_location_pin_filled_large = 2131231928;
    public static int ic_pie_location_location_pin_food = 2131231929;
    public static int ic_pie_location_location_pin_food_filled = 2131231930;
    public static int ic_pie_location_location_pin_food_filled_large = 2131231931;
    public static int ic_pie_location_location_pin_food_large = 2131231932;
    public static int ic_pie_location_location_pin_large = 2131231933;
    public static int ic_pie_location_location_pin_restaurant = 2131231934;
    public static int ic_pie_location_location_pin_restaurant_large = 2131231935;
    public static int ic_pie_location_location_pin_user = 2131231936;
    public static int ic_pie_location_location_pin_user_large = 2131231937;
    public static int ic_pie_location_location_restaurant = 2131231938;
    public static int ic_pie_location_location_restaurant_large = 2131231939;
    public static int ic_pie_location_location_target = 2131231940;
    public static int ic_pie_location_location_target_large = 2131231941;
    public static int ic_pie_location_map = 2131231942;
    public static int ic_pie_location_map_large = 2131231943;
    public static int ic_pie_location_route_pin = 2131231944;
    public static int ic_pie_location_route_pin_large = 2131231945;
    public static int ic_pie_lock_key = 2131231946;
    public static int ic_pie_lock_key_large = 2131231947;
    public static int ic_pie_lock_key_unlock = 2131231948;
    public static int ic_pie_lock_key_unlock_large = 2131231949;
    public static int ic_pie_lock_lock = 2131231950;
    public static int ic_pie_lock_lock_large = 2131231951;
    public static int ic_pie_logo_points = 2131231952;
    public static int ic_pie_logo_points_large = 2131231953;
    public static int ic_pie_logo_skip = 2131231954;
    public static int ic_pie_logo_skip_circle = 2131231955;
    public static int ic_pie_logo_skip_circle_filled = 2131231956;
    public static int ic_pie_logo_skip_circle_filled_large = 2131231957;
    public static int ic_pie_logo_skip_circle_large = 2131231958;
    public static int ic_pie_logo_skip_large = 2131231959;
    public static int ic_pie_misc_bakery = 2131231960;
    public static int ic_pie_misc_bakery_large = 2131231961;
    public static int ic_pie_misc_ballot_box = 2131231962;
    public static int ic_pie_misc_ballot_box_large = 2131231963;
    public static int ic_pie_misc_beauty = 2131231964;
    public static int ic_pie_misc_beauty_large = 2131231965;
    public static int ic_pie_misc_books = 2131231966;
    public static int ic_pie_misc_books_large = 2131231967;
    public static int ic_pie_misc_building_blocks = 2131231968;
    public static int ic_pie_misc_building_blocks_large = 2131231969;
    public static int ic_pie_misc_bulb_lightning = 2131231970;
    public static int ic_pie_misc_bulb_lightning_large = 2131231971;
    public static int ic_pie_misc_cannabis = 2131231972;
    public static int ic_pie_misc_cannabis_large = 2131231973;
    public static int ic_pie_misc_cleaning = 2131231974;
    public static int ic_pie_misc_cleaning_large = 2131231975;
    public static int ic_pie_misc_clothing = 2131231976;
    public static int ic_pie_misc_clothing_large = 2131231977;
    public static int ic_pie_misc_convenience = 2131231978;
    public static int ic_pie_misc_convenience_large = 2131231979;
    public static int ic_pie_misc_directions = 2131231980;
    public static int ic_pie_misc_directions_large = 2131231981;
    public static int ic_pie_misc_diy = 2131231982;
    public static int ic_pie_misc_diy_large = 2131231983;
    /**
     * Two numbers are skipped here: the previous field is 2131231983 and this one 2131231986.
     */
    public static int ic_pie_misc_electronic_accessories = 2131231986;
    public static int ic_pie_misc_electronic_accessories_large = 2131231987;
    public static int ic_pie_misc_experiment = 2131231988;
    public static int ic_pie_misc_experiment_large = 2131231989;
    public static int ic_pie_misc_flag = 2131231990;
    public static int ic_pie_misc_flag_large = 2131231991;
    public static int ic_pie_misc_flowers = 2131231992;
    public static int ic_pie_misc_flowers_large = 2131231993;
    public static int ic_pie_misc_fresh_food = 2131231994;
    public static int ic_pie_misc_fresh_food_large = 2131231995;
    public static int ic_pie_misc_gifts = 2131231996;
    public static int ic_pie_misc_gifts_large = 2131231997;
    public static int ic_pie_misc_grocery = 2131231998;
    public static int ic_pie_misc_grocery_large = 2131231999;
    public static int ic_pie_misc_hi_vis = 2131232000;
    public static int ic_pie_misc_hi_vis_large = 2131232001;
    public static int ic_pie_misc_high_contrast = 2131232002;
    public static int ic_pie_misc_high_contrast_large = 2131232003;
    public static int ic_pie_misc_law = 2131232004;
    public static int ic_pie_misc_law_large = 2131232005;
    public static int ic_pie_misc_loading = 2131232006;
    public static int ic_pie_misc_loading_large = 2131232007;
    public static int ic_pie_misc_pacifier = 2131232008;
    public static int ic_pie_misc_pacifier_large = 2131232009;
    public static int ic_pie_misc_paintbrush = 2131232010;
    public static int ic_pie_misc_paintbrush_large = 2131232011;
    public static int ic_pie_misc_pet_supplies = 2131232012;
    public static int ic_pie_misc_pet_supplies_alt = 2131232013;
    public static int ic_pie_misc_pet_supplies_alt_large = 2131232014;
    public static int ic_pie_misc_pet_supplies_large = 2131232015;
    public static int ic_pie_misc_pharmacy = 2131232016;
    public static int ic_pie_misc_pharmacy_alt = 2131232017;
    public static int ic_pie_misc_pharmacy_alt_large = 2131232018;
    public static int ic_pie_misc_pharmacy_large = 2131232019;
    public static int ic_pie_misc_qr_code = 2131232020;
    public static int ic_pie_misc_qr_code_large = 2131232021;
    public static int ic_pie_misc_recycle = 2131232022;
    public static int ic_pie_misc_recycle_large = 2131232023;
    public static int ic_pie_misc_shops = 2131232024;
    public static int ic_pie_misc_shops_large = 2131232025;
    public static int ic_pie_misc_sponsored_filled = 2131232026;
    public static int ic_pie_misc_sponsored_filled_large = 2131232027;
    public static int ic_pie_misc_stationery = 2131232028;
    public static int ic_pie_misc_stationery_large = 2131232029;
    public static int ic_pie_misc_toilet = 2131232030;
    public static int ic_pie_misc_toilet_large = 2131232031;
    public static int ic_pie_misc_toys_games = 2131232032;
    public static int ic_pie_misc_toys_games_large = 2131232033;
    public static int ic_pie_misc_tutorial = 2131232034;
    public static int ic_pie_misc_tutorial_large = 2131232035;
    /**
     * The step from 2131232035 to 2131232038 skips two numbers before this group.
     */
    public static int ic_pie_notifications_notification = 2131232038;
    public static int ic_pie_notifications_notification_filled = 2131232039;
    public static int ic_pie_notifications_notification_filled_large = 2131232040;
    public static int ic_pie_notifications_notification_large = 2131232041;
    public static int ic_pie_notifications_notification_off = 2131232042;
    public static int ic_pie_notifications_notification_off_large = 2131232043;
    public static int ic_pie_number_number_symbol = 2131232044;
    public static int ic_pie_number_number_symbol_large = 2131232045;
    public static int ic_pie_number_numero_symbol = 2131232046;
    public static int ic_pie_number_numero_symbol_large = 2131232047;
    public static int ic_pie_online_cloud = 2131232048;
    public static int ic_pie_online_cloud_download = 2131232049;
    public static int ic_pie_online_cloud_download_large = 2131232050;
    public static int ic_pie_online_cloud_error = 2131232051;
    public static int ic_pie_online_cloud_error_large = 2131232052;
    public static int ic_pie_online_cloud_large = 2131232053;
    public static int ic_pie_online_cloud_success = 2131232054;
    public static int ic_pie_online_cloud_success_large = 2131232055;
    public static int ic_pie_online_cloud_upload = 2131232056;
    public static int ic_pie_online_cloud_upload_large = 2131232057;
    public static int ic_pie_online_download = 2131232058;
    public static int ic_pie_online_download_large = 2131232059;
    public static int ic_pie_online_network_error = 2131232060;
    public static int ic_pie_online_network_error_large = 2131232061;
    public static int ic_pie_online_rss = 2131232062;
    public static int ic_pie_online_rss_large = 2131232063;
    public static int ic_pie_online_upload = 2131232064;
    public static int ic_pie_online_upload_large = 2131232065;
    public static int ic_pie_online_wifi = 2131232066;
    public static int ic_pie_online_wifi_alert = 2131232067;
    public static int ic_pie_online_wifi_alert_large = 2131232068;
    public static int ic_pie_online_wifi_large = 2131232069;
    /**
     * Groups in this part mostly use the four-form layout. Here the base is 2131232070, _filled
     * 2131232071, _filled_large 2131232072 and _large 2131232073.
     */
    public static int ic_pie_pay_account_credit = 2131232070;
    public static int ic_pie_pay_account_credit_filled = 2131232071;
    public static int ic_pie_pay_account_credit_filled_large = 2131232072;
    public static int ic_pie_pay_account_credit_large = 2131232073;
    public static int ic_pie_pay_barcode = 2131232074;
    public static int ic_pie_pay_barcode_large = 2131232075;
    public static int ic_pie_pay_budget_add = 2131232076;
    public static int ic_pie_pay_budget_add_large = 2131232077;
    public static int ic_pie_pay_cash = 2131232078;
    public static int ic_pie_pay_cash_card = 2131232079;
    public static int ic_pie_pay_cash_card_filled = 2131232080;
    public static int ic_pie_pay_cash_card_filled_large = 2131232081;
    public static int ic_pie_pay_cash_card_large = 2131232082;
    public static int ic_pie_pay_cash_filled = 2131232083;
    public static int ic_pie_pay_cash_filled_large = 2131232084;
    public static int ic_pie_pay_cash_large = 2131232085;
    public static int ic_pie_pay_cheque = 2131232086;
    public static int ic_pie_pay_cheque_filled = 2131232087;
    public static int ic_pie_pay_cheque_filled_large = 2131232088;
    public static int ic_pie_pay_cheque_large = 2131232089;
    public static int ic_pie_pay_coins = 2131232090;
    public static int ic_pie_pay_coins_filled = 2131232091;
    public static int ic_pie_pay_coins_filled_large = 2131232092;
    public static int ic_pie_pay_coins_large = 2131232093;
    public static int ic_pie_pay_credit_card = 2131232094;
    public static int ic_pie_pay_credit_card_filled = 2131232095;
    public static int ic_pie_pay_credit_card_filled_large = 2131232096;
    public static int ic_pie_pay_credit_card_home = 2131232097;
    public static int ic_pie_pay_credit_card_home_filled = 2131232098;
    public static int ic_pie_pay_credit_card_home_filled_large = 2131232099;
    public static int ic_pie_pay_credit_card_home_large = 2131232100;
    public static int ic_pie_pay_credit_card_large = 2131232101;
    public static int ic_pie_pay_instant_bank = 2131232102;
    public static int ic_pie_pay_instant_bank_filled = 2131232103;
    public static int ic_pie_pay_instant_bank_filled_large = 2131232104;
    public static int ic_pie_pay_instant_bank_large = 2131232105;
    public static int ic_pie_pay_pin_at_home = 2131232106;
    public static int ic_pie_pay_pin_at_home_filled = 2131232107;
    public static int ic_pie_pay_pin_at_home_filled_large = 2131232108;
    public static int ic_pie_pay_pin_at_home_large = 2131232109;
    public static int ic_pie_pay_pin_code = 2131232110;
    public static int ic_pie_pay_pin_code_large = 2131232111;
    public static int ic_pie_pay_service_charge = 2131232112;
    public static int ic_pie_pay_service_charge_large = 2131232113;
    public static int ic_pie_pay_takeaway_pay = 2131232114;
    public static int ic_pie_pay_takeaway_pay_filled = 2131232115;
    public static int ic_pie_pay_takeaway_pay_filled_large = 2131232116;
    public static int ic_pie_pay_takeaway_pay_large = 2131232117;
    public static int ic_pie_pay_unpaid = 2131232118;
    public static int ic_pie_pay_unpaid_large = 2131232119;
    public static int ic_pie_pay_wallet = 2131232120;
    public static int ic_pie_pay_wallet_add = 2131232121;
    public static int ic_pie_pay_wallet_add_large = 2131232122;
    public static int ic_pie_pay_wallet_filled = 2131232123;
    public static int ic_pie_pay_wallet_filled_large = 2131232124;
    public static int ic_pie_pay_wallet_large = 2131232125;
    /**
     * A differently shaped group begins here. Names come as a plain form paired with a _filled
     * form, with no _large variant, so 2131232126 and 2131232127 are the pair for this first name.
     */
    public static int ic_pie_payment_card_abn = 2131232126;
    public static int ic_pie_payment_card_abn_filled = 2131232127;
    public static int ic_pie_payment_card_account_credit = 2131232128;
    public static int ic_pie_payment_card_account_credit_filled = 2131232129;
    public static int ic_pie_payment_card_affirm = 2131232130;
    public static int ic_pie_payment_card_affirm_filled = 2131232131;
    /**
     * The number 2131232132 is skipped between the previous field (2131232131) and this one.
     */
    public static int ic_pie_payment_card_alipay = 2131232133;
    public static int ic_pie_payment_card_alipay_filled = 2131232134;
    /**
     * This name has only a _filled form, with no plain partner, so code that builds a field name
     * by adding or removing _filled would find nothing for it.
     */
    public static int ic_pie_payment_card_allied_irish_bank_filled = 2131232135;
    public static int ic_pie_payment_card_amazon = 2131232136;
    public static int ic_pie_payment_card_amazon_filled = 2131232137;
    public static int ic_pie_payment_card_amex = 2131232138;
    public static int ic_pie_payment_card_amex_filled = 2131232139;
    public static int ic_pie_payment_card_applepay = 2131232140;
    public static int ic_pie_payment_card_applepay_filled = 2131232141;
    public static int ic_pie_payment_card_asn = 2131232142;
    public static int ic_pie_payment_card_asn_filled = 2131232143;
    public static int ic_pie_payment_card_bancontact = 2131232144;
    public static int ic_pie_payment_card_bancontact_filled = 2131232145;
    public static int ic_pie_payment_card_bancontact_home_filled = 2131232146;
    public static int ic_pie_payment_card_bank_of_ireland_uk = 2131232147;
    public static int ic_pie_payment_card_bank_of_ireland_uk_filled = 2131232148;
    public static int ic_pie_payment_card_bank_of_scotland = 2131232149;
    public static int ic_pie_payment_card_bank_of_scotland_filled = 2131232150;
    public static int ic_pie_payment_card_barclays = 2131232151;
    public static int ic_pie_payment_card_barclays_filled = 2131232152;
    public static int ic_pie_payment_card_bimpli = 2131232153;
    public static int ic_pie_payment_card_bimpli_filled = 2131232154;
    public static int ic_pie_payment_card_bitcoin = 2131232155;
    public static int ic_pie_payment_card_bitcoin_cash = 2131232156;
    public static int ic_pie_payment_card_bitcoin_cash_filled = 2131232157;
    public static int ic_pie_payment_card_bitcoin_filled = 2131232158;
    public static int ic_pie_payment_card_bitpay = 2131232159;
    public static int ic_pie_payment_card_bitpay_filled = 2131232160;
    public static int ic_pie_payment_card_blik_filled = 2131232161;
    public static int ic_pie_payment_card_braintree_paypal = 2131232162;
    public static int ic_pie_payment_card_braintree_paypal_filled = 2131232163;
    public static int ic_pie_payment_card_bunq = 2131232164;
    public static int ic_pie_payment_card_bunq_filled = 2131232165;
    public static int ic_pie_payment_card_cash = 2131232166;
    public static int ic_pie_payment_card_cash_filled = 2131232167;
    public static int ic_pie_payment_card_cashplus_filled = 2131232168;
    public static int ic_pie_payment_card_chase_filled = 2131232169;
    public static int ic_pie_payment_card_cheque_filled = 2131232170;
    public static int ic_pie_payment_card_citadele = 2131232171;
    public static int ic_pie_payment_card_citadele_filled = 2131232172;
    public static int ic_pie_payment_card_clydesdale_bank_filled = 2131232173;
    public static int ic_pie_payment_card_credit_card = 2131232174;
    public static int ic_pie_payment_card_credit_card_filled = 2131232175;
    public static int ic_pie_payment_card_dankort_filled = 2131232176;
    public static int ic_pie_payment_card_danske_bank = 2131232177;
    public static int ic_pie_payment_card_danske_bank_filled = 2131232178;
    public static int ic_pie_payment_card_debit_card_home = 2131232179;
    public static int ic_pie_payment_card_debit_card_home_filled = 2131232180;
    public static int ic_pie_payment_card_dinersclub = 2131232181;
    public static int ic_pie_payment_card_dinersclub_filled = 2131232182;
    public static int ic_pie_payment_card_discover = 2131232183;
    public static int ic_pie_payment_card_discover_filled = 2131232184;
    public static int ic_pie_payment_card_elo = 2131232185;
    public static int ic_pie_payment_card_elo_filled = 2131232186;
    public static int ic_pie_payment_card_eps = 2131232187;
    public static int ic_pie_payment_card_eps_filled = 2131232188;
    public static int ic_pie_payment_card_etherium = 2131232189;
    public static int ic_pie_payment_card_etherium_filled = 2131232190;
    public static int ic_pie_payment_card_first_direct = 2131232191;
    public static int ic_pie_payment_card_first_direct_filled = 2131232192;
    public static int ic_pie_payment_card_forbrugsforeningen = 2131232193;
    public static int ic_pie_payment_card_forbrugsforeningen_filled = 2131232194;
    public static int ic_pie_payment_card_giropay = 2131232195;
    public static int ic_pie_payment_card_giropay_filled = 2131232196;
    public static int ic_pie_payment_card_googlepay = 2131232197;
    public static int ic_pie_payment_card_googlepay_filled = 2131232198;
    public static int ic_pie_payment_card_halifax = 2131232199;
    public static int ic_pie_payment_card_halifax_filled = 2131232200;
    public static int ic_pie_payment_card_handelsbanken = 2131232201;
    public static int ic_pie_payment_card_handelsbanken_filled = 2131232202;
    public static int ic_pie_payment_card_hsbc = 2131232203;
    public static int ic_pie_payment_card_hsbc_filled = 2131232204;
    public static int ic_pie_payment_card_ideal = 2131232205;
    public static int ic_pie_payment_card_ideal_filled = 2131232206;
    public static int ic_pie_payment_card_ing = 2131232207;
    public static int ic_pie_payment_card_ing_filled = 2131232208;
    public static int ic_pie_payment_card_instant_bank = 2131232209;
    public static int ic_pie_payment_card_instant_bank_filled = 2131232210;
    public static int ic_pie_payment_card_interac = 2131232211;
    public static int ic_pie_payment_card_interac_filled = 2131232212;
    public static int ic_pie_payment_card_jcb = 2131232213;
    public static int ic_pie_payment_card_jcb_filled = 2131232214;
    /**
     * In this stretch the fields are not in alphabetical order: this name and its _filled partner
     * (2131232215, 2131232216) sit before the pair at 2131232217. The values still rise, so the
     * order of declaration follows the numbers, not the names.
     */
    public static int ic_pie_payment_card_lanralia = 2131232215;
    public static int ic_pie_payment_card_lanralia_filled = 2131232216;
    public static int ic_pie_payment_card_klarna = 2131232217;
    public static int ic_pie_payment_card_klarna_filled = 2131232218;
    public static int ic_pie_payment_card_knab = 2131232219;
    public static int ic_pie_payment_card_knab_filled = 2131232220;
    public static int ic_pie_payment_card_lightcoin = 2131232221;
    public static int ic_pie_payment_card_lightcoin_filled = 2131232222;
    public static int ic_pie_payment_card_lloyds = 2131232223;
    public static int ic_pie_payment_card_lloyds_filled = 2131232224;
    public static int ic_pie_payment_card_maestro = 2131232225;
    public static int ic_pie_payment_card_maestro_filled = 2131232226;
    public static int ic_pie_payment_card_mastercard = 2131232227;
    public static int ic_pie_payment_card_mastercard_filled = 2131232228;
    public static int ic_pie_payment_card_meal_voucher_filled = 2131232229;
    public static int ic_pie_payment_card_mettle_filled = 2131232230;
    public static int ic_pie_payment_card_mobilepay = 2131232231;
    public static int ic_pie_payment_card_mobilepay_filled = 2131232232;
    public static int ic_pie_payment_card_monzo = 2131232233;
    public static int ic_pie_payment_card_monzo_filled = 2131232234;
    public static int ic_pie_payment_card_n26_filled = 2131232235;
    public static int ic_pie_payment_card_nationale_nederlanden_filled = 2131232236;
    public static int ic_pie_payment_card_nationwide = 2131232237;
    public static int ic_pie_payment_card_nationwide_filled = 2131232238;
    public static int ic_pie_payment_card_natwest = 2131232239;
    public static int ic_pie_payment_card_natwest_filled = 2131232240;
    /**
     * The number 2131232241 is skipped: the previous field is 2131232240 and this one 2131232242.
     */
    public static int ic_pie_payment_card_payoneer = 2131232242;
    public static int ic_pie_payment_card_payoneer_filled = 2131232243;
    public static int ic_pie_payment_card_paypal = 2131232244;
    public static int ic_pie_payment_card_paypal_filled = 2131232245;
    public static int ic_pie_payment_card_paysafe = 2131232246;
    public static int ic_pie_payment_card_paysafe_filled = 2131232247;
    public static int ic_pie_payment_card_payu = 2131232248;
    public static int ic_pie_payment_card_payu_filled = 2131232249;
    public static int ic_pie_payment_card_pin_home_filled = 2131232250;
    public static int ic_pie_payment_card_postfinance = 2131232251;
    public static int ic_pie_payment_card_postfinance_filled = 2131232252;
    public static int ic_pie_payment_card_qiwi = 2131232253;
    public static int ic_pie_payment_card_qiwi_filled = 2131232254;
    public static int ic_pie_payment_card_rabobank = 2131232255;
    public static int ic_pie_payment_card_rabobank_filled = 2131232256;
    public static int ic_pie_payment_card_regiobank = 2131232257;
    public static int ic_pie_payment_card_regiobank_filled = 2131232258;
    public static int ic_pie_payment_card_revolut = 2131232259;
    public static int ic_pie_payment_card_revolut_filled = 2131232260;
    public static int ic_pie_payment_card_royal_bank_of_scotland = 2131232261;
    public static int ic_pie_payment_card_royal_bank_of_scotland_filled = 2131232262;
    public static int ic_pie_payment_card_santander = 2131232263;
    public static int ic_pie_payment_card_santander_filled = 2131232264;
    public static int ic_pie_payment_card_sepa = 2131232265;
    public static int ic_pie_payment_card_sepa_filled = 2131232266;
    public static int ic_pie_payment_card_shoppay = 2131232267;
    public static int ic_pie_payment_card_shoppay_filled = 2131232268;
    public static int ic_pie_payment_card_skrill = 2131232269;
    public static int ic_pie_payment_card_skrill_filled = 2131232270;
    public static int ic_pie_payment_card_sns = 2131232271;
    public static int ic_pie_payment_card_sns_filled = 2131232272;
    public static int ic_pie_payment_card_sodexo = 2131232273;
    public static int ic_pie_payment_card_sodexo_filled = 2131232274;
    public static int ic_pie_payment_card_sofort = 2131232275;
    public static int ic_pie_payment_card_sofort_filled = 2131232276;
    public static int ic_pie_payment_card_starling = 2131232277;
    public static int ic_pie_payment_card_starling_filled = 2131232278;
    public static int ic_pie_payment_card_stripe = 2131232279;
    public static int ic_pie_payment_card_stripe_filled = 2131232280;
    public static int ic_pie_payment_card_tesco_bank = 2131232281;
    public static int ic_pie_payment_card_tesco_bank_filled = 2131232282;
    public static int ic_pie_payment_card_triodos = 2131232283;
    public static int ic_pie_payment_card_triodos_filled = 2131232284;
    public static int ic_pie_payment_card_tsb = 2131232285;
    public static int ic_pie_payment_card_tsb_filled = 2131232286;
    public static int ic_pie_payment_card_twint = 2131232287;
    public static int ic_pie_payment_card_twint_filled = 2131232288;
    public static int ic_pie_payment_card_ulster_bank = 2131232289;
    public static int ic_pie_payment_card_ulster_bank_filled = 2131232290;
    public static int ic_pie_payment_card_unionpay = 2131232291;
    public static int ic_pie_payment_card_unionpay_filled = 2131232292;
    public static int ic_pie_payment_card_up = 2131232293;
    public static int ic_pie_payment_card_up_filled = 2131232294;
    public static int ic_pie_payment_card_van_lanschot = 2131232295;
    public static int ic_pie_payment_card_van_lanschot_filled = 2131232296;
    public static int ic_pie_payment_card_verifone = 2131232297;
    public static int ic_pie_payment_card_verifone_filled = 2131232298;
    public static int ic_pie_payment_card_virgin_money_filled = 2131232299;
    public static int ic_pie_payment_card_visa = 2131232300;
    public static int ic_pie_payment_card_visa_filled = 2131232301;
    public static int ic_pie_payment_card_voucher = 2131232302;
    public static int ic_pie_payment_card_voucher_filled = 2131232303;
    public static int ic_pie_payment_card_vvv = 2131232304;
    public static int ic_pie_payment_card_vvv_filled = 2131232305;
    public static int ic_pie_payment_card_wallet = 2131232306;
    public static int ic_pie_payment_card_wallet_filled = 2131232307;
    public static int ic_pie_payment_card_wbmoney = 2131232308;
    public static int ic_pie_payment_card_wbmoney_filled = 2131232309;
    public static int ic_pie_payment_card_wechat = 2131232310;
    public static int ic_pie_payment_card_wechat_filled = 2131232311;
    public static int ic_pie_payment_card_wise_filled = 2131232312;
    public static int ic_pie_payment_card_yandex = 2131232313;
    public static int ic_pie_payment_card_yandex_filled = 2131232314;
    public static int ic_pie_payment_card_yoursafe = 2131232315;
    public static int ic_pie_payment_card_yoursafe_filled = 2131232316;
    /**
     * Another group shape starts here: one field per name, with no _filled or _large forms,
     * running from 2131232317.
     */
    public static int ic_pie_payment_default_abn = 2131232317;
    public static int ic_pie_payment_default_affirm = 2131232318;
    /**
     * Two numbers are skipped here, going from 2131232318 to 2131232321.
     */
    public static int ic_pie_payment_default_ali_pay = 2131232321;
    public static int ic_pie_payment_default_allied_irish_bank = 2131232322;
    public static int ic_pie_payment_default_amazon = 2131232323;
    public static int ic_pie_payment_default_amex = 2131232324;
    public static int ic_pie_payment_default_apple_pay = 2131232325;
    public static int ic_pie_payment_default_asn = 2131232326;
    public static int ic_pie_payment_default_bancontact = 2131232327;
    public static int ic_pie_payment_default_bank_of_ireland_uk = 2131232328;
    public static int ic_pie_payment_default_bank_of_scotland = 2131232329;
    public static int ic_pie_payment_default_barclays = 2131232330;
    public static int ic_pie_payment_default_bimpli = 2131232331;
    public static int ic_pie_payment_default_bit_pay = 2131232332;
    public static int ic_pie_payment_default_bitcoin = 2131232333;
    public static int ic_pie_payment_default_bitcoin_cash = 2131232334;
    public static int ic_pie_payment_default_blik = 2131232335;
    public static int ic_pie_payment_default_braintree_paypal = 2131232336;
    public static int ic_pie_payment_default_bunq = 2131232337;
    public static int ic_pie_payment_default_cashplus = 2131232338;
    public static int ic_pie_payment_default_chase = 2131232339;
    public static int ic_pie_payment_default_citadele = 2131232340;
    public static int ic_pie_payment_default_clydesdale_bank = 2131232341;
    public static int ic_pie_payment_default_dankort = 2131232342;
    public static int ic_pie_payment_default_danske_bank = 2131232343;
    public static int ic_pie_payment_default_diners_club = 2131232344;
    public static int ic_pie_payment_default_discover = 2131232345;
    public static int ic_pie_payment_default_elo = 2131232346;
    public static int ic_pie_payment_default_eps = 2131232347;
    public static int ic_pie_payment_default_etherium = 2131232348;
    public static int ic_pie_payment_default_first_direct = 2131232349;
    public static int ic_pie_payment_default_forbrugsforeningen = 2131232350;
    public static int ic_pie_payment_default_giropay = 2131232351;
    public static int ic_pie_payment_default_google_pay = 2131232352;
    public static int ic_pie_payment_default_halifax = 2131232353;
    public static int ic_pie_payment_default_handelsbanken = 2131232354;
    public static int ic_pie_payment_default_hsbc = 2131232355;
    public static int ic_pie_payment_default_i_deal = 2131232356;
    public static int ic_pie_payment_default_ing = 2131232357;
    public static int ic_pie_payment_default_interac = 2131232358;
    public static int ic_pie_payment_default_jcb = 2131232359;
    public static int ic_pie_payment_default_klarna = 2131232360;
    public static int ic_pie_payment_default_knab = 2131232361;
    public static int ic_pie_payment_default_litecoin = 2131232362;
    public static int ic_pie_payment_default_lloyds = 2131232363;
    public static int ic_pie_payment_default_maestro = 2131232364;
    public static int ic_pie_payment_default_mastercard = 2131232365;
    public static int ic_pie_payment_default_mettle = 2131232366;
    public static int ic_pie_payment_default_mobile_pay = 2131232367;
    public static int ic_pie_payment_default_monzo = 2131232368;
    public static int ic_pie_payment_default_n26 = 2131232369;
    public static int ic_pie_payment_default_nationale_nederlanden = 2131232370;
    public static int ic_pie_payment_default_nationwide = 2131232371;
    public static int ic_pie_payment_default_natwest = 2131232372;
    /**
     * The number 2131232373 is skipped between the previous field (2131232372) and this one
     * (2131232374).
     */
    public static int ic_pie_payment_default_payoneer = 2131232374;
    public static int ic_pie_payment_default_paypal = 2131232375;
    public static int ic_pie_payment_default_paysafe = 2131232376;
    public static int ic_pie_payment_default_payu = 2131232377;
    public static int ic_pie_payment_default_post_finance = 2131232378;
    public static int ic_pie_payment_default_qiwi = 2131232379;
    public static int ic_pie_payment_default_rabobank = 2131232380;
    public static int ic_pie_payment_default_regiobank = 2131232381;
    public static int ic_pie_payment_default_revolut = 2131232382;
    public static int ic_pie_payment_default_royal_bank_of_scotland = 2131232383;
    public static int ic_pie_payment_default_santander = 2131232384;
    public static int ic_pie_payment_default_sepa = 2131232385;
    public static int ic_pie_payment_default_shop_pay = 2131232386;
    public static int ic_pie_payment_default_skrill = 2131232387;
    public static int ic_pie_payment_default_sns = 2131232388;
    public static int ic_pie_payment_default_sodexo = 2131232389;
    public static int ic_pie_payment_default_sofort = 2131232390;
    public static int ic_pie_payment_default_starling = 2131232391;
    public static int ic_pie_payment_default_stripe = 2131232392;
    public static int ic_pie_payment_default_tenbis = 2131232393;
    public static int ic_pie_payment_default_tesco_bank = 2131232394;
    public static int ic_pie_payment_default_triodos = 2131232395;
    public static int ic_pie_payment_default_tsb = 2131232396;
    public static int ic_pie_payment_default_twint = 2131232397;
    public static int ic_pie_payment_default_ulster_bank = 2131232398;
    public static int ic_pie_payment_default_union_pay = 2131232399;
    public static int ic_pie_payment_default_up = 2131232400;
    public static int ic_pie_payment_default_van_lanschot = 2131232401;
    public static int ic_pie_payment_default_verifone = 2131232402;
    public static int ic_pie_payment_default_virgin_money = 2131232403;
    public static int ic_pie_payment_default_visa = 2131232404;
    public static int ic_pie_payment_default_vvv = 2131232405;
    public static int ic_pie_payment_default_we_chat = 2131232406;
    public static int ic_pie_payment_default_web_money = 2131232407;
    public static int ic_pie_payment_default_wise = 2131232408;
    public static int ic_pie_payment_default_yandex = 2131232409;
    public static int ic_pie_payment_default_yoursafe = 2131232410;
    /**
     * This group repeats the suffix layout of the group that began at 2131232126, shifted by 285
     * wherever checked. For example, 2131232126 + 285 = 2131232411 for the first entries, and
     * 2131232316 + 285 = 2131232601 for the last. Even the skipped numbers line up: 2131232132 +
     * 285 = 2131232417 is unused here as well.
     */
    public static int ic_pie_payment_thumbnail_abn = 2131232411;
    public static int ic_pie_payment_thumbnail_abn_filled = 2131232412;
    public static int ic_pie_payment_thumbnail_account_credit = 2131232413;
    public static int ic_pie_payment_thumbnail_account_credit_filled = 2131232414;
    public static int ic_pie_payment_thumbnail_affirm = 2131232415;
    public static int ic_pie_payment_thumbnail_affirm_filled = 2131232416;
    /**
     * Like the matching gap in the earlier group, 2131232417 belongs to no field; the values step
     * from 2131232416 to 2131232418.
     */
    public static int ic_pie_payment_thumbnail_alipay = 2131232418;
    public static int ic_pie_payment_thumbnail_alipay_filled = 2131232419;
    public static int ic_pie_payment_thumbnail_allied_irish_bank_filled = 2131232420;
    public static int ic_pie_payment_thumbnail_amazon = 2131232421;
    public static int ic_pie_payment_thumbnail_amazon_filled = 2131232422;
    public static int ic_pie_payment_thumbnail_amex = 2131232423;
    public static int ic_pie_payment_thumbnail_amex_filled = 2131232424;
    public static int ic_pie_payment_thumbnail_applepay = 2131232425;
    public static int ic_pie_payment_thumbnail_applepay_filled = 2131232426;
    public static int ic_pie_payment_thumbnail_asn = 2131232427;
    public static int ic_pie_payment_thumbnail_asn_filled = 2131232428;
    public static int ic_pie_payment_thumbnail_bancontact = 2131232429;
    public static int ic_pie_payment_thumbnail_bancontact_filled = 2131232430;
    public static int ic_pie_payment_thumbnail_bancontact_home_filled = 2131232431;
    public static int ic_pie_payment_thumbnail_bank_of_ireland_uk = 2131232432;
    public static int ic_pie_payment_thumbnail_bank_of_ireland_uk_filled = 2131232433;
    public static int ic_pie_payment_thumbnail_bank_of_scotland = 2131232434;
    public static int ic_pie_payment_thumbnail_bank_of_scotland_filled = 2131232435;
    public static int ic_pie_payment_thumbnail_barclays = 2131232436;
    public static int ic_pie_payment_thumbnail_barclays_filled = 2131232437;
    public static int ic_pie_payment_thumbnail_bimpli = 2131232438;
    public static int ic_pie_payment_thumbnail_bimpli_filled = 2131232439;
    public static int ic_pie_payment_thumbnail_bitcoin = 2131232440;
    public static int ic_pie_payment_thumbnail_bitcoin_cash = 2131232441;
    public static int ic_pie_payment_thumbnail_bitcoin_cash_filled = 2131232442;
    public static int ic_pie_payment_thumbnail_bitcoin_filled = 2131232443;
    public static int ic_pie_payment_thumbnail_bitpay = 2131232444;
    public static int ic_pie_payment_thumbnail_bitpay_filled = 2131232445;
    public static int ic_pie_payment_thumbnail_blik_filled = 2131232446;
    public static int ic_pie_payment_thumbnail_braintree_paypal = 2131232447;
    public static int ic_pie_payment_thumbnail_braintree_paypal_filled = 2131232448;
    public static int ic_pie_payment_thumbnail_bunq = 2131232449;
    public static int ic_pie_payment_thumbnail_bunq_filled = 2131232450;
    public static int ic_pie_payment_thumbnail_cash = 2131232451;
    public static int ic_pie_payment_thumbnail_cash_filled = 2131232452;
    public static int ic_pie_payment_thumbnail_cashplus_filled = 2131232453;
    public static int ic_pie_payment_thumbnail_chase_filled = 2131232454;
    public static int ic_pie_payment_thumbnail_cheque_filled = 2131232455;
    public static int ic_pie_payment_thumbnail_citadele = 2131232456;
    public static int ic_pie_payment_thumbnail_citadele_filled = 2131232457;
    public static int ic_pie_payment_thumbnail_clydesdale_bank_filled = 2131232458;
    public static int ic_pie_payment_thumbnail_credit_card = 2131232459;
    public static int ic_pie_payment_thumbnail_credit_card_filled = 2131232460;
    public static int ic_pie_payment_thumbnail_dankort_filled = 2131232461;
    public static int ic_pie_payment_thumbnail_danske_bank = 2131232462;
    public static int ic_pie_payment_thumbnail_danske_bank_filled = 2131232463;
    public static int ic_pie_payment_thumbnail_debit_card_home = 2131232464;
    public static int ic_pie_payment_thumbnail_debit_card_home_filled = 2131232465;
    public static int ic_pie_payment_thumbnail_dinersclub = 2131232466;
    public static int ic_pie_payment_thumbnail_dinersclub_filled = 2131232467;
    public static int ic_pie_payment_thumbnail_discover = 2131232468;
    public static int ic_pie_payment_thumbnail_discover_filled = 2131232469;
    public static int ic_pie_payment_thumbnail_elo = 2131232470;
    public static int ic_pie_payment_thumbnail_elo_filled = 2131232471;
    public static int ic_pie_payment_thumbnail_eps = 2131232472;
    public static int ic_pie_payment_thumbnail_eps_filled = 2131232473;
    public static int ic_pie_payment_thumbnail_etherium = 2131232474;
    public static int ic_pie_payment_thumbnail_etherium_filled = 2131232475;
    public static int ic_pie_payment_thumbnail_first_direct = 2131232476;
    public static int ic_pie_payment_thumbnail_first_direct_filled = 2131232477;
    public static int ic_pie_payment_thumbnail_forbrugsforeningen = 2131232478;
    public static int ic_pie_payment_thumbnail_forbrugsforeningen_filled = 2131232479;
    public static int ic_pie_payment_thumbnail_giropay = 2131232480;
    public static int ic_pie_payment_thumbnail_giropay_filled = 2131232481;
    public static int ic_pie_payment_thumbnail_googlepay = 2131232482;
    public static int ic_pie_payment_thumbnail_googlepay_filled = 2131232483;
    public static int ic_pie_payment_thumbnail_halifax = 2131232484;
    public static int ic_pie_payment_thumbnail_halifax_filled = 2131232485;
    public static int ic_pie_payment_thumbnail_handelsbanken = 2131232486;
    public static int ic_pie_payment_thumbnail_handelsbanken_filled = 2131232487;
    public static int ic_pie_payment_thumbnail_hsbc = 2131232488;
    public static int ic_pie_payment_thumbnail_hsbc_filled = 2131232489;
    public static int ic_pie_payment_thumbnail_ideal = 2131232490;
    public static int ic_pie_payment_thumbnail_ideal_filled = 2131232491;
    public static int ic_pie_payment_thumbnail_ing = 2131232492;
    public static int ic_pie_payment_thumbnail_ing_filled = 2131232493;
    public static int ic_pie_payment_thumbnail_instant_bank = 2131232494;
    public static int ic_pie_payment_thumbnail_instant_bank_filled = 2131232495;
    public static int ic_pie_payment_thumbnail_interac = 2131232496;
    public static int ic_pie_payment_thumbnail_interac_filled = 2131232497;
    public static int ic_pie_payment_thumbnail_jcb = 2131232498;
    public static int ic_pie_payment_thumbnail_jcb_filled = 2131232499;
    /**
     * As in the earlier group, this pair (2131232500, 2131232501) appears before the pair at
     * 2131232502. Declaration order follows the rising numbers rather than the alphabet.
     */
    public static int ic_pie_payment_thumbnail_lanralia = 2131232500;
    public static int ic_pie_payment_thumbnail_lanralia_filled = 2131232501;
    public static int ic_pie_payment_thumbnail_klarna = 2131232502;
    public static int ic_pie_payment_thumbnail_klarna_filled = 2131232503;
    public static int ic_pie_payment_thumbnail_knab = 2131232504;
    public static int ic_pie_payment_thumbnail_knab_filled = 2131232505;
    public static int ic_pie_payment_thumbnail_lightcoin = 2131232506;
    public static int ic_pie_payment_thumbnail_lightcoin_filled = 2131232507;
    public static int ic_pie_payment_thumbnail_lloyds = 2131232508;
    public static int ic_pie_payment_thumbnail_lloyds_filled = 2131232509;
    public static int ic_pie_payment_thumbnail_maestro = 2131232510;
    public static int ic_pie_payment_thumbnail_maestro_filled = 2131232511;
    public static int ic_pie_payment_thumbnail_mastercard = 2131232512;
    public static int ic_pie_payment_thumbnail_mastercard_filled = 2131232513;
    public static int ic_pie_payment_thumbnail_meal_voucher_filled = 2131232514;
    public static int ic_pie_payment_thumbnail_mettle_filled = 2131232515;
    public static int ic_pie_payment_thumbnail_mobilepay = 2131232516;
    public static int ic_pie_payment_thumbnail_mobilepay_filled = 2131232517;
    public static int ic_pie_payment_thumbnail_monzo = 2131232518;
    public static int ic_pie_payment_thumbnail_monzo_filled = 2131232519;
    public static int ic_pie_payment_thumbnail_n26_filled = 2131232520;
    public static int ic_pie_payment_thumbnail_nationale_nederlanden_filled = 2131232521;
    public static int ic_pie_payment_thumbnail_nationwide = 2131232522;
    public static int ic_pie_payment_thumbnail_nationwide_filled = 2131232523;
    public static int ic_pie_payment_thumbnail_natwest = 2131232524;
    public static int ic_pie_payment_thumbnail_natwest_filled = 2131232525;
    /**
     * The number 2131232526 is skipped, matching the skip at 2131232241 in the earlier group
     * (2131232241 + 285 = 2131232526).
     */
    public static int ic_pie_payment_thumbnail_payoneer = 2131232527;
    public static int ic_pie_payment_thumbnail_payoneer_filled = 2131232528;
    public static int ic_pie_payment_thumbnail_paypal = 2131232529;
    public static int ic_pie_payment_thumbnail_paypal_filled = 2131232530;
    public static int ic_pie_payment_thumbnail_paysafe = 2131232531;
    public static int ic_pie_payment_thumbnail_paysafe_filled = 2131232532;
    public static int ic_pie_payment_thumbnail_payu = 2131232533;
    public static int ic_pie_payment_thumbnail_payu_filled = 2131232534;
    public static int ic_pie_payment_thumbnail_pin_home_filled = 2131232535;
    public static int ic_pie_payment_thumbnail_postfinance = 2131232536;
    public static int ic_pie_payment_thumbnail_postfinance_filled = 2131232537;
    public static int ic_pie_payment_thumbnail_qiwi = 2131232538;
    public static int ic_pie_payment_thumbnail_qiwi_filled = 2131232539;
    public static int ic_pie_payment_thumbnail_rabobank = 2131232540;
    public static int ic_pie_payment_thumbnail_rabobank_filled = 2131232541;
    public static int ic_pie_payment_thumbnail_regiobank = 2131232542;
    public static int ic_pie_payment_thumbnail_regiobank_filled = 2131232543;
    public static int ic_pie_payment_thumbnail_revolut = 2131232544;
    public static int ic_pie_payment_thumbnail_revolut_filled = 2131232545;
    public static int ic_pie_payment_thumbnail_royal_bank_of_scotland = 2131232546;
    public static int ic_pie_payment_thumbnail_royal_bank_of_scotland_filled = 2131232547;
    public static int ic_pie_payment_thumbnail_santander = 2131232548;
    public static int ic_pie_payment_thumbnail_santander_filled = 2131232549;
    public static int ic_pie_payment_thumbnail_sepa = 2131232550;
    public static int ic_pie_payment_thumbnail_sepa_filled = 2131232551;
    public static int ic_pie_payment_thumbnail_shoppay = 2131232552;
    public static int ic_pie_payment_thumbnail_shoppay_filled = 2131232553;
    public static int ic_pie_payment_thumbnail_skrill = 2131232554;
    public static int ic_pie_payment_thumbnail_skrill_filled = 2131232555;
    public static int ic_pie_payment_thumbnail_sns = 2131232556;
    public static int ic_pie_payment_thumbnail_sns_filled = 2131232557;
    public static int ic_pie_payment_thumbnail_sodexo = 2131232558;
    public static int ic_pie_payment_thumbnail_sodexo_filled = 2131232559;
    public static int ic_pie_payment_thumbnail_sofort = 2131232560;
    public static int ic_pie_payment_thumbnail_sofort_filled = 2131232561;
    public static int ic_pie_payment_thumbnail_starling = 2131232562;
    public static int ic_pie_payment_thumbnail_starling_filled = 2131232563;
    public static int ic_pie_payment_thumbnail_stripe = 2131232564;
    public static int ic_pie_payment_thumbnail_stripe_filled = 2131232565;
    public static int ic_pie_payment_thumbnail_tesco_bank = 2131232566;
    public static int ic_pie_payment_thumbnail_tesco_bank_filled = 2131232567;
    public static int ic_pie_payment_thumbnail_triodos = 2131232568;
    public static int ic_pie_payment_thumbnail_triodos_filled = 2131232569;
    public static int ic_pie_payment_thumbnail_tsb = 2131232570;
    public static int ic_pie_payment_thumbnail_tsb_filled = 2131232571;
    public static int ic_pie_payment_thumbnail_twint = 2131232572;
    public static int ic_pie_payment_thumbnail_twint_filled = 2131232573;
    public static int ic_pie_payment_thumbnail_ulster_bank = 2131232574;
    public static int ic_pie_payment_thumbnail_ulster_bank_filled = 2131232575;
    public static int ic_pie_payment_thumbnail_unionpay = 2131232576;
    public static int ic_pie_payment_thumbnail_unionpay_filled = 2131232577;
    public static int ic_pie_payment_thumbnail_up = 2131232578;
    public static int ic_pie_payment_thumbnail_up_filled = 2131232579;
    public static int ic_pie_payment_thumbnail_van_lanschot = 2131232580;
    public static int ic_pie_payment_thumbnail_van_lanschot_filled = 2131232581;
    public static int ic_pie_payment_thumbnail_verifone = 2131232582;
    public static int ic_pie_payment_thumbnail_verifone_filled = 2131232583;
    public static int ic_pie_payment_thumbnail_virgin_money_filled = 2131232584;
    public static int ic_pie_payment_thumbnail_visa = 2131232585;
    public static int ic_pie_payment_thumbnail_visa_filled = 2131232586;
    public static int ic_pie_payment_thumbnail_voucher = 2131232587;
    public static int ic_pie_payment_thumbnail_voucher_filled = 2131232588;
    public static int ic_pie_payment_thumbnail_vvv = 2131232589;
    public static int ic_pie_payment_thumbnail_vvv_filled = 2131232590;
    public static int ic_pie_payment_thumbnail_wallet = 2131232591;
    public static int ic_pie_payment_thumbnail_wallet_filled = 2131232592;
    public static int ic_pie_payment_thumbnail_webmoney = 2131232593;
    public static int ic_pie_payment_thumbnail_webmoney_filled = 2131232594;
    public static int ic_pie_payment_thumbnail_wechat = 2131232595;
    public static int ic_pie_payment_thumbnail_wechat_filled = 2131232596;
    public static int ic_pie_payment_thumbnail_wise_filled = 2131232597;
    public static int ic_pie_payment_thumbnail_yandex = 2131232598;
    public static int ic_pie_payment_thumbnail_yandex_filled = 2131232599;
    public static int ic_pie_payment_thumbnail_yoursafe = 2131232600;
    public static int ic_pie_payment_thumbnail_yoursafe_filled = 2131232601;
    /**
     * This group returns to the base/_large pairing, with the base at 2131232602 and the _large
     * form at 2131232603.
     */
    public static int ic_pie_people_baby_kid = 2131232602;
    public static int ic_pie_people_baby_kid_large = 2131232603;
    /**
     * Gaps cluster here: 2131232603 to 2131232608 (4 unused), then 2131232611 on the next field (2
     * unused), then 2131232616 (4 unused). This base and its _large partner therefore sit three
     * apart instead of one.
     */
    public static int ic_pie_people_face_happy = 2131232608;
    public static int ic_pie_people_face_happy_large = 2131232611;
    public static int ic_pie_people_user = 2131232616;
    public static int ic_pie_people_user_add = 2131232617;
    public static int ic_pie_people_user_add_large = 2131232618;
    public static int ic_pie_people_user_cancelled = 2131232619;
    public static int ic_pie_people_user_cancelled_large = 2131232620;
    public static int ic_pie_people_user_circle = 2131232621;
    public static int ic_pie_people_user_circle_filled = 2131232622;
    public static int ic_pie_people_user_circle_filled_large = 2131232623;
    public static int ic_pie_people_user_circle_large = 2131232624;
    public static int ic_pie_people_user_community = 2131232625;
    public static int ic_pie_people_user_community_large = 2131232626;
    public static int ic_pie_people_user_filled = 2131232627;
    public static int ic_pie_people_user_filled_large = 2131232628;
    public static int ic_pie_people_user_group = 2131232629;
    public static int ic_pie_people_user_group_large = 2131232630;
    public static int ic_pie_people_user_highlight = 2131232631;
    public static int ic_pie_people_user_highlight_large = 2131232632;
    public static int ic_pie_people_user_large = 2131232633;
    public static int ic_pie_people_user_marker = 2131232634;
    public static int ic_pie_people_user_marker_large = 2131232635;
    public static int ic_pie_people_user_move = 2131232636;
    public static int ic_pie_people_user_move_large = 2131232637;
    public static int ic_pie_people_user_partnership = 2131232638;
    public static int ic_pie_people_user_partnership_large = 2131232639;
    public static int ic_pie_people_user_repeat = 2131232640;
    public static int ic_pie_people_user_repeat_large = 2131232641;
    public static int ic_pie_people_user_shield = 2131232642;
    public static int ic_pie_people_user_shield_large = 2131232643;
    public static int ic_pie_people_users = 2131232644;
    public static int ic_pie_people_users_large = 2131232645;
    /**
     * Names whose second word repeats the group word still sort by the full text. Values here run
     * 2131232646 through 2131232655 as five consecutive base/_large pairs.
     */
    public static int ic_pie_pie_components = 2131232646;
    public static int ic_pie_pie_components_large = 2131232647;
    public static int ic_pie_pie_engineers = 2131232648;
    public static int ic_pie_pie_engineers_large = 2131232649;
    public static int ic_pie_pie_foundations = 2131232650;
    public static int ic_pie_pie_foundations_large = 2131232651;
    public static int ic_pie_pie_patterns = 2131232652;
    public static int ic_pie_pie_patterns_large = 2131232653;
    public static int ic_pie_pie_pie = 2131232654;
    public static int ic_pie_pie_pie_large = 2131232655;
    public static int ic_pie_placeholder_placeholder = 2131232656;
    public static int ic_pie_placeholder_placeholder_large = 2131232657;
    public static int ic_pie_reaction_heart = 2131232658;
    public static int ic_pie_reaction_heart_filled = 2131232659;
    public static int ic_pie_reaction_heart_filled_large = 2131232660;
    public static int ic_pie_reaction_heart_large = 2131232661;
    public static int ic_pie_reaction_star = 2131232662;
    public static int ic_pie_reaction_star_circle = 2131232663;
    public static int ic_pie_reaction_star_circle_filled = 2131232664;
    public static int ic_pie_reaction_star_circle_filled_large = 2131232665;
    public static int ic_pie_reaction_star_circle_large = 2131232666;
    public static int ic_pie_reaction_star_filled = 2131232667;
    public static int ic_pie_reaction_star_filled_large = 2131232668;
    public static int ic_pie_reaction_star_half_filled = 2131232669;
    public static int ic_pie_reaction_star_half_filled_large = 2131232670;
    public static int ic_pie_reaction_star_large = 2131232671;
    public static int ic_pie_restaurant_collect = 2131232672;
    public static int ic_pie_restaurant_collect_large = 2131232673;
    public static int ic_pie_restaurant_cutlery = 2131232674;
    public static int ic_pie_restaurant_cutlery_circle_filled = 2131232675;
    public static int ic_pie_restaurant_cutlery_circle_filled_large = 2131232676;
    public static int ic_pie_restaurant_cutlery_filled = 2131232677;
    public static int ic_pie_restaurant_cutlery_filled_large = 2131232678;
    public static int ic_pie_restaurant_cutlery_large = 2131232679;
    public static int ic_pie_restaurant_delivery_fee = 2131232680;
    public static int ic_pie_restaurant_delivery_fee_large = 2131232681;
    public static int ic_pie_restaurant_dine_in = 2131232682;
    public static int ic_pie_restaurant_dine_in_large = 2131232683;
    public static int ic_pie_restaurant_dish = 2131232684;
    public static int ic_pie_restaurant_dish_large = 2131232685;
    public static int ic_pie_restaurant_food_ready = 2131232686;
    public static int ic_pie_restaurant_food_ready_large = 2131232687;
    public static int ic_pie_restaurant_management = 2131232688;
    public static int ic_pie_restaurant_management_large = 2131232689;
    public static int ic_pie_restaurant_order = 2131232690;
    public static int ic_pie_restaurant_order_filled = 2131232691;
    public static int ic_pie_restaurant_order_filled_large = 2131232692;
    public static int ic_pie_restaurant_order_large = 2131232693;
    public static int ic_pie_restaurant_pick_up = 2131232694;
    public static int ic_pie_restaurant_pick_up_large = 2131232695;
    public static int ic_pie_restaurant_prepare = 2131232696;
    public static int ic_pie_restaurant_prepare_bag = 2131232697;
    public static int ic_pie_restaurant_prepare_bag_large = 2131232698;
    public static int ic_pie_restaurant_prepare_large = 2131232699;
    public static int ic_pie_restaurant_prepare_pause = 2131232700;
    public static int ic_pie_restaurant_prepare_pause_large = 2131232701;
    public static int ic_pie_restaurant_receipt = 2131232702;
    public static int ic_pie_restaurant_receipt_error = 2131232703;
    public static int ic_pie_restaurant_receipt_error_large = 2131232704;
    public static int ic_pie_restaurant_receipt_large = 2131232705;
    public static int ic_pie_restaurant_receipt_success = 2131232706;
    public static int ic_pie_restaurant_receipt_success_large = 2131232707;
    public static int ic_pie_restaurant_restaurant = 2131232708;
    public static int ic_pie_restaurant_restaurant_cancelled = 2131232709;
    public static int ic_pie_restaurant_restaurant_cancelled_large = 2131232710;
    public static int ic_pie_restaurant_restaurant_filled = 2131232711;
    public static int ic_pie_restaurant_restaurant_filled_large = 2131232712;
    public static int ic_pie_restaurant_restaurant_large = 2131232713;
    public static int ic_pie_restaurant_restaurant_menu = 2131232714;
    public static int ic_pie_restaurant_restaurant_menu_large = 2131232715;
    public static int ic_pie_restaurant_review = 2131232716;
    public static int ic_pie_restaurant_review_large = 2131232717;
    public static int ic_pie_restaurant_sign_closed = 2131232718;
    public static int ic_pie_restaurant_sign_closed_large = 2131232719;
    public static int ic_pie_restaurant_sign_open = 2131232720;
    public static int ic_pie_restaurant_sign_open_large = 2131232721;
    public static int ic_pie_ribbon_ribbon_heart = 2131232722;
    public static int ic_pie_ribbon_ribbon_heart_large = 2131232723;
    public static int ic_pie_ribbon_ribbon_star = 2131232724;
    public static int ic_pie_ribbon_ribbon_star_large = 2131232725;
    public static int ic_pie_ribbon_ribbon_success = 2131232726;
    public static int ic_pie_ribbon_ribbon_success_large = 2131232727;
    /**
     * From here, groups use a _circle/_circle_filled four-form set followed by a
     * _static/_static_large pair. For this first name that means six consecutive values,
     * 2131232728 through 2131232733.
     */
    public static int ic_pie_social_android_circle = 2131232728;
    public static int ic_pie_social_android_circle_filled = 2131232729;
    public static int ic_pie_social_android_circle_filled_large = 2131232730;
    public static int ic_pie_social_android_circle_large = 2131232731;
    public static int ic_pie_social_android_static = 2131232732;
    public static int ic_pie_social_android_static_large = 2131232733;
    public static int ic_pie_social_apple = 2131232734;
    public static int ic_pie_social_apple_circle = 2131232735;
    public static int ic_pie_social_apple_circle_filled = 2131232736;
    public static int ic_pie_social_apple_circle_filled_large = 2131232737;
    public static int ic_pie_social_apple_circle_large = 2131232738;
    public static int ic_pie_social_apple_large = 2131232739;
    public static int ic_pie_social_blogger_circle = 2131232740;
    public static int ic_pie_social_blogger_circle_filled = 2131232741;
    public static int ic_pie_social_blogger_circle_filled_large = 2131232742;
    public static int ic_pie_social_blogger_circle_large = 2131232743;
    public static int ic_pie_social_blogger_static = 2131232744;
    public static int ic_pie_social_blogger_static_large = 2131232745;
    public static int ic_pie_social_facebook_circle = 2131232746;
    public static int ic_pie_social_facebook_circle_filled = 2131232747;
    public static int ic_pie_social_facebook_circle_filled_large = 2131232748;
    public static int ic_pie_social_facebook_circle_large = 2131232749;
    public static int ic_pie_social_facebook_static = 2131232750;
    public static int ic_pie_social_facebook_static_large = 2131232751;
    public static int ic_pie_social_google_circle = 2131232752;
    public static int ic_pie_social_google_circle_filled = 2131232753;
    public static int ic_pie_social_google_circle_filled_large = 2131232754;
    public static int ic_pie_social_google_circle_large = 2131232755;
    public static int ic_pie_social_google_static = 2131232756;
    public static int ic_pie_social_google_static_large = 2131232757;
    public static int ic_pie_social_instagram_circle = 2131232758;
    public static int ic_pie_social_instagram_circle_filled = 2131232759;
    public static int ic_pie_social_instagram_circle_filled_large = 2131232760;
    public static int ic_pie_social_instagram_circle_large = 2131232761;
    public static int ic_pie_social_instagram_static = 2131232762;
    public static int ic_pie_social_instagram_static_large = 2131232763;
    public static int ic_pie_social_linkedin_circle = 2131232764;
    public static int ic_pie_social_linkedin_circle_filled = 2131232765;
    public static int ic_pie_social_linkedin_circle_filled_large = 2131232766;
    public static int ic_pie_social_linkedin_circle_large = 2131232767;
    public static int ic_pie_social_linkedin_static = 2131232768;
    public static int ic_pie_social_linkedin_static_large = 2131232769;
    public static int ic_pie_social_microsoft_circle = 2131232770;
    public static int ic_pie_social_microsoft_circle_filled = 2131232771;
    public static int ic_pie_social_microsoft_circle_filled_large = 2131232772;
    public static int ic_pie_social_microsoft_circle_large = 2131232773;
    /**
     * The text-order rule puts _large_static before _static here, so the forms are reversed
     * compared with sibling groups: 2131232774 for the _large_static name, then 2131232775 for the
     * _static name.
     */
    public static int ic_pie_social_microsoft_large_static = 2131232774;
    public static int ic_pie_social_microsoft_static = 2131232775;
    public static int ic_pie_social_pinterest_circle = 2131232776;
    public static int ic_pie_social_pinterest_circle_filled = 2131232777;
    public static int ic_pie_social_pinterest_circle_filled_large = 2131232778;
    public static int ic_pie_social_pinterest_circle_large = 2131232779;
    public static int ic_pie_social_pinterest_static = 2131232780;
    public static int ic_pie_social_pinterest_static_large = 2131232781;
    public static int ic_pie_social_tiktok_circle = 2131232782;
    public static int ic_pie_social_tiktok_circle_filled = 2131232783;
    public static int ic_pie_social_tiktok_circle_filled_large = 2131232784;
    public static int ic_pie_social_tiktok_circle_large = 2131232785;
    public static int ic_pie_social_tiktok_static = 2131232786;
    public static int ic_pie_social_tiktok_static_large = 2131232787;
    public static int ic_pie_social_twitter_circle = 2131232788;
    public static int ic_pie_social_twitter_circle_filled = 2131232789;
    public static int ic_pie_social_twitter_circle_filled_large = 2131232790;
    public static int ic_pie_social_twitter_circle_large = 2131232791;
    public static int ic_pie_social_twitter_static = 2131232792;
    public static int ic_pie_social_twitter_static_large = 2131232793;
    public static int ic_pie_social_youtube_circle = 2131232794;
    public static int ic_pie_social_youtube_circle_filled = 2131232795;
    public static int ic_pie_social_youtube_circle_filled_large = 2131232796;
    public static int ic_pie_social_youtube_circle_large = 2131232797;
    public static int ic_pie_social_youtube_static = 2131232798;
    public static int ic_pie_social_youtube_static_large = 2131232799;
    public static int ic_pie_stampcard_percentage = 2131232800;
    public static int ic_pie_stampcard_percentage_large = 2131232801;
    public static int ic_pie_stampcard_stampcard = 2131232802;
    /**
     * Names with a number before the suffix sort after the bare name. The _10 family (2131232803
     * to 2131232806) falls between the base (2131232802) and _filled (2131232807), while the
     * base's _large form comes last at 2131232809.
     */
    public static int ic_pie_stampcard_stampcard_10 = 2131232803;
    public static int ic_pie_stampcard_stampcard_10_filled = 2131232804;
    public static int ic_pie_stampcard_stampcard_10_filled_large = 2131232805;
    public static int ic_pie_stampcard_stampcard_10_large = 2131232806;
    public static int ic_pie_stampcard_stampcard_filled = 2131232807;
    public static int ic_pie_stampcard_stampcard_filled_large = 2131232808;
    public static int ic_pie_stampcard_stampcard_large = 2131232809;
    /**
     * The jump here is 9, from 2131232809 to 2131232818, so eight numbers in between belong to no
     * field.
     */
    public static int ic_pie_technology_at_symbol = 2131232818;
    public static int ic_pie_technology_at_symbol_large = 2131232819;
    public static int ic_pie_technology_atom = 2131232820;
    public static int ic_pie_technology_atom_large = 2131232821;
    public static int ic_pie_technology_battery = 2131232822;
    public static int ic_pie_technology_battery_large = 2131232823;
    public static int ic_pie_technology_bug = 2131232824;
    public static int ic_pie_technology_bug_large = 2131232825;
    public static int ic_pie_technology_face_id = 2131232826;
    public static int ic_pie_technology_face_id_large = 2131232827;
    public static int ic_pie_technology_fingerprint = 2131232828;
    public static int ic_pie_technology_fingerprint_large = 2131232829;
    public static int ic_pie_technology_google_voice = 2131232830;
    public static int ic_pie_technology_google_voice_large = 2131232831;
    public static int ic_pie_technology_laptop = 2131232832;
    public static int ic_pie_technology_laptop_error = 2131232833;
    public static int ic_pie_technology_laptop_error_large = 2131232834;
    public static int ic_pie_technology_laptop_filled = 2131232835;
    public static int ic_pie_technology_laptop_filled_large = 2131232836;
    public static int ic_pie_technology_laptop_highlight = 2131232837;
    public static int ic_pie_technology_laptop_highlight_large = 2131232838;
    public static int ic_pie_technology_laptop_large = 2131232839;
    public static int ic_pie_technology_laptop_success = 2131232840;
    public static int ic_pie_technology_laptop_success_large = 2131232841;
    public static int ic_pie_technology_phone = 2131232842;
    public static int ic_pie_technology_phone_filled = 2131232843;
    public static int ic_pie_technology_phone_filled_large = 2131232844;
    public static int ic_pie_technology_phone_large = 2131232845;
    public static int ic_pie_technology_phone_off = 2131232846;
    public static int ic_pie_technology_phone_off_large = 2131232847;
    public static int ic_pie_technology_printer = 2131232848;
    public static int ic_pie_technology_printer_filled = 2131232849;
    public static int ic_pie_technology_printer_filled_large = 2131232850;
    public static int ic_pie_technology_printer_large = 2131232851;
    public static int ic_pie_thumbs_thumbs_down = 2131232852;
    public static int ic_pie_thumbs_thumbs_down_filled = 2131232853;
    public static int ic_pie_thumbs_thumbs_down_filled_large = 2131232854;
    public static int ic_pie_thumbs_thumbs_down_large = 2131232855;
    public static int ic_pie_thumbs_thumbs_up = 2131232856;
    public static int ic_pie_thumbs_thumbs_up_filled = 2131232857;
    public static int ic_pie_thumbs_thumbs_up_filled_large = 2131232858;
    public static int ic_pie_thumbs_thumbs_up_large = 2131232859;
    public static int ic_pie_time_clock = 2131232860;
    public static int ic_pie_time_clock_add = 2131232861;
    public static int ic_pie_time_clock_add_large = 2131232862;
    public static int ic_pie_time_clock_alert = 2131232863;
    public static int ic_pie_time_clock_alert_large = 2131232864;
    public static int ic_pie_time_clock_filled = 2131232865;
    public static int ic_pie_time_clock_filled_large = 2131232866;
    public static int ic_pie_time_clock_large = 2131232867;
    public static int ic_pie_time_clock_refresh = 2131232868;
    public static int ic_pie_time_clock_refresh_large = 2131232869;
    public static int ic_pie_time_stopwatch = 2131232870;
    public static int ic_pie_time_stopwatch_filled = 2131232871;
    public static int ic_pie_time_stopwatch_filled_large = 2131232872;
    public static int ic_pie_time_stopwatch_large = 2131232873;
    /**
     * The number 2131232874 is skipped: the previous field is 2131232873 and this one 2131232875.
     */
    public static int ic_pie_travel_transport_bike = 2131232875;
    public static int ic_pie_travel_transport_bike_filled = 2131232876;
    public static int ic_pie_travel_transport_bike_filled_large = 2131232877;
    public static int ic_pie_travel_transport_bike_large = 2131232878;
    public static int ic_pie_travel_transport_car = 2131232879;
    public static int ic_pie_travel_transport_car_clock = 2131232880;
    public static int ic_pie_travel_transport_car_clock_large = 2131232881;
    public static int ic_pie_travel_transport_car_large = 2131232882;
    public static int ic_pie_travel_transport_dashboard = 2131232883;
    public static int ic_pie_travel_transport_dashboard_filled = 2131232884;
    public static int ic_pie_travel_transport_dashboard_filled_large = 2131232885;
    public static int ic_pie_travel_transport_dashboard_large = 2131232886;
    public static int ic_pie_travel_transport_driver_car = 2131232887;
    public static int ic_pie_travel_transport_driver_car_large = 2131232888;
    public static int ic_pie_travel_transport_driver_moped = 2131232889;
    public static int ic_pie_travel_transport_driver_moped_large = 2131232890;
    public static int ic_pie_travel_transport_ebike = 2131232891;
    public static int ic_pie_travel_transport_ebike_filled = 2131232892;
    public static int ic_pie_travel_transport_ebike_filled_large = 2131232893;
    public static int ic_pie_travel_transport_ebike_large = 2131232894;
    public static int ic_pie_travel_transport_helmet = 2131232895;
    public static int ic_pie_travel_transport_helmet_large = 2131232896;
    public static int ic_pie_travel_transport_moped = 2131232897;
    public static int ic_pie_travel_transport_moped_large = 2131232898;
    public static int ic_pie_travel_transport_plane = 2131232899;
    public static int ic_pie_travel_transport_plane_large = 2131232900;
    public static int ic_pie_travel_transport_rocket_ship = 2131232901;
    public static int ic_pie_travel_transport_rocket_ship_large = 2131232902;
    public static int ic_pie_travel_transport_walking = 2131232903;
    public static int ic_pie_travel_transport_walking_large = 2131232904;
    public static int ic_pie_travel_transport_world = 2131232905;
    public static int ic_pie_travel_transport_world_large = 2131232906;
    /**
     * The ic_pie_ block ends above; this field starts a short tail after a jump of 22, from
     * 2131232906 to 2131232928.
     */
    public static int ic_search_black_24 = 2131232928;
    /**
     * Six fields from here come in _empty/_full pairs for three sizes, running 2131232931 through
     * 2131232936. The sizes appear in text order (large, medium, small), not by size.
     */
    public static int ic_star_large_empty = 2131232931;
    public static int ic_star_large_full = 2131232932;
    public static int ic_star_medium_empty = 2131232933;
    public static int ic_star_medium_full = 2131232934;
    public static int ic_star_small_empty = 2131232935;
    public static int ic_star_small_full = 2131232936;
    /**
     * The value jumps by 84 here, from 2131232936 to 2131233020.
     */
    public static int iconography_jet_legacy_arrow_long_left = 2131233020;
    /**
     * The img_pie_ block begins here after a jump of 19, from 2131233020 to 2131233039. Names in
     * this block mostly end in _large or _small with no fixed pairing, so a name may exist in one
     * size only.
     */
    public static int img_pie_account_credit_small = 2131233039;
    /**
     * The number 2131233040 is skipped, and 2131233043 is skipped two fields later. Gaps in this
     * block are frequent and irregular.
     */
    public static int img_pie_add_logo_small = 2131233041;
    public static int img_pie_age_verification_large = 2131233042;
    public static int img_pie_announcement_1_large = 2131233044;
    public static int img_pie_announcement_1_small = 2131233045;
    public static int img_pie_announcement_2_large = 2131233046;
    public static int img_pie_app_down_1_large = 2131233047;
    public static int img_pie_app_down_1_small = 2131233048;
    public static int img_pie_app_down_2_large = 2131233049;
    public static int img_pie_app_updates = 2131233050;
    /**
     * The number 2131233051 is skipped between the previous field (2131233050) and this one.
     */
    public static int img_pie_awaiting_order_confirmation_1_small = 2131233052;
    public static int img_pie_awaiting_order_confirmation_2_small = 2131233053;
    public static int img_pie_back_soon_1_small = 2131233054;
    public static int img_pie_bag_fees_1_large = 2131233055;
    public static int img_pie_bank_details_large = 2131233056;
    public static int img_pie_budget_small = 2131233057;
    public static int img_pie_camera_small = 2131233058;
    public static int img_pie_cancel_payment_small = 2131233059;
    public static int img_pie_cancelled_order_1_small = 2131233060;
    public static int img_pie_cancelled_order_2_small = 2131233061;
    public static int img_pie_cancelled_small = 2131233062;
    /**
     * Three numbers are skipped here (2131233062 to 2131233066). Numbered names in this block also
     * skip digits in the name itself, going from _4 to _6 two fields on, while the values stay
     * consecutive.
     */
    public static int img_pie_celebrate_1_large = 2131233066;
    public static int img_pie_celebrate_1_small = 2131233067;
    public static int img_pie_celebrate_2_large = 2131233068;
    public static int img_pie_celebrate_3_large = 2131233069;
    public static int img_pie_celebrate_4_large = 2131233070;
    public static int img_pie_celebrate_6_large = 2131233071;
    public static int img_pie_celebrate_7_large = 2131233072;
    public static int img_pie_chef_chopping_1_small = 2131233075;
    public static int img_pie_chef_cooking_1_large = 2131233076;
    public static int img_pie_chef_cooking_meal_1_small = 2131233077;
    public static int img_pie_chef_getting_order_1_small = 2131233078;
    public static int img_pie_chef_getting_order_2_small = 2131233079;
    public static int img_pie_chef_holding_bags_1_large = 2131233080;
    public static int img_pie_chef_holding_bags_1_small = 2131233081;
    /**
     * A name with a letter after its number (1b) sorts after the plain numbered name with the same
     * suffix. Here it takes 2131233082, right after 2131233081.
     */
    public static int img_pie_chef_holding_bags_1b_small = 2131233082;
    public static int img_pie_chef_holding_bags_2_large = 2131233083;
    public static int img_pie_chef_holding_bags_2_small = 2131233084;
    public static int img_pie_chef_holding_bags_2b_small = 2131233085;
    public static int img_pie_chef_holding_bags_3_large = 2131233086;
    public static int img_pie_chef_holding_bags_with_facemask_1_large = 2131233087;
    public static int img_pie_chef_holding_bags_with_facemask_2_large = 2131233088;
    public static int img_pie_chef_holding_bags_with_facemask_3_large = 2131233089;
    public static int img_pie_chef_using_orderpad_1_large = 2131233090;
    public static int img_pie_chef_using_orderpad_1_small = 2131233091;
    public static int img_pie_chef_using_orderpad_2_large = 2131233092;
    public static int img_pie_chef_using_orderpad_2_small = 2131233093;
    public static int img_pie_chef_using_orderpad_3_large = 2131233094;
    public static int img_pie_closed_1_large = 2131233097;
    public static int img_pie_closed_2_large = 2131233098;
    /**
     * Four numbers are skipped here, going from 2131233098 to 2131233103.
     */
    public static int img_pie_commission_small = 2131233103;
    public static int img_pie_communicate_1_large = 2131233104;
    public static int img_pie_communicate_1_small = 2131233105;
    public static int img_pie_communicate_2_large = 2131233106;
    public static int img_pie_communicate_2_small = 2131233107;
    public static int img_pie_communicate_3_large = 2131233108;
    public static int img_pie_compulsory_fields_small = 2131233110;
    public static int img_pie_cookie_policy_large = 2131233111;
    public static int img_pie_courier_on_moped_1_large = 2131233114;
    public static int img_pie_courier_on_moped_2_large = 2131233115;
    public static int img_pie_courier_using_app_1_large = 2131233116;
    public static int img_pie_courier_using_app_1_small = 2131233117;
    public static int img_pie_courier_using_app_1b_small = 2131233118;
    public static int img_pie_courier_using_app_2_large = 2131233119;
    public static int img_pie_courier_using_app_2_small = 2131233120;
    public static int img_pie_courier_using_app_2b_small = 2131233121;
    public static int img_pie_courier_using_app_3_large = 2131233122;
    public static int img_pie_courier_using_app_3_small = 2131233123;
    public static int img_pie_courier_using_app_3b_small = 2131233124;
    public static int img_pie_courier_using_app_4_large = 2131233125;
    public static int img_pie_courier_using_app_5_large = 2131233126;
    public static int img_pie_customer_getting_notification_1_large = 2131233129;
    public static int img_pie_customer_getting_notification_2_large = 2131233130;
    public static int img_pie_customer_getting_notification_4_large = 2131233131;
    public static int img_pie_customer_getting_notification_5_large = 2131233132;
    /**
     * In declaration order this name follows the customer_getting_notification group because the
     * text "customer_n" sorts after "customer_g"; its value, 2131233133, still continues the run.
     */
    public static int img_pie_customer_notification_3_large = 2131233133;
    public static int img_pie_customer_waiting_for_food_1_large = 2131233135;
    public static int img_pie_cvv_3_small = 2131233136;
    public static int img_pie_cvv_4_small = 2131233137;
    public static int img_pie_delivery_area_1_large = 2131233138;
    public static int img_pie_delivery_area_1_small = 2131233139;
    public static int img_pie_delivery_area_2_large = 2131233140;
    public static int img_pie_dine_in_large = 2131233141;
    public static int img_pie_do_not_cook_large = 2131233144;
    public static int img_pie_dob_large = 2131233145;
    public static int img_pie_documents_large = 2131233146;
    public static int img_pie_dollar_small = 2131233147;
    /**
     * The jump here is 16, from 2131233147 to 2131233163, so fifteen numbers belong to no field.
     */
    public static int img_pie_error_sorry_1_large = 2131233163;
    public static int img_pie_error_sorry_1_small = 2131233164;
    public static int img_pie_error_sorry_2_large = 2131233165;
    public static int img_pie_error_sorry_2_small = 2131233166;
    public static int img_pie_error_sorry_3_large = 2131233167;
    public static int img_pie_error_sorry_4_large = 2131233168;
    public static int img_pie_euro_small = 2131233169;
    public static int img_pie_flustered_1_large = 2131233172;
    public static int img_pie_flustered_1_small = 2131233173;
    public static int img_pie_food_rating_small = 2131233176;
    public static int img_pie_food_small = 2131233177;
    public static int img_pie_getting_more_orders_1_large = 2131233180;
    public static int img_pie_gift_small = 2131233181;
    public static int img_pie_goodbye_large = 2131233182;
    public static int img_pie_group_ordering_large = 2131233183;
    public static int img_pie_help_small = 2131233185;
    public static int img_pie_jet_help_2_large = 2131233187;
    public static int img_pie_jet_help_2_small = 2131233188;
    public static int img_pie_jet_help_large = 2131233189;
    public static int img_pie_jet_open_source_small = 2131233190;
    public static int img_pie_jet_sorry_3_small = 2131233191;
    public static int img_pie_lanralia_small = 2131233192;
    /**
     * A jump of 21 occurs here, from 2131233192 to 2131233213.
     */
    public static int img_pie_letter_small = 2131233213;
    public static int img_pie_lev_small = 2131233214;
    public static int img_pie_locked_1_large = 2131233216;
    public static int img_pie_locked_1_small = 2131233217;
    public static int img_pie_looking_1_large = 2131233218;
    public static int img_pie_looking_1_small = 2131233219;
    public static int img_pie_looking_2_large = 2131233220;
    public static int img_pie_looking_2_small = 2131233221;
    public static int img_pie_looking_3_small = 2131233222;
    public static int img_pie_managing_reviews_large = 2131233223;
    public static int img_pie_menu_created_small = 2131233225;
    public static int img_pie_missing_item_1_large = 2131233227;
    public static int img_pie_missing_item_1_small = 2131233228;
    public static int img_pie_missing_item_1b_small = 2131233229;
    public static int img_pie_missing_item_2_large = 2131233230;
    public static int img_pie_missing_item_3_large = 2131233231;
    public static int img_pie_no_orders_large = 2131233234;
    public static int img_pie_not_on_menu_large = 2131233235;
    public static int img_pie_not_on_menu_small = 2131233236;
    /**
     * Four numbers are skipped here, going from 2131233236 to 2131233241.
     */
    public static int img_pie_offers_1_large = 2131233241;
    public static int img_pie_offers_2_large = 2131233242;
    public static int img_pie_offers_3_large = 2131233243;
    public static int img_pie_open_sign_1_large = 2131233245;
    public static int img_pie_order_being_cooked_large = 2131233246;
    public static int img_pie_order_cancelled_large = 2131233247;
    public static int img_pie_order_confirmation_1_small = 2131233248;
    public static int img_pie_order_done_1_large = 2131233249;
    public static int img_pie_order_done_2_thankyou_1_large = 2131233250;
    public static int img_pie_order_done_3_thankyou_2_large = 2131233251;
    public static int img_pie_order_done_4_large = 2131233252;
    public static int img_pie_order_history_large = 2131233253;
    public static int img_pie_order_not_ready_to_cook_large = 2131233254;
    public static int img_pie_order_on_its_way_1_small = 2131233255;
    public static int img_pie_order_on_its_way_1b_small = 2131233256;
    public static int img_pie_order_on_its_way_2_small = 2131233257;
    public static int img_pie_order_on_its_way_3_small = 2131233258;
    public static int img_pie_order_time_large = 2131233259;
    public static int img_pie_orderpad_adjustments_large = 2131233260;
    public static int img_pie_orderpad_business_adjustments_large = 2131233261;
    public static int img_pie_orderpad_intro_large = 2131233262;
    public static int img_pie_orderpad_process_an_order_large = 2131233263;
    public static int img_pie_orderpad_set_up_large = 2131233264;
    public static int img_pie_orderpad_small = 2131233265;
    public static int img_pie_out_for_delivery_1_large = 2131233266;
    public static int img_pie_out_for_delivery_2_large = 2131233267;
    /**
     * Two numbers are skipped before this field (2131233267 to 2131233270). The suffixes _blue and
     * _yellow that follow _small sort in text order, giving 2131233270 then 2131233271.
     */
    public static int img_pie_pay_with_card_small_blue = 2131233270;
    public static int img_pie_pay_with_card_small_yellow = 2131233271;
    public static int img_pie_pay_with_mobile_small = 2131233272;
    public static int img_pie_pencil_small = 2131233274;
    public static int img_pie_performance_score_small = 2131233277;
    /**
     * Gaps of 1, 2 and 3 appear over three fields here: 2131233272 to 2131233274, then 2131233277,
     * then 2131233281.
     */
    public static int img_pie_points_small = 2131233281;
    public static int img_pie_pound_small = 2131233282;
    public static int img_pie_preparing_your_order_1_small = 2131233284;
    public static int img_pie_preparing_your_order_2_small = 2131233285;
    public static int img_pie_preparing_your_order_3_small = 2131233286;
    public static int img_pie_preparing_your_order_4_small = 2131233287;
    public static int img_pie_promoted_placement_1_large = 2131233288;
    public static int img_pie_promoted_placement_1_small = 2131233289;
    public static int img_pie_restaurant_business_large = 2131233290;
    public static int img_pie_restaurant_business_small = 2131233291;
    public static int img_pie_restaurant_invoices_large = 2131233292;
    public static int img_pie_restaurant_using_partner_center_large = 2131233293;
    /**
     * A run of irregular steps starts here: 2131233293 to 2131233299, 2131233302, 2131233309 and
     * 2131233312, skipping 5, 2, 6 and 2 numbers.
     */
    public static int img_pie_schedule_small = 2131233299;
    public static int img_pie_serving_dine_in_large = 2131233302;
    public static int img_pie_something_went_wrong_2_large = 2131233309;
    public static int img_pie_tellenia_large = 2131233312;
    public static int img_pie_tellenia_small = 2131233313;
    /**
     * Further skips follow: 2131233313 to 2131233319, then 2131233324, 2131233327 and 2131233329.
     */
    public static int img_pie_timeout_small = 2131233319;
    public static int img_pie_unlocked_1_large = 2131233324;
    public static int img_pie_unlocked_1_small = 2131233325;
    public static int img_pie_voucher_small = 2131233327;
    public static int img_pie_you_are_next_large = 2131233329;
    public static int img_pie_you_can_track_order_1_small = 2131233330;
    public static int img_pie_you_can_track_order_2_small = 2131233331;
    /**
     * The value jumps by 8, from 2131233331 to 2131233339, where the img_pie_ block ends.
     */
    public static int jet_caretdown_large = 2131233339;
    public static int jet_internal_navigation_view_background = 2131233340;
    /**
     * A jump of 29 (2131233340 to 2131233369) leads into a long consecutive run. The next 21
     * fields take 2131233369 through 2131233389 with no gaps.
     */
    public static int m3_avd_hide_password = 2131233369;
    public static int m3_avd_show_password = 2131233370;
    public static int m3_bottom_sheet_drag_handle = 2131233371;
    public static int m3_password_eye = 2131233372;
    public static int m3_popupmenu_background_overlay = 2131233373;
    public static int m3_radiobutton_ripple = 2131233374;
    public static int m3_selection_control_ripple = 2131233375;
    public static int m3_tabs_background = 2131233376;
    public static int m3_tabs_line_indicator = 2131233377;
    public static int m3_tabs_rounded_line_indicator = 2131233378;
    public static int m3_tabs_transparent_background = 2131233379;
    public static int material_cursor_drawable = 2131233380;
    public static int material_ic_calendar_black_24dp = 2131233381;
    public static int material_ic_clear_black_24dp = 2131233382;
    public static int material_ic_edit_black_24dp = 2131233383;
    public static int material_ic_keyboard_arrow_left_black_24dp = 2131233384;
    public static int material_ic_keyboard_arrow_next_black_24dp = 2131233385;
    public static int material_ic_keyboard_arrow_previous_black_24dp = 2131233386;
    public static int material_ic_keyboard_arrow_right_black_24dp = 2131233387;
    public static int material_ic_menu_arrow_down_black_24dp = 2131233388;
    public static int material_ic_menu_arrow_up_black_24dp = 2131233389;
    /**
     * The step here is 17, from 2131233389 to 2131233406. From this field the values run
     * consecutively for 51 fields, up to 2131233456.
     */
    public static int mtrl_bottomsheet_drag_handle = 2131233406;
    public static int mtrl_checkbox_button = 2131233407;
    /**
     * Multi-part transition names sort by their full text, so the _checked_unchecked form
     * (2131233408) comes before _icon (2131233409), and the longer _icon_* forms follow.
     */
    public static int mtrl_checkbox_button_checked_unchecked = 2131233408;
    public static int mtrl_checkbox_button_icon = 2131233409;
    public static int mtrl_checkbox_button_icon_checked_indeterminate = 2131233410;
    public static int mtrl_checkbox_button_icon_checked_unchecked = 2131233411;
    public static int mtrl_checkbox_button_icon_indeterminate_checked = 2131233412;
    public static int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131233413;
    public static int mtrl_checkbox_button_icon_unchecked_checked = 2131233414;
    public static int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131233415;
    public static int mtrl_checkbox_button_unchecked_checked = 2131233416;
    public static int mtrl_dialog_background = 2131233417;
    public static int mtrl_dropdown_arrow = 2131233418;
    public static int mtrl_ic_arrow_drop_down = 2131233419;
    public static int mtrl_ic_arrow_drop_up = 2131233420;
    public static int mtrl_ic_cancel = 2131233421;
    public static int mtrl_ic_check_mark = 2131233422;
    public static int mtrl_ic_checkbox_checked = 2131233423;
    public static int mtrl_ic_checkbox_unchecked = 2131233424;
    public static int mtrl_ic_error = 2131233425;
    public static int mtrl_ic_indeterminate = 2131233426;
    public static int mtrl_navigation_bar_item_background = 2131233427;
    public static int mtrl_popupmenu_background = 2131233428;
    public static int mtrl_popupmenu_background_overlay = 2131233429;
    /**
     * The thumb and track names here run consecutively from 2131233430 to 2131233441. Paired
     * states such as _checked_pressed and _pressed_checked are separate fields with their own
     * values.
     */
    public static int mtrl_switch_thumb = 2131233430;
    public static int mtrl_switch_thumb_checked = 2131233431;
    public static int mtrl_switch_thumb_checked_pressed = 2131233432;
    public static int mtrl_switch_thumb_checked_unchecked = 2131233433;
    public static int mtrl_switch_thumb_pressed = 2131233434;
    public static int mtrl_switch_thumb_pressed_checked = 2131233435;
    public static int mtrl_switch_thumb_pressed_unchecked = 2131233436;
    public static int mtrl_switch_thumb_unchecked = 2131233437;
    public static int mtrl_switch_thumb_unchecked_checked = 2131233438;
    public static int mtrl_switch_thumb_unchecked_pressed = 2131233439;
    public static int mtrl_switch_track = 2131233440;
    public static int mtrl_switch_track_decoration = 2131233441;
    public static int mtrl_tabs_default_indicator = 2131233442;
    public static int navigation_empty_icon = 2131233443;
    public static int notification_action_background = 2131233444;
    public static int notification_bg = 2131233445;
    public static int notification_bg_low = 2131233446;
    public static int notification_bg_low_normal = 2131233447;
    public static int notification_bg_low_pressed = 2131233448;
    public static int notification_bg_normal = 2131233449;
    public static int notification_bg_normal_pressed = 2131233450;
    public static int notification_icon_background = 2131233451;
    public static int notification_oversize_large_icon_bg = 2131233452;
    public static int notification_template_icon_bg = 2131233453;
    public static int notification_template_icon_low_bg = 2131233454;
    public static int notification_tile_bg = 2131233455;
    public static int notify_panel_notification_icon_bg = 2131233456;
    /**
     * A jump of 77 occurs here, from 2131233456 to 2131233533.
     */
    public static int pie_logo_brand_universal_primary = 2131233533;
    /**
     * Six numbers are skipped here (2131233533 to 2131233539), then one more before the next field
     * (2131233541).
     */
    public static int preference_list_divider_material = 2131233539;
    public static int ratingbar_large = 2131233541;
    public static int ratingbar_medium = 2131233542;
    public static int ratingbar_small = 2131233543;
    /**
     * The largest step in the file occurs here, 143, from 2131233543 to 2131233686.
     */
    public static int snackbar_background = 2131233686;
    public static int spinner_bg = 2131233687;
    /**
     * Five numbers are skipped before this field (2131233687 to 2131233693), and two more before
     * the next field (2131233696).
     */
    public static int test_level_drawable = 2131233693;
    public static int tooltip_frame_dark = 2131233696;
    /**
     * This is the last and largest value. Between the first field (2131231119) and this one lie
     * 2579 possible values shared by 1829 fields, so at least 750 numbers in that span belong to
     * no field here. The top value stays 16249950 below Integer.MAX_VALUE (2147483647), so adding
     * 1 to it cannot overflow an int.
     */
    public static int tooltip_frame_light = 2131233697;
}
