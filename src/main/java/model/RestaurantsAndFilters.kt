package model

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import text.LocalizedText

/**
 * An order's receipt as its details show it: the restaurant and order number on top, then the
 * short overview (the items and the total paid) or the detailed receipt (its lines, the total,
 * any refund and the order date).
 */
sealed class RestaurantsAndFilters {
    abstract val name: String
    abstract val orderNumber: String
    abstract val restaurant: Restaurant

    /** The restaurant's logo; tapping it runs [onImageClick]. */
    data class Restaurant(val logoUrl: String, val onImageClick: (Context) -> Unit = {})

    /** One item of the order: "2 x Margherita" and what the two cost. */
    data class ReceiptItem(val quantity: Int, val name: String, val totalPrice: String)

    /** The overview under an order's details; opening it shows the detailed receipt of [receiptId]. */
    data class RestaurantsPayload(
        val receiptId: String,
        override val name: String,
        override val orderNumber: String,
        override val restaurant: Restaurant,
        val receiptItems: List<ReceiptItem>,
        val items: List<CustomizationStatus>?,
        val summary: Summary,
    ) : RestaurantsAndFilters()

    data class Summary(val totalPrice: String, val isStrikethrough: Boolean, val jetPlusPrice: String?)

    /** The detailed receipt. */
    data class ReceiptUiModel(
        override val name: String,
        override val orderNumber: String,
        override val restaurant: Restaurant,
        val receiptItems: List<ReceiptItem>,
        val items: List<CustomizationStatus>,
        val total: Total,
        val orderedOnDate: String,
        val refund: Refund,
        val payment: Payment? = null,
    ) : RestaurantsAndFilters()

    /** How the order was paid: "Paid by" or "Paid with", the method's card icon and its name. */
    data class Payment(@StringRes val paidByResId: Int, @DrawableRes val cardIcon: Int?, val methodText: LocalizedText?)

    data class Total(val amount: String, val isDiscounted: Boolean, val jetPlusAmount: String?)

    /** What the restaurant refunded for the items it could not supply, and which they were. */
    data class Refund(val refundAmount: String?, val refundNote: String?)

    /** A line of the receipt's sums (subtotal, delivery fee...) with its price. */
    data class CustomizationStatus(
        val label: LocalizedText,
        val price: LocalizedText,
        val subtitle: LocalizedText?,
        val type: Type,
        val color: PriceColor,
    ) {
        enum class Type { Default, JetPlusExclusive, JetPlus }
        enum class PriceColor { Default, Green }
    }
}
