/*
 * Builds the estimated-due-time status for an order by asking the use case for it, then copying
 * its status text and accessibility label into the UI model.
 */
package orderdetails.factory

import app.review.ui.EmojiRatingSize
import ordermodel.Order
import orderstatus.GetEstimatedDueTimeStatusUseCase

class OrderStatusEstimatedDueTimeFactory(
    private val getEstimatedDueTimeStatusUseCase: GetEstimatedDueTimeStatusUseCase,
) {

    suspend fun make(order: Order, minutesTillDueDate: Long): EmojiRatingSize.EstimatedDueTime.Status {
        val estimatedDueTimeStatus = getEstimatedDueTimeStatusUseCase(order, minutesTillDueDate)
        return EmojiRatingSize.EstimatedDueTime.Status(
            status = estimatedDueTimeStatus.status,
            statusAccessibility = estimatedDueTimeStatus.statusAccessibility,
        )
    }
}
