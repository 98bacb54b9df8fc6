/*
 * Public static int constants named for stamp card screens, grouped by screen area below. None is
 * final, so any code can reassign them, and the values are plain literals with no link to the code
 * shown here.
 */
package com.privomex.tellenia;

public final class TelleNiaStringIds {
    /**
     * Texts named for the screen shown when there are no cards.
     */
    public static int stamp_no_cards_title = 2132020960;
    public static int stamp_no_cards_body = 2132020958;
    public static int stamp_no_cards_button = 2132020959;
    public static int stamp_card_see_all_restaurants = 2132020943;
    public static int stamp_card_terms_and_conditions = 2132020944;
    public static int stamp_cards_activity_tagline = 2132020945;
    public static int stamp_cards_activity_tagline_link = 2132020946;
    public static int stamp_cards_page_title = 2132020948;
    public static int stamp_help_page_title = 2132020952;

    public static int stamp_main_page_title = 2132020957;
    /**
     * Error state of the help page: title, description and retry.
     */
    public static int stamp_help_error_title = 2132020951;
    public static int stamp_help_error_description = 2132020949;
    public static int stamp_help_error_retry = 2132020950;

    /**
     * Login prompt texts, including the create-account button.
     */
    public static int stamp_login_title = 2132020956;
    public static int stamp_login_subtitle = 2132020955;
    public static int stamp_login_button = 2132020953;
    public static int stamp_login_create_account_button = 2132020954;

    public static int stamp_card_loading_cd = 2132020929;

    public static int offers_stamp_up_button_cd = 2132019794;

    /**
     * Menu widget texts for its no-stamp-card, stamps, filled and reward states.
     */
    public static int stamp_card_menu_widget_no_stampcard_title = 2132020934;
    public static int stamp_card_menu_widget_no_stampcard_cta = 2132020932;
    public static int stamp_card_menu_widget_no_stampcard_earn_cta = 2132020933;
    public static int stamp_card_menu_widget_your_stamps_title = 2132020939;
    public static int stamp_card_menu_widget_reward_title = 2132020937;
    public static int stamp_card_menu_widget_your_reward_title = 2132020938;
    public static int stamp_card_menu_widget_filled_cta = 2132020931;
    public static int stamp_card_menu_widget_reward_cta = 2132020936;
    public static int stamp_card_menu_widget_filled_cd = 2132020930;
    public static int stamp_card_menu_widget_reward_cd = 2132020935;

    /**
     * Section titles for in-progress and reward cards.
     */
    public static int stamp_card_in_progress_section_title = 2132020927;
    public static int stamp_card_reward_section_title = 2132020940;
}
