package orderdetails.receipt

import app.dateparsing.DateParser
import app.datetime.DateResolver
import location.ResolvedLocation
import model.RestaurantsAndFilters.ReceiptUiModel
import model.RestaurantsAndFilters.Refund
import model.RestaurantsAndFilters.Total
import money.MoneyFormatter
import ordermodel.Order

/**
 * The detailed receipt of an order: its lines, the total paid, what was refunded and when it was
 * ordered.
 */
internal class ReceiptDetailedUiModelFactory(
    private val receiptLines: ReceiptLines,
    private val moneyFormatter: MoneyFormatter,
    private val dateResolver: DateResolver,
) {

    suspend fun make(order: Order, resolvedLocation: ResolvedLocation?): ReceiptUiModel =
        ReceiptUiModel(
            name = order.restaurantName,
            orderNumber = order.orderNumber,
            restaurant = receiptLines.restaurant(order),
            receiptItems = receiptLines.items(order),
            items = receiptLines.sums(order),
            total = Total(amount = receiptLines.total(order), isDiscounted = true, jetPlusAmount = null),
            orderedOnDate = orderedOn(order),
            refund = refund(order),
        )

    /** The order's date in its own time zone; empty when the order carries no readable date. */
    private fun orderedOn(order: Order): String =
        runCatching { dateResolver.format(DateParser.parse(order.placedAt), order.timeZone) }.getOrDefault("")

    /** No refund gives neither an amount nor a note, so the receipt leaves the section out. */
    private fun refund(order: Order): Refund {
        val refunded = order.refunds.items
        if (refunded.isEmpty()) return Refund(refundAmount = null, refundNote = null)
        return Refund(
            refundAmount = moneyFormatter.format(refunded.sumOf { it.quantity * it.price }),
            refundNote = refunded.joinToString { "${it.quantity} x ${it.name}" },
        )
    }
}
