package ageverification

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The checkout's partner and basket that an age verification consent is tracked with.
 */
@Parcelize
data class AgeVerificationTrackingData(
    val partnerId: String,
    val basketId: String,
    val basketTotal: Double,
    val deliveryFee: Double,
    val serviceFee: Double,
) : Parcelable
