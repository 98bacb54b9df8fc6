/*
 * Maps 1501 icon-variant names to fixed int values, one public static field per variant, and has
 * no methods, so a value can only be had by reading a field by name. Names are ic_pie_, a group,
 * an icon and optional _filled and _large suffixes, and fields are listed largely in name order
 * within each group. Values rise by one from each field to the next, from 2131231425 to 2131232926
 * with 2131232874 skipped, so no two fields share a value. The fields are not final, so they are
 * not compile-time constants: they cannot be switch case labels, and they are assigned during
 * class initialization, which the first field read triggers.
 */
package app.pie;

// Drawable resource ids of the pie icon set.
public final class PieDrawableIds {
    /**
     * Age-limit group, six fields from 2131231425 to 2131231430: three ages, each with a _filled
     * and a _filled_large form and no plain form. A name such as ic_pie_agelimit_over_18 or
     * ic_pie_agelimit_over_18_large matches no field here and does not compile as a field access.
     * Each large form sits one above its small form, e.g. over_16_filled is 2131231425 and
     * over_16_filled_large is 2131231426.
     */
    public static int ic_pie_agelimit_over_16_filled = 2131231425;
    public static int ic_pie_agelimit_over_16_filled_large = 2131231426;
    public static int ic_pie_agelimit_over_18_filled = 2131231427;
    public static int ic_pie_agelimit_over_18_filled_large = 2131231428;
    public static int ic_pie_agelimit_over_21_filled = 2131231429;
    public static int ic_pie_agelimit_over_21_filled_large = 2131231430;
    /**
     * Alert group, 18 fields from 2131231431 to 2131231448. The four circle and triangle icons
     * carry four forms in the order plain, _filled, _filled_large, _large, because "_filled" sorts
     * before "_large". That puts the large outline three above the plain one: alert_circle is
     * 2131231431 and alert_circle_large is 2131231434. info_marker has only plain and _large, one
     * apart at 2131231447 and 2131231448, so no fixed offset leads from a name to its large form
     * across icons.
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
    public static int ic_pie_alert_info_info_marker = 2131231447;
    public static int ic_pie_alert_info_info_marker_large = 2131231448;
    /**
     * App group, eight fields from 2131231449 to 2131231456: four icons, each with a plain and a
     * _large form and no filled form. Here the large value is the plain value plus one, e.g.
     * app_order is 2131231449 and app_order_large is 2131231450. That +1 holds only for names with
     * no sub-icons sorting between the two, so read the named field rather than adding one.
     */
    public static int ic_pie_app_app_order = 2131231449;
    public static int ic_pie_app_app_order_large = 2131231450;
    public static int ic_pie_app_app_restaurant = 2131231451;
    public static int ic_pie_app_app_restaurant_large = 2131231452;
    public static int ic_pie_app_app_success = 2131231453;
    public static int ic_pie_app_app_success_large = 2131231454;
    public static int ic_pie_app_app_users = 2131231455;
    public static int ic_pie_app_app_users_large = 2131231456;
    /**
     * Arrow group, 18 fields from 2131231457 to 2131231474. Name order puts the four
     * arrow_down_circle forms between arrow_down (2131231457) and arrow_down_large (2131231462),
     * five apart, because "_circle" sorts before "_large". in_circle and out_circle are their own
     * names with plain and _large only, and up_left follows up_large because "_large" sorts before
     * "_left".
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
    /**
     * The av group, 34 fields from 2131231475 to 2131231508. A _circle sub-icon pushes the large
     * form further away: pause is 2131231491, the four pause_circle forms fill 2131231492 to
     * 2131231495, and pause_large lands at 2131231496. play repeats that shape from 2131231497 to
     * 2131231502. image_add sorts before image_filled, so image_add_large (2131231481) comes
     * before the filled image forms.
     */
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
    public static int ic_pie_av_microphone_filled = 2131231488;
    public static int ic_pie_av_microphone_filled_large = 2131231489;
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
    /**
     * The bag_basket group, eight fields from 2131231509 to 2131231516. Only the bag icon has
     * filled forms, at 2131231512 and 2131231513. backpack and basket are plain and _large pairs
     * one apart, so no filled backpack or basket field exists to read.
     */
    public static int ic_pie_bag_basket_backpack = 2131231509;
    public static int ic_pie_bag_basket_backpack_large = 2131231510;
    public static int ic_pie_bag_basket_bag = 2131231511;
    public static int ic_pie_bag_basket_bag_filled = 2131231512;
    public static int ic_pie_bag_basket_bag_filled_large = 2131231513;
    public static int ic_pie_bag_basket_bag_large = 2131231514;
    public static int ic_pie_bag_basket_basket = 2131231515;
    public static int ic_pie_bag_basket_basket_large = 2131231516;
    /**
     * Benefits group, 26 fields from 2131231517 to 2131231542. gift and gift_card are separate
     * icons whose names share a prefix, so the listing interleaves them: gift 2131231517,
     * gift_card and its large form at 2131231518 and 2131231519, then gift_filled and
     * gift_filled_large, and finally gift_large at 2131231522, five above gift. The other five
     * icons each have four consecutive forms in plain, _filled, _filled_large, _large order.
     */
    public static int ic_pie_benefits_gift = 2131231517;
    public static int ic_pie_benefits_gift_card = 2131231518;
    public static int ic_pie_benefits_gift_card_large = 2131231519;
    public static int ic_pie_benefits_gift_filled = 2131231520;
    public static int ic_pie_benefits_gift_filled_large = 2131231521;
    public static int ic_pie_benefits_gift_large = 2131231522;
    public static int ic_pie_benefits_loyalty_card = 2131231523;
    public static int ic_pie_benefits_loyalty_card_filled = 2131231524;
    public static int ic_pie_benefits_loyalty_card_filled_large = 2131231525;
    public static int ic_pie_benefits_loyalty_card_large = 2131231526;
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
    /**
     * Two fields, 2131231543 and 2131231544: a plain and a _large form one apart, with no filled
     * form.
     */
    public static int ic_pie_brand_brand_highlight = 2131231543;
    public static int ic_pie_brand_brand_highlight_large = 2131231544;
    /**
     * Calendar group, 18 fields from 2131231545 to 2131231562. The plain calendar is 2131231545
     * but calendar_large is 2131231558, 13 above. add, alert, day, edit, error and filled all sort
     * before "_large", while repeat and star sort after it. Only the base calendar icon has filled
     * forms.
     */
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
    /**
     * Caret group, 16 fields from 2131231563 to 2131231578: down, left, right and up, each with
     * plain, _filled, _filled_large and _large forms in four consecutive values. Within this group
     * alone, a direction's forms sit at its plain value plus 0, 1, 2 and 3, e.g. caret_left
     * 2131231567 through caret_left_large 2131231570.
     */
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
    /**
     * Chat group, 12 fields from 2131231579 to 2131231590. The base chat icon is 2131231579 and
     * chat_large is the last value, 2131231590, eleven above, because the bot, conversation,
     * filled, heart and help names all sort before "_large". Only the base icon has filled forms.
     */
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
    /**
     * Chevron group, 14 fields from 2131231591 to 2131231604: seven icons, each a plain and _large
     * pair one apart, e.g. chevron_split is 2131231601 and 2131231602. None has a filled form, so
     * a _filled chevron name matches no field.
     */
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
    /**
     * Communication group, 14 fields from 2131231605 to 2131231618. copy and email have four forms
     * each and send has two. share and share_2 are separate icons; because "_2" sorts before
     * "_large", share_2 and share_2_large (2131231616, 2131231617) sit between share (2131231615)
     * and share_large (2131231618).
     */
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
    public static int ic_pie_communication_share_2 = 2131231616;
    public static int ic_pie_communication_share_2_large = 2131231617;
    public static int ic_pie_communication_share_large = 2131231618;
    /**
     * Controls group, eight fields from 2131231619 to 2131231626: checkbox and radio, each in a
     * selected and an unselected state with a plain and a _large form. The two states are separate
     * names, not _filled forms, so they are two apart, e.g. checkbox_selected 2131231619 and
     * checkbox_unselected 2131231621.
     */
    public static int ic_pie_controls_checkbox_selected = 2131231619;
    public static int ic_pie_controls_checkbox_selected_large = 2131231620;
    public static int ic_pie_controls_checkbox_unselected = 2131231621;
    public static int ic_pie_controls_checkbox_unselected_large = 2131231622;
    public static int ic_pie_controls_radio_selected = 2131231623;
    public static int ic_pie_controls_radio_selected_large = 2131231624;
    public static int ic_pie_controls_radio_unselected = 2131231625;
    public static int ic_pie_controls_radio_unselected_large = 2131231626;
    /**
     * Corporate group, 22 fields from 2131231627 to 2131231648: eleven icons, each a plain and
     * _large pair one apart, with no filled form. chart_increase and chart_marker share a prefix
     * but are independent icons, at 2131231627 and 2131231629.
     */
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
    /**
     * Currency group, 22 fields from 2131231649 to 2131231670. Only conversion_rate has filled
     * forms, at 2131231650 and 2131231651. The nine currency symbols after it are plain and _large
     * pairs one apart, e.g. currency_euro is 2131231655 and currency_euro_large is 2131231656.
     */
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
    /**
     * Dietary group, 40 fields from 2131231671 to 2131231710: eighteen icons as plain and _large
     * pairs, then vegetarian, the last name, with four forms from 2131231707 to 2131231710. No
     * other dietary icon has a filled form, so a filled style is available here only for
     * vegetarian.
     */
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
    /**
     * Documents group, eight fields from 2131231711 to 2131231718: four icons, each a plain and
     * _large pair one apart, with no filled forms.
     */
    public static int ic_pie_documents_consent = 2131231711;
    public static int ic_pie_documents_consent_large = 2131231712;
    public static int ic_pie_documents_cookie_policy = 2131231713;
    public static int ic_pie_documents_cookie_policy_large = 2131231714;
    public static int ic_pie_documents_document = 2131231715;
    public static int ic_pie_documents_document_large = 2131231716;
    public static int ic_pie_documents_terms_and_conditions = 2131231717;
    public static int ic_pie_documents_terms_and_conditions_large = 2131231718;
    /**
     * Elements group, twelve fields from 2131231719 to 2131231730: six icons as plain and _large
     * pairs one apart, e.g. elements_sun is 2131231727 and elements_sun_large is 2131231728.
     */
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
    /**
     * Eye group, eight fields from 2131231731 to 2131231738: eye_off and eye_on, each with four
     * forms in plain, _filled, _filled_large, _large order. eye_off comes first because "off"
     * sorts before "on".
     */
    public static int ic_pie_eye_eye_off = 2131231731;
    public static int ic_pie_eye_eye_off_filled = 2131231732;
    public static int ic_pie_eye_eye_off_filled_large = 2131231733;
    public static int ic_pie_eye_eye_off_large = 2131231734;
    public static int ic_pie_eye_eye_on = 2131231735;
    public static int ic_pie_eye_eye_on_filled = 2131231736;
    public static int ic_pie_eye_eye_on_filled_large = 2131231737;
    public static int ic_pie_eye_eye_on_large = 2131231738;
    /**
     * Flag group, 27 fields from 2131231739 to 2131231765, one per region, with no _large and no
     * _filled form. Code that appends _large to an icon name finds no field for any flag. Regions
     * are listed in name order, each one above the previous, e.g. flag_australia is 2131231739 and
     * flag_austria is 2131231740.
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
    public static int ic_pie_flag_saudi_arabia = 2131231758;
    public static int ic_pie_flag_slovakia = 2131231759;
    public static int ic_pie_flag_spain = 2131231760;
    public static int ic_pie_flag_switzerland = 2131231761;
    public static int ic_pie_flag_turkey = 2131231762;
    public static int ic_pie_flag_ukraine = 2131231763;
    public static int ic_pie_flag_united_kingdom = 2131231764;
    public static int ic_pie_flag_united_states = 2131231765;
    /**
     * Food group, 38 fields from 2131231766 to 2131231803. alcohol (2131231766 to 2131231769) and
     * the base food icon (2131231774 to 2131231777) have four forms, and the other fifteen icons
     * are plain and _large pairs. kebab and kebab_bowl interleave as their names sort: kebab
     * 2131231784, kebab_bowl 2131231785 and 2131231786, then kebab_large 2131231787.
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
    /**
     * Fullscreen group, four fields from 2131231804 to 2131231807: exit and expand, each a plain
     * and _large pair one apart.
     */
    public static int ic_pie_fullscreen_fullscreen_exit = 2131231804;
    public static int ic_pie_fullscreen_fullscreen_exit_large = 2131231805;
    public static int ic_pie_fullscreen_fullscreen_expand = 2131231806;
    public static int ic_pie_fullscreen_fullscreen_expand_large = 2131231807;
    /**
     * Functionality group, 96 fields from 2131231808 to 2131231903, with two or four forms per
     * name. Most names are plain and _large pairs one apart, e.g. archive is 2131231808 and
     * 2131231809. bookmark, edit, filters, grid_view, restricted, settings and trash hold four
     * consecutive forms each.
     */
    public static int ic_pie_functionality_archive = 2131231808;
    public static int ic_pie_functionality_archive_large = 2131231809;
    public static int ic_pie_functionality_bookmark = 2131231810;
    public static int ic_pie_functionality_bookmark_filled = 2131231811;
    public static int ic_pie_functionality_bookmark_filled_large = 2131231812;
    public static int ic_pie_functionality_bookmark_large = 2131231813;
    /**
     * check has a separate check_circle name whose four forms sort before "_large", so check is
     * 2131231814 and check_large is 2131231819. close, minus and plus repeat this six-field shape,
     * e.g. close 2131231820 to close_large 2131231825.
     */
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
    public static int ic_pie_functionality_double_check = 2131231826;
    public static int ic_pie_functionality_double_check_large = 2131231827;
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
    /**
     * more_horizontal and more_vertical, like navigation_collapse and navigation_expand and the
     * two image_flip names, are distinct names for two orientations or states, not forms of one
     * icon. Each is a plain and _large pair one apart.
     */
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
    /**
     * restricted, settings and trash carry four forms while most names in this group carry two.
     * The filled pair follows the plain form directly, e.g. restricted 2131231880 and
     * restricted_filled 2131231881.
     */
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
     * sort is 2131231890 but sort_large is 2131231895, because sort_ascending and sort_descending,
     * each with a _large form, sort between them. switch_product follows sort_large because "sort"
     * sorts before "switch".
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
    /**
     * Home group, four fields from 2131231904 to 2131231907: the house icon in plain, _filled,
     * _filled_large and _large forms, so plain to large is +3 here.
     */
    public static int ic_pie_home_house = 2131231904;
    public static int ic_pie_home_house_filled = 2131231905;
    public static int ic_pie_home_house_filled_large = 2131231906;
    public static int ic_pie_home_house_large = 2131231907;
    /**
     * Language group, four fields from 2131231908 to 2131231911. language_language has plain and
     * _large forms. translate has only _filled and _filled_large, so a translate name without
     * _filled does not compile as a field access.
     */
    public static int ic_pie_language_language = 2131231908;
    public static int ic_pie_language_language_large = 2131231909;
    public static int ic_pie_language_translate_filled = 2131231910;
    public static int ic_pie_language_translate_filled_large = 2131231911;
    /**
     * Link group, six fields from 2131231912 to 2131231917. link_external sorts between link and
     * link_large, so link is 2131231912 and link_large is 2131231915. unlink follows at
     * 2131231916.
     */
    public static int ic_pie_link_link = 2131231912;
    public static int ic_pie_link_link_external = 2131231913;
    public static int ic_pie_link_link_external_large = 2131231914;
    public static int ic_pie_link_link_large = 2131231915;
    public static int ic_pie_link_unlink = 2131231916;
    public static int ic_pie_link_unlink_large = 2131231917;
    /**
     * Location group, 28 fields from 2131231918 to 2131231945. geolocation's four _circle forms
     * come before its own filled forms, so geolocation is 2131231918 and geolocation_large is
     * 2131231925. location_pin has filled forms plus food, restaurant and user sub-icons. Only
     * food sorts before "_large", which puts location_pin_large at 2131231933, seven above
     * location_pin at 2131231926.
     */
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
    /**
     * Lock group, six fields from 2131231946 to 2131231951. key_large (2131231947) comes before
     * key_unlock (2131231948) because "_large" sorts before "_unlock". Here the large form is one
     * above plain, unlike groups whose sub-icons sort earlier.
     */
    public static int ic_pie_lock_key = 2131231946;
    public static int ic_pie_lock_key_large = 2131231947;
    public static int ic_pie_lock_key_unlock = 2131231948;
    public static int ic_pie_lock_key_unlock_large = 2131231949;
    public static int ic_pie_lock_lock = 2131231950;
    public static int ic_pie_lock_lock_large = 2131231951;
    /**
     * Logo group, eight fields from 2131231952 to 2131231959. points is a plain and _large pair.
     * skip has a _circle sub-icon whose four forms sit between skip (2131231954) and skip_large
     * (2131231959).
     */
    public static int ic_pie_logo_points = 2131231952;
    public static int ic_pie_logo_points_large = 2131231953;
    public static int ic_pie_logo_skip = 2131231954;
    public static int ic_pie_logo_skip_circle = 2131231955;
    public static int ic_pie_logo_skip_circle_filled = 2131231956;
    public static int ic_pie_logo_skip_circle_filled_large = 2131231957;
    public static int ic_pie_logo_skip_circle_large = 2131231958;
    public static int ic_pie_logo_skip_large = 2131231959;
    /**
     * Misc group, 78 fields from 2131231960 to 2131232037, mostly plain and _large pairs one
     * apart, e.g. misc_bakery is 2131231960 and misc_bakery_large is 2131231961.
     */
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
    public static int ic_pie_misc_drone = 2131231984;
    public static int ic_pie_misc_drone_large = 2131231985;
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
    /**
     * pet_supplies and pharmacy each have an _alt name that sorts before "_large", so the large
     * form is three above the plain one. pet_supplies is 2131232012 and pet_supplies_large is
     * 2131232015; pharmacy is 2131232016 and pharmacy_large is 2131232019.
     */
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
    /**
     * sponsored has only _filled and _filled_large forms (2131232026, 2131232027). No plain or
     * unfilled large sponsored field exists.
     */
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
    public static int ic_pie_misc_weight = 2131232036;
    public static int ic_pie_misc_weight_large = 2131232037;
    /**
     * Notifications group, six fields from 2131232038 to 2131232043. notification has four forms
     * ending with notification_large at 2131232041. notification_off sorts after it because "l"
     * precedes "o", and it is a plain and _large pair at 2131232042 and 2131232043.
     */
    public static int ic_pie_notifications_notification = 2131232038;
    public static int ic_pie_notifications_notification_filled = 2131232039;
    public static int ic_pie_notifications_notification_filled_large = 2131232040;
    public static int ic_pie_notifications_notification_large = 2131232041;
    public static int ic_pie_notifications_notification_off = 2131232042;
    public static int ic_pie_notifications_notification_off_large = 2131232043;
    /**
     * Number group, four fields from 2131232044 to 2131232047: number_symbol and numero_symbol,
     * two separate names, each a plain and _large pair.
     */
    public static int ic_pie_number_number_symbol = 2131232044;
    public static int ic_pie_number_number_symbol_large = 2131232045;
    public static int ic_pie_number_numero_symbol = 2131232046;
    public static int ic_pie_number_numero_symbol_large = 2131232047;
    /**
     * Online group, 22 fields from 2131232048 to 2131232069. cloud_large (2131232053) falls among
     * the cloud sub-icons: download and error sort before "_large", and success and upload after.
     * So cloud is 2131232048 and its large form is five above. wifi_alert likewise sits between
     * wifi (2131232066) and wifi_large (2131232069).
     */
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
     * Pay group, 56 fields from 2131232070 to 2131232125, with two or four forms per name. cash
     * and cash_card interleave: cash 2131232078, the four cash_card forms 2131232079 to
     * 2131232082, cash_filled and cash_filled_large, then cash_large at 2131232085, seven above
     * cash.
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
    /**
     * credit_card_home's four forms, 2131232097 to 2131232100, fall between
     * credit_card_filled_large and credit_card_large (2131232101). So credit_card_large is seven
     * above credit_card at 2131232094.
     */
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
    /**
     * wallet_add sorts before wallet_filled. wallet is 2131232120, wallet_add and wallet_add_large
     * take 2131232121 and 2131232122, and wallet_large ends the group at 2131232125.
     */
    public static int ic_pie_pay_wallet = 2131232120;
    public static int ic_pie_pay_wallet_add = 2131232121;
    public static int ic_pie_pay_wallet_add_large = 2131232122;
    public static int ic_pie_pay_wallet_filled = 2131232123;
    public static int ic_pie_pay_wallet_filled_large = 2131232124;
    public static int ic_pie_pay_wallet_large = 2131232125;
    /**
     * Payment card group, 191 fields from 2131232126 to 2131232316; no group has more. A name
     * comes as a plain and _filled pair one apart, or as a lone plain or lone _filled field. None
     * has a _large form, so a _large suffix matches no field here.
     */
    public static int ic_pie_payment_card_abn = 2131232126;
    public static int ic_pie_payment_card_abn_filled = 2131232127;
    public static int ic_pie_payment_card_account_credit = 2131232128;
    public static int ic_pie_payment_card_account_credit_filled = 2131232129;
    public static int ic_pie_payment_card_affirm = 2131232130;
    public static int ic_pie_payment_card_affirm_filled = 2131232131;
    public static int ic_pie_payment_card_afterpay = 2131232132;
    public static int ic_pie_payment_card_alipay = 2131232133;
    public static int ic_pie_payment_card_alipay_filled = 2131232134;
    /**
     * This name has a _filled field and no plain field. The same holds for the fields at
     * 2131232161, 2131232168, 2131232169, 2131232170, 2131232173 and 2131232176, among others
     * further down, so the plain form of these names does not compile as a field access.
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
     * The lanralia pair (2131232215, 2131232216) breaks name order by standing before the k
     * entries. Its values still continue the one-step rise, so sorting these fields by name would
     * no longer sort them by value.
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
    public static int ic_pie_payment_card_payconiq_filled = 2131232241;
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
    /**
     * This entry is spelled differently from its thumbnail counterpart at 2131232593 and its
     * default counterpart at 2131232407. A name derived by swapping the card prefix for another
     * prefix finds no field for it.
     */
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
     * Payment default group, 94 fields from 2131232317 to 2131232410, one field per name with no
     * _filled or _large form. Many names split words with an underscore that the card and
     * thumbnail groups write joined, and a few are spelled differently. At least the names at
     * 2131232320 and 2131232393 have no card or thumbnail counterpart, while card names such as
     * cash, voucher and wallet have no entry here. Swapping the prefix of a card field therefore
     * does not reliably yield a default field.
     */
    public static int ic_pie_payment_default_abn = 2131232317;
    public static int ic_pie_payment_default_affirm = 2131232318;
    public static int ic_pie_payment_default_afterpay = 2131232319;
    public static int ic_pie_payment_default_afterpay_2 = 2131232320;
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
    public static int ic_pie_payment_default_payconiq = 2131232373;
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
     * Payment thumbnail group, 191 fields from 2131232411 to 2131232601, with the same entries in
     * the same order as the card group apart from the spelling at 2131232593. Because the 94
     * default fields sit between two 191-field groups, each thumbnail value is its card
     * counterpart plus 285 (191 + 94). For example, card credit_card is 2131232174 and thumbnail
     * credit_card is 2131232459. That relation holds only while both groups keep identical
     * entries, so read the named field.
     */
    public static int ic_pie_payment_thumbnail_abn = 2131232411;
    public static int ic_pie_payment_thumbnail_abn_filled = 2131232412;
    public static int ic_pie_payment_thumbnail_account_credit = 2131232413;
    public static int ic_pie_payment_thumbnail_account_credit_filled = 2131232414;
    public static int ic_pie_payment_thumbnail_affirm = 2131232415;
    public static int ic_pie_payment_thumbnail_affirm_filled = 2131232416;
    public static int ic_pie_payment_thumbnail_afterpay = 2131232417;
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
    public static int ic_pie_payment_thumbnail_payconiq_filled = 2131232526;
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
     * People group, 44 fields from 2131232602 to 2131232645. baby_kid is a plain and _large pair
     * at 2131232602 and 2131232603.
     */
    public static int ic_pie_people_baby_kid = 2131232602;
    public static int ic_pie_people_baby_kid_large = 2131232603;
    /**
     * Three face expressions, excited, happy and neutral, each have four consecutive forms in
     * plain, _filled, _filled_large, _large order, starting at 2131232604, 2131232608 and
     * 2131232612.
     */
    public static int ic_pie_people_face_excited = 2131232604;
    public static int ic_pie_people_face_excited_filled = 2131232605;
    public static int ic_pie_people_face_excited_filled_large = 2131232606;
    public static int ic_pie_people_face_excited_large = 2131232607;
    public static int ic_pie_people_face_happy = 2131232608;
    public static int ic_pie_people_face_happy_filled = 2131232609;
    public static int ic_pie_people_face_happy_filled_large = 2131232610;
    public static int ic_pie_people_face_happy_large = 2131232611;
    public static int ic_pie_people_face_neutral = 2131232612;
    public static int ic_pie_people_face_neutral_filled = 2131232613;
    public static int ic_pie_people_face_neutral_filled_large = 2131232614;
    public static int ic_pie_people_face_neutral_large = 2131232615;
    /**
     * add, cancelled, circle, community, filled, group and highlight sort before "_large", while
     * marker, move, partnership, repeat and shield sort after it. So user is 2131232616 and
     * user_large is 2131232633, seventeen above. users follows them all because "_" sorts before
     * "s".
     */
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
     * Pie group, ten fields from 2131232646 to 2131232655: five icons, each a plain and _large
     * pair one apart. In ic_pie_pie_pie the group name pie is followed by the icon name pie.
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
    /**
     * Two fields, 2131232656 and 2131232657: the plain and _large placeholder forms.
     */
    public static int ic_pie_placeholder_placeholder = 2131232656;
    public static int ic_pie_placeholder_placeholder_large = 2131232657;
    /**
     * Reaction group, 14 fields from 2131232658 to 2131232671. heart has four consecutive forms.
     * star has a _circle sub-icon and a half_filled form with no plain half form, so star is
     * 2131232662 and star_large is 2131232671, nine above and the last value in the group.
     */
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
    /**
     * Restaurant group, 50 fields from 2131232672 to 2131232721, mostly plain and _large pairs.
     * cutlery has circle_filled forms with no plain cutlery_circle, giving cutlery 2131232674 and
     * cutlery_large 2131232679.
     */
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
    /**
     * prepare_bag sorts before prepare_large and prepare_pause after it. So prepare is 2131232696,
     * prepare_large is 2131232699 and prepare_pause is 2131232700.
     */
    public static int ic_pie_restaurant_prepare = 2131232696;
    public static int ic_pie_restaurant_prepare_bag = 2131232697;
    public static int ic_pie_restaurant_prepare_bag_large = 2131232698;
    public static int ic_pie_restaurant_prepare_large = 2131232699;
    public static int ic_pie_restaurant_prepare_pause = 2131232700;
    public static int ic_pie_restaurant_prepare_pause_large = 2131232701;
    /**
     * receipt_error sorts before receipt_large and receipt_success after it, so receipt
     * (2131232702) and receipt_large (2131232705) are three apart.
     */
    public static int ic_pie_restaurant_receipt = 2131232702;
    public static int ic_pie_restaurant_receipt_error = 2131232703;
    public static int ic_pie_restaurant_receipt_error_large = 2131232704;
    public static int ic_pie_restaurant_receipt_large = 2131232705;
    public static int ic_pie_restaurant_receipt_success = 2131232706;
    public static int ic_pie_restaurant_receipt_success_large = 2131232707;
    /**
     * restaurant_restaurant has cancelled, filled and menu names around its large form. The plain
     * form is 2131232708, restaurant_large is 2131232713, and restaurant_menu follows at
     * 2131232714 because "l" precedes "m".
     */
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
    /**
     * Ribbon group, six fields from 2131232722 to 2131232727: heart, star and success, each a
     * plain and _large pair one apart.
     */
    public static int ic_pie_ribbon_ribbon_heart = 2131232722;
    public static int ic_pie_ribbon_ribbon_heart_large = 2131232723;
    public static int ic_pie_ribbon_ribbon_star = 2131232724;
    public static int ic_pie_ribbon_ribbon_star_large = 2131232725;
    public static int ic_pie_ribbon_ribbon_success = 2131232726;
    public static int ic_pie_ribbon_ribbon_success_large = 2131232727;
    /**
     * Social group, 72 fields from 2131232728 to 2131232799: twelve icons of six fields each. Most
     * have a _circle name with four forms followed by a _static plain and _large pair, e.g.
     * android_circle at 2131232728 to 2131232731 and android_static at 2131232732 and 2131232733.
     */
    public static int ic_pie_social_android_circle = 2131232728;
    public static int ic_pie_social_android_circle_filled = 2131232729;
    public static int ic_pie_social_android_circle_filled_large = 2131232730;
    public static int ic_pie_social_android_circle_large = 2131232731;
    public static int ic_pie_social_android_static = 2131232732;
    public static int ic_pie_social_android_static_large = 2131232733;
    /**
     * This icon has a plain and _large pair instead of a _static pair, with its four _circle forms
     * between them. The plain form is 2131232734 and the large form is 2131232739.
     */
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
     * This field puts _large before _static instead of after it. Appending _large to the static
     * name at 2131232775 finds no field, and the large form sorts ahead of the plain one here:
     * 2131232774 versus 2131232775.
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
    /**
     * Stampcard group, ten fields from 2131232800 to 2131232809. percentage is a plain and _large
     * pair. stampcard's four stampcard_10 forms sort first because "_1" precedes "_f" and "_l", so
     * stampcard is 2131232802 and stampcard_large is 2131232809.
     */
    public static int ic_pie_stampcard_percentage = 2131232800;
    public static int ic_pie_stampcard_percentage_large = 2131232801;
    public static int ic_pie_stampcard_stampcard = 2131232802;
    public static int ic_pie_stampcard_stampcard_10 = 2131232803;
    public static int ic_pie_stampcard_stampcard_10_filled = 2131232804;
    public static int ic_pie_stampcard_stampcard_10_filled_large = 2131232805;
    public static int ic_pie_stampcard_stampcard_10_large = 2131232806;
    public static int ic_pie_stampcard_stampcard_filled = 2131232807;
    public static int ic_pie_stampcard_stampcard_filled_large = 2131232808;
    public static int ic_pie_stampcard_stampcard_large = 2131232809;
    /**
     * Technology group, 42 fields from 2131232810 to 2131232851. ai and ai_2 interleave: ai is
     * 2131232810, the four ai_2 forms take 2131232811 to 2131232814, then come ai_filled and
     * ai_filled_large, and ai_large lands at 2131232817.
     */
    public static int ic_pie_technology_ai = 2131232810;
    public static int ic_pie_technology_ai_2 = 2131232811;
    public static int ic_pie_technology_ai_2_filled = 2131232812;
    public static int ic_pie_technology_ai_2_filled_large = 2131232813;
    public static int ic_pie_technology_ai_2_large = 2131232814;
    public static int ic_pie_technology_ai_filled = 2131232815;
    public static int ic_pie_technology_ai_filled_large = 2131232816;
    public static int ic_pie_technology_ai_large = 2131232817;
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
    /**
     * laptop has error, filled, highlight and success names. error, filled and highlight sort
     * before "_large", so laptop is 2131232832 and laptop_large is 2131232839, with laptop_success
     * and its large form after.
     */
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
    /**
     * phone has four forms at 2131232842 to 2131232845, then phone_off as a separate plain and
     * _large pair after phone_large. printer repeats the four-form shape at 2131232848 to
     * 2131232851.
     */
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
    /**
     * Thumbs group, eight fields from 2131232852 to 2131232859: thumbs_down and thumbs_up, four
     * consecutive forms each.
     */
    public static int ic_pie_thumbs_thumbs_down = 2131232852;
    public static int ic_pie_thumbs_thumbs_down_filled = 2131232853;
    public static int ic_pie_thumbs_thumbs_down_filled_large = 2131232854;
    public static int ic_pie_thumbs_thumbs_down_large = 2131232855;
    public static int ic_pie_thumbs_thumbs_up = 2131232856;
    public static int ic_pie_thumbs_thumbs_up_filled = 2131232857;
    public static int ic_pie_thumbs_thumbs_up_filled_large = 2131232858;
    public static int ic_pie_thumbs_thumbs_up_large = 2131232859;
    /**
     * Time group, 14 fields from 2131232860 to 2131232873, the last value before the skipped
     * 2131232874. clock is 2131232860 and clock_large is 2131232867 because add, alert and filled
     * sort before "_large". clock_refresh follows, and stopwatch has four forms.
     */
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
     * Travel_transport group, 32 fields from 2131232875 to 2131232906. It starts two above the
     * previous field rather than one, so counting positions from the first field is off by one
     * from here on. This is the 1450th field, but its value is 2131231425 + 1450 rather than +
     * 1449.
     */
    public static int ic_pie_travel_transport_bike = 2131232875;
    public static int ic_pie_travel_transport_bike_filled = 2131232876;
    public static int ic_pie_travel_transport_bike_filled_large = 2131232877;
    public static int ic_pie_travel_transport_bike_large = 2131232878;
    /**
     * car_clock sorts between car and car_large, giving car 2131232879 and car_large 2131232882.
     * driver_car and driver_moped are separate names, not forms of car or moped.
     */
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
     * The final group, 20 fields from 2131232907 to 2131232926: ten icons, each a plain and _large
     * pair one apart, ending the class at the highest value, 2131232926.
     */
    public static int ic_pie_uefa_ball = 2131232907;
    public static int ic_pie_uefa_ball_large = 2131232908;
    public static int ic_pie_uefa_fan_festival = 2131232909;
    public static int ic_pie_uefa_fan_festival_large = 2131232910;
    public static int ic_pie_uefa_match_ball = 2131232911;
    public static int ic_pie_uefa_match_ball_large = 2131232912;
    public static int ic_pie_uefa_referee = 2131232913;
    public static int ic_pie_uefa_referee_large = 2131232914;
    public static int ic_pie_uefa_score = 2131232915;
    public static int ic_pie_uefa_score_large = 2131232916;
    public static int ic_pie_uefa_shirt_uniform = 2131232917;
    public static int ic_pie_uefa_shirt_uniform_large = 2131232918;
    public static int ic_pie_uefa_spectators = 2131232919;
    public static int ic_pie_uefa_spectators_large = 2131232920;
    public static int ic_pie_uefa_stadium = 2131232921;
    public static int ic_pie_uefa_stadium_large = 2131232922;
    public static int ic_pie_uefa_ticket = 2131232923;
    public static int ic_pie_uefa_ticket_large = 2131232924;
    public static int ic_pie_uefa_trophy = 2131232925;
    public static int ic_pie_uefa_trophy_large = 2131232926;
}
