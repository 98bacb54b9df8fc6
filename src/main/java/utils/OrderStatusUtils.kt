package utils

import orderstatus.OrderStatus

/**
 * What a tracker status means for the order's details: whether the order is done, and whether the
 * tracker has no step to show for it, what the customer can do next.
 */
class OrderStatusUtils {

    /** Delivered, collected or taken as done once its time passed. */
    fun isOrderComplete(status: OrderStatus): Boolean =
        status == OrderStatus.COMPLETED || status == OrderStatus.DELIVERED || status == OrderStatus.ASSUMED_COMPLETED

    /** The tracker shows no step (and no map) for an unknown, cancelled or declined order. */
    fun isHiddenStatus(status: OrderStatus): Boolean =
        status == OrderStatus.UNKNOWN || status == OrderStatus.CANCELED || status == OrderStatus.DECLINED

    /** A finished order can be reviewed. */
    fun isReviewable(status: OrderStatus): Boolean = isOrderComplete(status)

    /** A cancelled or declined order sends the customer to order again elsewhere. */
    fun isOrderAgainAllowed(status: OrderStatus): Boolean =
        status == OrderStatus.CANCELED || status == OrderStatus.DECLINED

    /** The status's name as the trackers log it ("on_its_way"). */
    fun getStatusName(status: OrderStatus): String = status.name.lowercase()
}
