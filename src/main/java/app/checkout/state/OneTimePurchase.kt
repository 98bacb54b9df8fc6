package app.checkout.state

import text.LocalizedText

/** A free-delivery purchase the delivery options offer with the order, in days and pounds. */
data class OneTimePurchase(
    val identifier: String,
    val name: String,
    val title: String,
    val benefitId: String,
    val price: Double,
    val termsAndConditionsUrl: String,
    val discountedPrice: Double,
    val days: Int,
    val isPossibleToSelect: Boolean,
    val isPromoted: Boolean,
    val brandPlusPromoName: LocalizedText,
    val isSubscription: Boolean,
    val legalPoints: List<String>,
    val benefitValues: List<Benefit>?,
) {
    sealed class Benefit {
        /** Free delivery on orders of at least [value]. */
        data class OrderValue(val value: String) : Benefit()
    }
}
