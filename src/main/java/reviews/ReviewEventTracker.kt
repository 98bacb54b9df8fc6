/*
 * Turns each step of an order's review into a SimpleV2 engagement event on the event logger,
 * carrying the step as the action, a per-step label and the order id. trackReview builds this
 * event inline with review_started, and the other methods build it through log.
 */
package reviews

import actions.DebouncedActions
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.events.TrackingEvent
import events.ReviewFormEvent
import logging.ReviewEvent
import reviewtracking.ReviewTrigger
import tracking.ReviewSource

/** Logs the customer's reviews of an order: started (and from where), shown, filled in, sent, failed or dismissed. */
class ReviewEventTracker(private val eventLogger: EventLogger) {
    fun trackReview(orderId: String, source: DebouncedActions.Source) {
        eventLogger.logEvent(
            TrackingEvent.builder("SimpleV2")
                .addData("eventCategory", "engagement")
                .addData("eventAction", "review_started")
                .addData("eventLabel", source.name.lowercase())
                .addData("orderId", orderId)
                .build(),
        )
    }

    fun trackReviewShown(orderId: String, reviewTrigger: ReviewTrigger) =
        log("review_shown", orderId, reviewTrigger.name.lowercase())

    /**
     * Logs one event per form change, each labelled with the lowercased source, a colon and the
     * change's class name; an empty list logs nothing.
     */
    fun trackReviewEvent(orderId: String, reviewSource: ReviewSource, events: List<ReviewFormEvent>) =
        events.forEach { log("review_field_changed", orderId, "${reviewSource.name.lowercase()}:${it.javaClass.simpleName}") }

    fun trackReviewSubmitted(orderId: String, reviewEvents: List<ReviewEvent>) =
        log("review_submitted", orderId, reviewEvents.joinToString(",") { it.toString() })

    /**
     * The code comes first in the label, so code 500 with message Timeout gives 500:Timeout.
     */
    fun trackReviewError(orderId: String, errorMessage: String, errorCode: String) =
        log("review_error", orderId, "$errorCode:$errorMessage")

    /**
     * A dismissal has no detail, so its label is empty.
     */
    fun trackDismissed(orderId: String) = log("review_dismissed", orderId, "")

    private fun log(action: String, orderId: String, label: String) {
        eventLogger.logEvent(
            TrackingEvent.builder("SimpleV2")
                .addData("eventCategory", "engagement")
                .addData("eventAction", action)
                .addData("eventLabel", label)
                .addData("orderId", orderId)
                .build(),
        )
    }
}
