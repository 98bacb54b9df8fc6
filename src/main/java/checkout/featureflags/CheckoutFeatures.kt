package checkout.featureflags

/**
 * The checkout's feature switches. PayPal through Braintree (over the PayPal SDK's stand-in, which
 * never approves a payment) is on under the "checkout_paypal_braintree" feature; voucher error
 * tracking has no analytics backend here and is off.
 */
class CheckoutFeatures(
    private val payPalBraintree: Boolean = false,
    private val voucherErrorTracking: Boolean = false,
    private val recentSearch: Boolean = false,
    /** Whether the checkout asks for marketing consent (the "checkout_marketing_checkbox" feature). */
    val marketingCheckboxEnabled: Boolean = false,
) {
    fun isRecentSearchEnabled(): Boolean = recentSearch

    fun isPayPalBraintreeEnabled(): Boolean = payPalBraintree

    fun isVoucherErrorTrackingEnabled(): Boolean = voucherErrorTracking
}
