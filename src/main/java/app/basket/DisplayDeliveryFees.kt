package app.basket

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A menu's delivery fees in pounds as its sheets and dialogs show them: the minimum order, each
 * band's fee and the order range it covers, and whether the bands are the voucher (UFD) ones.
 */
@Parcelize
data class DisplayDeliveryFees(
    val minOrderValue: Double,
    val deliveryFees: List<Double>,
    val deliveryFeeRange: List<FeeRange>,
    val hasUfdPriceFires: Boolean,
    val isDynamicDeliveryFee: Boolean,
) : Parcelable {
    /** The minimum order in pounds, as the fee sheets read it. */
    val minimumOrder: Double? get() = minOrderValue

    /**
     * The bands as tiers: each band's fee from the order value where the band before it ends (0
     * for the first band, bands ordered by where they end).
     */
    val feeTiers: List<PricingTier>
        get() {
            val bands = deliveryFeeRange.sortedBy { it.max }
            return bands.mapIndexed { index, band ->
                PricingTier(minimumOrderValue = if (index == 0) 0.0 else bands[index - 1].max, fee = band.min)
            }
        }
}

/** A delivery fee tier in pounds: the fee paid from [minimumOrderValue] on. */
data class PricingTier(val minimumOrderValue: Double, val fee: Double)

/** A delivery fee band in pounds: its fee and the order value up to which it applies. */
@Parcelize
data class FeeRange(val min: Double, val max: Double) : Parcelable
