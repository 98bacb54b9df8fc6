package domain

/**
 * A payment provider's authorisation: the provider's token ([worldPayInfo]; none means nothing is
 * authorised), the provider's payment method, and PayPal's data when paying with PayPal.
 */
data class DomainPaymentProviderAuthorise(
    val worldPayInfo: String?,
    val paymentProviderType: String,
    val payPalData: PayPalData? = null,
) {
    data class PayPalData(val basketId: String, val payPalTermsVersion: String, val userAcceptedTerms: Boolean)
}
