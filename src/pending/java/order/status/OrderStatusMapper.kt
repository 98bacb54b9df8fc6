/*
 * Maps an order's tracking status to a string resource for its status label. Several statuses are
 * refined by whether the order is a delivery and whether the restaurant is a grocery. statusFor
 * reads these facts once and dispatches through an exhaustive when to small private helpers. Only
 * the grocery-delivery completed case uses VariantStringPicker.
 */
package order.status

import deliverystatus.R as DeliveryR
import orderlabels.R
import orders.Order
import orderstatus.OrderStatus
import text.DisplayText
import variant.VariantStringPicker

class OrderStatusMapper(private val variantStringPicker: VariantStringPicker) {

    /**
     * The grocery-delivery branch must come before the plain isDelivery branch, or it would never
     * match. Every non-delivery order gets the ready-for-collection title, whether or not it is a
     * grocery.
     */
    private fun completedStatus(
        isDelivery: Boolean,
        isGroceryOrder: Boolean,
    ): DisplayText.Resource =
        when {
            // The picked value is passed with the resource id. It is computed again on each call.
            isDelivery && isGroceryOrder ->
                DisplayText.Resource(
                    DeliveryR.string.orders_delivery_status_completed_groceries,
                    variantStringPicker.pick(),
                )

            isDelivery -> DisplayText.Resource(DeliveryR.string.orders_delivery_status_completed_order)

            else -> DisplayText.Resource(DeliveryR.string.orders_delivery_status_ready_to_collection_title)
        }

    private fun collectedStatus(isDelivery: Boolean) =
        DisplayText.Resource(
            if (isDelivery) {
                DeliveryR.string.orders_delivery_status_delivered_title
            } else {
                DeliveryR.string.orders_delivery_status_order_collected_title
            },
        )

    /**
     * Non-grocery orders share one cancelled label with declinedStatus. Only grocery orders get
     * separate cancelled and unsuccessful wording.
     */
    private fun cancelledStatus(isGrocery: Boolean) =
        DisplayText.Resource(
            if (isGrocery) {
                R.string.orders_cancelled_order_cancelled
            } else {
                R.string.orders_label_last_order_status_cancelled
            },
        )

    private fun declinedStatus(isGrocery: Boolean) =
        DisplayText.Resource(
            if (isGrocery) {
                R.string.orders_cancelled_unsuccessful_order
            } else {
                R.string.orders_label_last_order_status_cancelled
            },
        )

    /**
     * An accepted grocery order already shows the processing title, the same one used once a
     * driver is assigned. Other orders keep the order-created title.
     */
    private fun acceptedStatus(isGrocery: Boolean): DisplayText.Resource =
        if (isGrocery) {
            DisplayText.Resource(DeliveryR.string.orders_delivery_status_processing_title_trackable_order)
        } else {
            DisplayText.Resource(DeliveryR.string.orders_delivery_status_order_created_title)
        }

    /**
     * The when has no else branch, so it compiles only while every OrderStatus value is listed. A
     * new status needs a mapping here.
     */
    fun statusFor(order: Order): DisplayText.Resource {
        // All three facts are read up front, even for statuses that ignore them.
        val isDelivery = order.fulfilment().isDelivery()
        val isGrocery = order.restaurant().isGrocery()
        val status = order.tracking().status()
        return when (status) {
            OrderStatus.AWAITING_PAYMENT,
            OrderStatus.PRE_ORDER_PENDING,
            OrderStatus.PROCESSING,
            OrderStatus.UNKNOWN,
            ->
                DisplayText.Resource(DeliveryR.string.orders_delivery_status_order_created_title)
            OrderStatus.ACCEPTED,
            OrderStatus.DUE_DATE_CHANGED,
            OrderStatus.DUE_DATE_DELAYED,
            OrderStatus.ASSIGNING_DRIVER,
            ->
                acceptedStatus(isGrocery)
            OrderStatus.DRIVER_ASSIGNED,
            OrderStatus.DRIVER_AT_RESTAURANT,
            ->
                DisplayText.Resource(DeliveryR.string.orders_delivery_status_processing_title_trackable_order)
            OrderStatus.ON_ITS_WAY,
            OrderStatus.DRIVER_AT_CUSTOMER,
            ->
                DisplayText.Resource(DeliveryR.string.orders_delivery_status_delivering_title)
            OrderStatus.ORDER_READY -> DisplayText.Resource(DeliveryR.string.orders_delivery_status_ready_to_collection_title)
            // For example, a grocery delivery maps to the groceries-completed string with a picked
            // variant. A collection order maps to ready-for-collection.
            OrderStatus.ASSUMED_COMPLETED ->
                completedStatus(
                    isDelivery,
                    isGrocery,
                )
            // For example, COMPLETED on a delivery shows the delivered title, and on a collection
            // order the order-collected title.
            OrderStatus.COMPLETED,
            OrderStatus.DELIVERED,
            ->
                collectedStatus(isDelivery)
            OrderStatus.CANCELED -> cancelledStatus(isGrocery)
            OrderStatus.DECLINED -> declinedStatus(isGrocery)
        }
    }
}
