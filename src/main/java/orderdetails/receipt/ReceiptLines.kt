package orderdetails.receipt

import model.RestaurantsAndFilters.CustomizationStatus
import model.RestaurantsAndFilters.ReceiptItem
import model.RestaurantsAndFilters.Restaurant
import money.MoneyFormatter
import ordermodel.Order
import ordersummary.R
import text.LocalizedText

/** The pieces both receipts share, computed from the order's items, fees and refunds. */
internal class ReceiptLines(private val moneyFormatter: MoneyFormatter, private val openMenu: (android.content.Context, Order) -> Unit) {

    /** The logo opens the restaurant's menu. */
    fun restaurant(order: Order) = Restaurant(logoUrl = order.restaurantLogoUrl) { context -> openMenu(context, order) }

    fun items(order: Order): List<ReceiptItem> =
        order.items.map { ReceiptItem(it.quantity, it.name, moneyFormatter.format(it.quantity * it.price)) }

    fun subtotal(order: Order): Double = order.items.sumOf { it.quantity * it.price }

    /**
     * Subtotal, then the delivery fee for a delivery (shown as free when there is none), then the
     * order's other charges under their own names.
     */
    fun sums(order: Order): List<CustomizationStatus> = buildList {
        add(line(LocalizedText.fromStringRes(R.string.order_summary_label_subtotal), LocalizedText.fromString(moneyFormatter.format(subtotal(order)))))
        if (order.fulfilment.isDelivery) {
            val free = order.deliveryFee == 0.0
            val fee = if (free) LocalizedText.fromStringRes(R.string.order_summary_label_free) else LocalizedText.fromString(moneyFormatter.format(order.deliveryFee))
            add(line(LocalizedText.fromStringRes(R.string.order_summary_label_delivery_fee), fee, free))
        }
        order.charges.forEach { add(line(LocalizedText.fromString(it.name), LocalizedText.fromString(moneyFormatter.format(it.amount)))) }
    }

    /** What the customer paid: the payment's total, else the items, the delivery fee and the other charges. */
    fun total(order: Order): String {
        val paid = order.paymentDetails().total
        return moneyFormatter.format(if (paid > 0.0) paid else subtotal(order) + order.deliveryFee + order.charges.sumOf { it.amount })
    }

    private fun line(label: LocalizedText, price: LocalizedText, isFree: Boolean = false) = CustomizationStatus(
        label = label,
        price = price,
        subtitle = null,
        type = CustomizationStatus.Type.Default,
        color = if (isFree) CustomizationStatus.PriceColor.Green else CustomizationStatus.PriceColor.Default,
    )
}
