package app.checkout.state

/** What a benefits sheet is about. */
sealed class BenefitsType {
    data object BenefitsTypeVoucher : BenefitsType()

    /** The one-time purchase info sheet: the purchase, and whether its third question is shown. */
    data class OneTimePurchaseInfo(val oneTimePurchase: state.OneTimePurchase, val showQuestion3: Boolean) : BenefitsType()

    /** The benefit extension sheet: the extension offer and the free delivery option it keeps. */
    data class DeliveryBenefitExtension(val benefitExtensionOption: checkoutstate.TrackingHandler, val freeDeliveryOption: checkoutstate.Spacing) : BenefitsType()
}

/** The delivery options the checkout offers with a delivery benefit and its renewal. */
sealed class BenefitRenewal {
    /**
     * The options shown: the section's [title], the benefit's voucher [code] and the delivery fee
     * [amount] it saves, the free delivery, delivery fee, one-time purchase and membership choices
     * (each absent when not offered), and what is tracked when a renewal is kept or dropped.
     */
    data class BenefitRenewalState(
        val title: text.LocalizedText?,
        val code: String,
        val amount: Double,
        val freeDelivery: state.AssistiveVariant? = null,
        val deliveryFee: state.DeliveryFeeOptionState? = null,
        val oneTimePurchase: state.OneTimePurchaseState? = null,
        val membership: state.AssistiveVariant? = null,
        val tracking: BenefitRenewalTracking,
    ) : BenefitRenewal() {
        /** What is tracked when a renewal is kept or dropped. */
        data class BenefitRenewalTracking(val membershipId: String)
    }
}

/**
 * The customer's personal details as the details sheet gives them back: the name, phone and (dine-in)
 * table typed, whether the name or phone was in error, and the phone's warning.
 */
data class PersonalDetails(
    val firstName: String,
    val lastName: String,
    val phoneNumber: String,
    val table: String = "",
    val hasFirstNameError: Boolean = false,
    val hasPhoneError: Boolean = false,
    val phoneWarning: CustomerDetailsUiState.WarningLevel = CustomerDetailsUiState.WarningLevel.NO_WARNING,
)

/** Payment methods the checkout treats apart, by their server value. */
enum class PaymentMethod(val value: String) {
    GOOGLE_PAY("googlepay"),
    PAY_PAL_BRAINTREE("paypal"),
    CASH("cash"),
    CREDIT_CARD("creditcard"),
    PAY_PAL("paypal"),
    AMAZON_PAY("amazonpay"),
    OPEN_BANKING("openbanking"),
    AFTERPAY("afterpay"),
}
