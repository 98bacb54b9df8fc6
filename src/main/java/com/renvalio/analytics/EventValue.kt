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
        }
    }
}
