package orderdetails.receipt

import app.dateparsing.DateParser
import app.datetime.DateResolver
import location.ResolvedLocation
import model.RestaurantsAndFilters.Payment
import model.RestaurantsAndFilters.ReceiptUiModel
import model.RestaurantsAndFilters.Refund
import model.RestaurantsAndFilters.Total
import money.MoneyFormatter
import ordermodel.Order
import ordersummary.R
import text.LocalizedText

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
            total = Total(amount = receiptLines.total(order), isDiscounted = false, jetPlusAmount = null),
            orderedOnDate = orderedOn(order),
            refund = refund(order),
            payment = payment(order),
        )

    /**
     * How the order was paid: a card "Paid by" with its icon, name and last digits, anything else
     * "Paid with" its name; an order that doesn't say shows no payment row.
     */
    private fun payment(order: Order): Payment? {
        val method = order.paymentMethod ?: return null
        val isCard = method.type == "creditcard"
        val icon = when (method.type) {
            "creditcard" -> R.drawable.ic_pie_payment_card_credit_card_filled
            "cash" -> R.drawable.ic_pie_payment_card_cash_filled
            "paypal" -> R.drawable.ic_logo_paypal
            else -> null
        }
        val name = method.last4Digits?.let { "${method.displayName} •••• $it" } ?: method.displayName
        return Payment(
            paidByResId = if (isCard) R.string.order_summary_label_paid_by else R.string.order_summary_label_paid_with,
            cardIcon = icon,
            methodText = LocalizedText.fromString(name),
        )
    }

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
