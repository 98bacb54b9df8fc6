package app.checkout.state

import text.LocalizedText
import java.time.Instant

/** The membership offered beside the customer's free-delivery voucher, in days and pounds. */
data class MembershipDetails(
    val name: String,
    val benefitTitle: String,
    val termsPeriod: Int,
    val expiryDate: Instant,
    val addMembershipBenefitProduct: Boolean,
    val isSelectable: Boolean,
    val price: Double,
    val termsAndConditionsUrl: String,
    val freeDeliveryBrandPlusName: LocalizedText,
    val daysTillExpiry: Int,
)
