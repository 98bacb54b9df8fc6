/*
 * Logs analytics events for the order history screen through EventLogger, and every event it
 * builds is tagged with the ORDER_HISTORY screen. The view-order, pull-to-refresh and reorder
 * methods each send a "SimpleV2" event. These share a fixed engagement category and order_history
 * action, and differ only in their label. The screen-view method sends a "Screen" event instead.
 * Reviews are handed to ReviewEventTracker. The methods keep no state between calls, so callers
 * can invoke them in any order.
 */
package orders.tracking

import actions.DebouncedActions
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.EventValue
import com.renvalio.analytics.events.TrackingEvent
import ordermodel.Order
import reorder.ReorderTrackingAction
import reorder.ReorderTrackingMapper
import reorder.ReorderTrackingRequest
import reviews.ReviewEventTracker

class OrderHistoryTracking(
    private val eventLogger: EventLogger,
    private val reorderTrackingMapper: ReorderTrackingMapper,
    private val reviewEventTracker: ReviewEventTracker,
) {

    fun trackViewOrderClick() {
        eventLogger.logEvent(
            TrackingEvent
                .builder("SimpleV2")
                .addData("screen", EventValue.Screen.Name.ORDER_HISTORY)
                .addData("eventCategory", "engagement")
                .addData("eventAction", "order_history")
                .addData("eventLabel", "click_view_order_button")
                .build(),
        )
    }

    fun trackPullToRefresh() {
        eventLogger.logEvent(
            TrackingEvent
                .builder("SimpleV2")
                .addData("screen", EventValue.Screen.Name.ORDER_HISTORY)
                .addData("eventCategory", "engagement")
                .addData("eventAction", "order_history")
                .addData("eventLabel", "pull_down_to_refresh ")
                .build(),
        )
    }

    fun trackReorderClick(
        position: Int,
        order: Order,
    ) {
        // The request carries the screen, the REORDER action, the order_history context, the
        // tapped list position and the order. The mapper turns it into the event that is logged on
        // the next line.
        val action = reorderTrackingMapper.map(
            ReorderTrackingRequest(
                EventValue.Screen.Name.ORDER_HISTORY,
                ReorderTrackingAction.REORDER,
                "order_history",
                position,
                order,
            ),
        )
        eventLogger.logEvent(action)

        // This event is logged after the mapped reorder event, so a single reorder tap always
        // produces two events in this order.
        eventLogger.logEvent(
            TrackingEvent
                .builder("SimpleV2")
                .addData("screen", EventValue.Screen.Name.ORDER_HISTORY)
                .addData("eventCategory", "engagement")
                .addData("eventAction", "order_history")
                .addData("eventLabel", "click_reorder ")
                .build(),
        )
    }

    /**
     * A "Screen" event carries only the screen name, with no category, action or label.
     */
    fun trackScreenView() {
        eventLogger.logEvent(
            TrackingEvent
                .builder("Screen")
                .addData("screen", EventValue.Screen.Name.ORDER_HISTORY)
                .build(),
        )
    }

    fun trackReview(orderId: String) {
        // The ORDER_HISTORY source tells the shared review tracker where the review was started.
        reviewEventTracker.trackReview(orderId, DebouncedActions.Source.ORDER_HISTORY)
    }
}
