/*
 * Holds the string constants that analytics events carry as screen names, grouped under
 * Screen.Name so callers write EventValue.Screen.Name.HOME. Each value is a lower-case snake_case
 * identifier; nothing here sends or checks them.
 */
package com.renvalio.analytics

/**
 * Values that analytics events carry.
 */
object EventValue {
    object Screen {
        object Name {
            const val APP_UPDATE = "app_update"
            const val HOME = "home"
            const val SERP = "serp"
            const val ORDER_HISTORY = "order_history"
            const val MENU_REVIEWS = "menu_reviews"
            const val MENU_LANDING = "menu_landing"
            const val MENU_SEARCH = "menu_search"
            const val MENU_BASKET = "menu_basket"
            const val MENU_CATEGORY = "menu_category"
            const val MENU_ALCOHOL_LICENSE = "menu_alcohol_license"
            const val MENU_ITEM_SELECTOR = "menu_item_selector"
        }
    }
}
