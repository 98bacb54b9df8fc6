package basket

import app.location2.GroupMode
import com.google.gson.annotations.SerializedName

/**
 * A customer's basket at one restaurant, as the basket service answers it: its lines, fees and
 * totals are computed by the server from the items sent to it.
 */
data class Basket(
    val basketId: String,
    val restaurantId: String,
    val restaurantSeoName: String,
    val restaurantName: String,
    val menuGroupId: String,
    val serviceType: String,
    val summary: BasketSummary,
    val groupSummary: BasketSummary? = null,
    val groupMode: GroupMode? = null,
    val substitutionPreference: String = "",
    val supportsItemNotes: Boolean = true,
    val basketVersion: Int = 0,
    val groupOrder: grouporder.GroupOrder? = null,
    val offers: BasketOffers = BasketOffers(),
    val conversationId: String? = null,
    /** The restaurant's items offered beside the basket (cross-sell); null when it names none. */
    val crossSellItems: List<app.menu.CrossSellItem>? = null,
)

/** The lines of a basket with what they add up to. */
data class BasketSummary(
    val products: List<BasketProduct>,
    val deals: List<BasketProduct>,
    val subTotal: Double,
    val deliveryCharge: Double,
    val adjustments: List<basketdata.BasketAdjustment>,
    val total: Double,
    val customerNotesRemaining: Int? = null,
    /** The quantity limits the basket service sets, by variation. */
    val restrictions: List<BasketQuantityRestriction> = emptyList(),
) {
    /** The discounts (the negative adjustments) as one fee; null when nothing is discounted. */
    val discount: SummaryDiscount?
        get() = adjustments.filter { it.adjustmentValue < 0 }.takeIf { it.isNotEmpty() }
            ?.let { discounts -> SummaryDiscount(BasketFee(discounts.sumOf { -it.adjustmentValue }), isValid = true) }

    /** The subtotal after and before the discount, and the fees (delivery and the other adjustments). */
    val subtotalAmounts: SubtotalAmounts
        get() = SubtotalAmounts(
            subtotal = subTotal - (discount?.fee?.amount ?: 0.0),
            subtotalBeforeDiscount = subTotal,
            fee = deliveryCharge + adjustments.filter { it.adjustmentValue > 0 }.sumOf { it.adjustmentValue },
        )
}

data class SummaryDiscount(val fee: BasketFee?, val isValid: Boolean)

data class BasketFee(val amount: Double)

data class SubtotalAmounts(val subtotal: Double, val subtotalBeforeDiscount: Double, val fee: Double)

/** One line of a basket: [id] is the basket product id, [productId] the menu variation. */
data class BasketProduct(
    val id: String,
    val productId: String,
    val name: String,
    val quantity: Int,
    val unitPrice: Double,
    val price: Double,
    val modifierGroups: List<BasketModifierGroup> = emptyList(),
    val customerNotes: String? = null,
    /** The restrictions the basket service names on this line, e.g. "Alcohol" for an age-restricted one. */
    val restrictions: List<String> = emptyList(),
    /** A deal line's groups with the variations chosen in each. */
    val dealGroups: List<BasketDealGroup> = emptyList(),
    /** What replaces the line's item should it be unavailable ("BestMatch", "Refund"); null when not chosen. */
    val substitution: String? = null,
) {
    /** The basket product ids the line stands for: its own. */
    val basketProductIds: List<String> get() = listOf(id)
}

/** A quantity limit of the basket service: at most [maxQuantity] of the variation [id] in the basket. */
data class BasketQuantityRestriction(val id: String, val maxQuantity: Int)

enum class ServiceType2(val rawValue: String) {
    @SerializedName("delivery") DELIVERY("delivery"),
    @SerializedName("collection") COLLECTION("collection"),
    @SerializedName("dinein") DINE_IN("dinein");

    companion object {
        fun fromRawValue(value: String?): ServiceType2? = entries.firstOrNull { it.rawValue.equals(value, ignoreCase = true) }
    }
}

typealias ServiceType = ServiceType2

/** A group order's two sides. */
enum class ParticipantRole { INITIATOR, PARTICIPANT }

/** A line sent to the basket: a menu variation or basket line [id] with its chosen modifiers. */
data class BasketItem(
    val id: String,
    val quantity: Int,
    val modifierGroups: List<BasketModifierGroup>,
    val quantityChange: Int = quantity,
    val customerNotes: String? = null,
) {
    /** The variation the line or deal choice is of. */
    val variationId: String get() = id
}

data class BasketModifierGroup(val id: String, val modifiers: List<BasketModifier>)

/** A chosen modifier; the basket service names it ([name]) in its answers. */
data class BasketModifier(val id: String, val quantity: Int, val name: String? = null)

data class BasketDealGroup(val id: String, val variations: List<BasketItem>) {
    val dealGroupId: String get() = id
}

data class BasketDeals(
    val id: String,
    val quantity: Int,
    val dealGroups: List<BasketDealGroup>,
    val quantityChange: Int = quantity,
    val customerNotes: String? = null,
)

/** One change to the basket: a plain item or a deal. */
sealed class BasketChanges {
    abstract val productId: String
    abstract val variantId: String
    abstract val quantity: Int
    abstract val name: String
    abstract val price: Double
    abstract val isComplex: Boolean

    data class Item(
        override val productId: String,
        override val variantId: String,
        override val quantity: Int,
        override val name: String,
        override val price: Double,
        override val isComplex: Boolean,
        val item: BasketItem,
        val restriction: app.basket.Restriction2 = app.basket.Restriction2.NotRestricted,
    ) : BasketChanges()

    data class Deal(
        override val productId: String,
        override val variantId: String,
        override val quantity: Int,
        override val name: String,
        override val price: Double,
        override val isComplex: Boolean,
        val deals: BasketDeals,
    ) : BasketChanges()
}
