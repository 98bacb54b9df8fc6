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
) : Parcelable

/** A delivery fee band in pounds: its fee and the order value up to which it applies. */
@Parcelize
data class FeeRange(val min: Double, val max: Double) : Parcelable
