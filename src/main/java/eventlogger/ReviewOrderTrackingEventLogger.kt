/*
 * Sends the order review form's tracking events through the shared event logger: one when the form
 * is shown and one when ratings are sent. Both are "SimpleV2" events in the engagement category,
 * and only the sent event names the order and restaurant.
 */
package eventlogger

import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.events.TrackingEvent
import ordermodel.Order

/** Logs the review form of an order's details: shown, and the ratings sent. */
class ReviewOrderTrackingEventLogger(private val eventLogger: EventLogger) {
    fun trackShown() {
        eventLogger.logEvent(
            TrackingEvent.builder("SimpleV2")
                .addData("eventCategory", "engagement")
                .addData("eventAction", "review_form_shown")
                .build(),
        )
    }

    /**
     * Each rating is cut to a whole number before it becomes text, so a 4.5 quality rating is
     * logged as "4".
     */
    fun logReview(order: Order, qualityRating: Float, experienceRating: Float) {
        eventLogger.logEvent(
            TrackingEvent.builder("SimpleV2")
                .addData("eventCategory", "engagement")
                .addData("eventAction", "review_sent")
                .addData("orderId", order.id)
                .addData("restaurantId", order.restaurantId)
                .addData("qualityRating", qualityRating.toInt().toString())
                .addData("experienceRating", experienceRating.toInt().toString())
                .build(),
        )
    }
}
