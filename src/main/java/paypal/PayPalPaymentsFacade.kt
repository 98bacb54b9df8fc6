package paypal

/**
 * The checkout's way to PayPal through Braintree. The PayPal SDK is not in the build and
 * CheckoutFeatures keeps PayPal Braintree off, so no PayPal payment starts: [isAvailable] is false.
 */
class PayPalPaymentsFacade {
    fun isAvailable(): Boolean = false
}
