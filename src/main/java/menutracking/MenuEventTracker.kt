package menutracking

import app.basket.DisplayAnalyticsViewMenuEventData
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.events.TrackingEvent

/** Tracks a menu's view for the menu's own dashboards: the restaurant, its menu and its offer. */
class MenuEventTracker(private val eventLogger: EventLogger) {
    fun trackViewMenu(trackingData: DisplayAnalyticsViewMenuEventData) {
        eventLogger.logEvent(
            TrackingEvent.builder("track_view_menu")
                .addData("restaurant_id", trackingData.restaurantId)
                .addData("menu_id", trackingData.menuId)
                .addData("restaurant_offer", trackingData.restaurantOffer)
                .addData("cuisines", trackingData.restaurantCuisines)
                .addData("conversation_id", trackingData.conversationId)
                .build(),
        )
    }

    /** Sends an event of the menu, such as a category selected. */
    fun track(event: TrackingEvent) {
        eventLogger.logEvent(event)
    }
}
