/*
 * Names each checkout and menu flag by the string key the flag store holds it under. Every entry's
 * key is its constant name in lower case, except NOOP. The entries stand in alphabetical order of
 * constant name, and no two share a key.
 */
package app.featureflags

/**
 * Flags read through FeatureFlagManager. key is the name the flag store holds it under; a flag
 * that no store sets is off.
 */
enum class CheckoutFeatureKey(val key: String) {
    ALCOHOL_SELF_EXCLUSION("alcohol_self_exclusion"),
    BUILD_DATE_VERSION_CHECK_FEATURE("build_date_version_check_feature"),
    CHECKOUT_AGE_VERIFICATION_CACHE_ENABLED("checkout_age_verification_cache_enabled"),
    CHECKOUT_PREFILL_DELIVERY_ADDRESS("checkout_prefill_delivery_address"),
    FIREBASE_ALLOWLIST("firebase_allowlist"),
    /**
     * This flag and MENU_SMALL_ORDER_FEE have different keys, so the store holds them as two
     * separate flags.
     */
    MENU_BASKET_SMALL_ORDER_FEE("menu_basket_small_order_fee"),
    MENU_BASKET_SUBSTITUTION("menu_basket_substitution"),
    MENU_BUSY_BANNER_TEXT("menu_busy_banner_text"),
    MENU_COLOPHON_ENABLED("menu_colophon_enabled"),
    MENU_DINE_IN("menu_dine_in"),
    MENU_DISPLAY_CALORIES("menu_display_calories"),
    MENU_DISPLAY_DEPOSIT("menu_display_deposit"),
    MENU_DISPLAY_INTAKE_MESSAGE("menu_display_intake_message"),
    MENU_DISPLAY_SERVINGS("menu_display_servings"),
    MENU_DSA_CONTENT_REPORT_ENABLED("menu_dsa_content_report_enabled"),
    MENU_ENABLE_QUANTITY_RESTRICTIONS("menu_enable_quantity_restrictions"),
    MENU_GROUP_ORDERING("menu_group_ordering"),
    MENU_HIDE_CUISINES_IN_HEADER("menu_hide_cuisines_in_header"),
    MENU_MULTI_LANGUAGE("menu_multi_language"),
    MENU_PRODUCT_MORE_INFO("menu_product_more_info"),
    MENU_SMALL_ORDER_FEE("menu_small_order_fee"),
    MENU_STATIC_TEXT_VARIABLE_SERVICE_FEE("menu_static_text_variable_service_fee"),
    /**
     * NOOP's key is empty rather than its lowercased name.
     */
    NOOP(""),
    ORDERS_COMPOSE_MAP_VISIBLE("orders_compose_map_visible"),
    ORDERS_COURIER_MAP_PIN_ICON_ONE_APP("orders_courier_map_pin_icon_one_app"),
    REVIEWS_DECLARATION("reviews_declaration"),
    REWARDS_VOUCHERS_GIFTCARDS("rewards_vouchers_giftcards"),
    REWARDS_VOUCHERS_PAYCODES("rewards_vouchers_paycodes"),
    SNOWPLOW("snowplow"),
    SNOWPLOW_MIGRATION("snowplow_migration"),
    STAMP_CARDS("stamp_cards"),
    STAMP_CARD_DISCOUNT_TOGGLE("stamp_card_discount_toggle"),
    TRACKING_MODULE_ENABLED("tracking_module_enabled"),
    USE_DELIVERY_ZIPCODE("use_delivery_zipcode"),
}
