package app.checkout.state

/** What a benefits sheet is about. */
sealed class BenefitsType {
    data object BenefitsTypeVoucher : BenefitsType()
}

/** A delivery benefit's renewal. */
class BenefitRenewal {
    class BenefitRenewalState {
        /** What is tracked when a renewal is kept or dropped. */
        data class BenefitRenewalTracking(val membershipId: String)
    }
}

/** The customer's personal details as the details sheet shows them. */
data class PersonalDetails(val firstName: String, val lastName: String, val phoneNumber: String)

/** Payment methods the checkout treats apart, by their server value. */
enum class PaymentMethod(val value: String) {
    GOOGLE_PAY("googlepay"),
    PAY_PAL_BRAINTREE("paypal"),
}
