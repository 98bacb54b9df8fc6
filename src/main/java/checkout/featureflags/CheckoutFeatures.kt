package checkout.featureflags

/**
 * The checkout's feature switches. PayPal through Braintree needs the PayPal SDK, which is not in
 * the build, and voucher error tracking has no analytics backend here: both are off.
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
