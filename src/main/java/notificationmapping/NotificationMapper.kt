/*
 * map converts an order into its notification without side effects. It ranks the order's state
 * among four ordered steps, fills that many segments and picks the status string. Every result
 * opens the order.
 */
package notificationmapping

import livenotification.LiveNotification
import livenotification.LiveNotification.Progress.Determinate.Segment
import ordermodel.Order
import resources.R
import text.LocalizedText

/**
 * Turns an order into its live notification: the restaurant, the step the order is at and how
 * many of its steps are done.
 */
class NotificationMapper {

    fun map(order: Order): LiveNotification {
        val steps = listOf(Order.State.PLACED, Order.State.CONFIRMED, Order.State.ON_ITS_WAY, Order.State.DELIVERED)
        // indexOf gives -1 for any state missing from steps, such as CANCELLED, and that selects
        // no progress bar.
        val done = steps.indexOf(order.state)
        return LiveNotification(
            title = LocalizedText.of(order.restaurantName),
            text = LiveNotification.Text.Plain(LocalizedText.of(statusText(order.state))),
            progress = if (done < 0) {
                LiveNotification.Progress.None
            } else {
                // There is one segment per step, completed up to and including done. For example,
                // CONFIRMED gives done 1, so the segments are Completed, Completed, Pending,
                // Pending.
                LiveNotification.Progress.Determinate.Segments(
                    steps.indices.map { if (it <= done) Segment.Completed else Segment.Pending },
                )
            },
            action = LiveNotification.Action.OpenOrder(),
        )
    }

    /**
     * The when has no else branch, so each Order.State needs its own string here.
     */
    private fun statusText(state: Order.State): Int = when (state) {
        Order.State.PLACED -> R.string.live_order_status_placed
        Order.State.CONFIRMED -> R.string.live_order_status_confirmed
        Order.State.ON_ITS_WAY -> R.string.live_order_status_on_its_way
        Order.State.DELIVERED -> R.string.live_order_status_delivered
        Order.State.CANCELLED -> R.string.live_order_status_cancelled
    }
}
