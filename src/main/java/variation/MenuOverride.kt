package variation

import kotlin.math.roundToInt

/**
 * What the server overrides on a menu while it is open: items and services taken offline, the
 * delivery fee bands, the service fee and the ratings. [etag] is read from the answer's headers.
 */
data class MenuOverride(
    val id: String?,
    val etag: String? = null,
    val conversationId: String? = null,
    val tags: List<String> = emptyList(),
    val offlineItems: OfflineItems = OfflineItems(),
    val deliveryFees: DeliveryFees? = null,
    val deliveryAdjustment: Double? = null,
    val dynamicServiceFee: Double? = null,
    val ratings: Ratings? = null,
    val campaignCode: String? = null,
) {
    /** The ids taken offline, and the services ("delivery", "collection") that are. */
    data class OfflineItems(
        val itemIds: List<String> = emptyList(),
        val variationIds: List<String> = emptyList(),
        val modifierIds: List<String> = emptyList(),
        val serviceTypes: List<String> = emptyList(),
    )

    data class Ratings(val count: Int, val average: Double)

    /** The minimum order value the override sets ([DeliveryFees.minOrderValue], in pence). */
    val value: MinimumOrderValue? get() = deliveryFees?.let { MinimumOrderValue(it.minOrderValue) }

    data class MinimumOrderValue(val amount: Double)
}

/** Delivery fee bands in pence: each band's fee applies up to its order threshold. */
data class DeliveryFees(
    val bands: List<DeliveryFeeBand>?,
    val ufdBands: List<DeliveryFeeBand>?,
    val minOrderValue: Double,
    val isDynamicDeliveryFee: Boolean,
) {
    /** The highest band's fee in pence: 0 when delivery is free at every order value. */
    val fee: Int get() = bands.orEmpty().maxOfOrNull { it.fee }?.roundToInt() ?: 0
}

data class DeliveryFeeBand(val fee: Double, val threshold: Double)

/** How a menu shows energy: none, kcal, kJ or both. */
enum class AvailabilityStatus { NONE, KCAL, KJ, KCALANDKJ }
