/*
 * Builds basket finder analytics events and logs them through the injected EventLogger. Four of
 * the public track methods share buildBaseEvent, which starts a "Complex" event with the screen
 * name, engagement category, basket finder action, restaurant id, basket subtotal and item count.
 * Each of them then adds its own event label before building and logging. trackClose instead
 * builds a "SimpleV2" event with only the screen, category, action and close label. Every event
 * takes its screen name from the host status.
 */
package tracking.basketfinder

import com.renvalio.activebasketfinder.model.CustomizationStatus
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.EventValue
import com.renvalio.analytics.events.TrackingEvent

class BasketFinderTracker(private val eventLogger: EventLogger) {

    fun trackViewMenu(
        restaurantId: String,
        basketSubtotal: Double,
        numberOfItemsInBasket: Int,
        host: CustomizationStatus,
    ) {
        buildBaseEvent(restaurantId, basketSubtotal, numberOfItemsInBasket, host)
            .addData(KEY_EVENT_LABEL, EVENT_LABEL_CLICK_VIEW_MENU)
            .build()
            .log()
    }

    fun trackViewBasketFinder(
        restaurantId: String,
        basketSubtotal: Double,
        numberOfItemsInBasket: Int,
        host: CustomizationStatus,
    ) {
        buildBaseEvent(restaurantId, basketSubtotal, numberOfItemsInBasket, host)
            .addData(KEY_EVENT_LABEL, EVENT_LABEL_VIEW_BASKET_FINDER)
            .build()
            .log()
    }

    fun trackClearOrder(
        restaurantId: String,
        basketSubtotal: Double,
        numberOfItemsInBasket: Int,
        host: CustomizationStatus,
    ) {
        buildBaseEvent(restaurantId, basketSubtotal, numberOfItemsInBasket, host)
            .addData(KEY_EVENT_LABEL, EVENT_LABEL_CLICK_CLEAR_ORDER)
            .build()
            .log()
    }

    fun trackClose(
        host: CustomizationStatus,
    ) {
        // Unlike the other track methods, this one attaches no restaurant or basket data.
        TrackingEvent
            .builder("SimpleV2")
            .addData(KEY_SCREEN_NAME, screenNameFor(host))
            .addData(KEY_EVENT_CATEGORY, EVENT_CATEGORY_ENGAGEMENT)
            .addData(KEY_EVENT_ACTION, EVENT_ACTION)
            .addData(KEY_EVENT_LABEL, EVENT_LABEL_CLICK_CLOSE)
            .build()
            .log()
    }

    fun trackBasketFinder(
        restaurantId: String,
        basketSubtotal: Double,
        numberOfItemsInBasket: Int,
        host: CustomizationStatus,
    ) {
        buildBaseEvent(
            restaurantId, basketSubtotal, numberOfItemsInBasket, host
        )
            .addData(
                KEY_EVENT_LABEL,
                EVENT_LABEL_CLICK_BASKET_FINDER
            )
            .build()
            .log()
    }

    /**
     * Returns an unbuilt builder so callers can append the event label; callers must still call
     * build and log, or nothing is sent.
     */
    private fun buildBaseEvent(
        restaurantId: String,
        basketSubtotal: Double,
        numberOfItemsInBasket: Int,
        host: CustomizationStatus,
    ): TrackingEvent.Builder {
        return TrackingEvent
            .builder("Complex")
            .addData(KEY_SCREEN_NAME, screenNameFor(host))
            .addData(KEY_EVENT_CATEGORY, EVENT_CATEGORY_ENGAGEMENT)
            .addData(KEY_EVENT_ACTION, EVENT_ACTION)
            .addData(KEY_RESTAURANT_ID, restaurantId)
            .addData(KEY_BASKET_TOTAL, basketSubtotal)
            .addData(KEY_BASKET_ITEMS, numberOfItemsInBasket)
    }

    /**
     * Lets each track chain end with log(), handing the built event to the shared eventLogger.
     */
    private fun TrackingEvent.log() {
        eventLogger.logEvent(this)
    }

    /**
     * The when is exhaustive over the four statuses, so adding a status requires a new branch
     * here. UNKNOWN falls back to the enum constant's own name, the string "UNKNOWN".
     */
    private fun screenNameFor(host: CustomizationStatus): String {
        return when (host) {
            CustomizationStatus.HOME -> EventValue.Screen.Name.HOME
            CustomizationStatus.SERP -> EventValue.Screen.Name.SERP
            CustomizationStatus.ORDERS -> EventValue.Screen.Name.ORDER_HISTORY
            CustomizationStatus.UNKNOWN -> host.name
        }
    }

    /**
     * These keys and values are written into the events. The restaurant key uses snake case while
     * the other keys use camel case, so keep each key exactly as written when renaming.
     */
    companion object {
        private const val KEY_SCREEN_NAME = "screenName"
        private const val KEY_EVENT_CATEGORY = "eventCategory"
        private const val KEY_EVENT_ACTION = "eventAction"
        private const val KEY_RESTAURANT_ID = "restaurant_id"
        private const val KEY_BASKET_TOTAL = "basketTotal"
        private const val KEY_BASKET_ITEMS = "basketItems"
        private const val KEY_EVENT_LABEL = "eventLabel"
        private const val EVENT_CATEGORY_ENGAGEMENT = "engagement"
        private const val EVENT_LABEL_CLICK_VIEW_MENU = "click_view_menu"
        private const val EVENT_LABEL_CLICK_CLEAR_ORDER = "click_clear_order"
        private const val EVENT_LABEL_CLICK_BASKET_FINDER = "click_basket_finder"
        private const val EVENT_LABEL_VIEW_BASKET_FINDER = "view_basket_finder"
        private const val EVENT_LABEL_CLICK_CLOSE = "click_close"
        private const val EVENT_ACTION = "form_basket_finder"
    }
}
