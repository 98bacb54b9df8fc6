package orderdetails.receipt

import location.ResolvedLocation
import model.RestaurantsAndFilters.RestaurantsPayload
import model.RestaurantsAndFilters.Summary
import ordermodel.Order

/**
 * The receipt overview under an order's details: the restaurant, the items and the total paid;
 * opening it shows the order's detailed receipt.
 */
internal class ReceiptOverviewUiModelFactory(private val receiptLines: ReceiptLines) {

    /** The location is the one the other sections share; the overview itself shows no place. */
    suspend fun make(order: Order, resolvedLocation: ResolvedLocation?): RestaurantsPayload =
        RestaurantsPayload(
            receiptId = order.id,
            name = order.restaurantName,
            orderNumber = order.orderNumber,
            restaurant = receiptLines.restaurant(order),
            receiptItems = receiptLines.items(order),
            items = receiptLines.sums(order),
            summary = Summary(totalPrice = receiptLines.total(order), isStrikethrough = false, jetPlusPrice = null),
        )
}
