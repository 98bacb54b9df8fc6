package baskettracking

import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.events.TrackingEvent

/** Tracks the basket being viewed, with the basket's tracking data. */
class BasketEventsTracker(private val eventLogger: EventLogger) {
    fun trackBasketView(data: Map<String, Any?>) {
        eventLogger.logEvent(TrackingEvent("basket_view", data))
    }
}
