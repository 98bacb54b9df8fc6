package paypal

import android.content.Intent
import android.location.Location
import paypal.sdk.PayPalClient
import paypal.sdk.PayPalCustomer
import paypal.sdk.PayPalLineItem
import paypal.sdk.PayPalRequest
import paypal.sdk.PayPalResult

/**
 * The checkout's way to PayPal through Braintree (the SDK is a stand-in that never approves a
 * payment). CheckoutFeatures keeps PayPal Braintree off unless the "checkout_paypal_braintree"
 * feature is assigned: [isAvailable] is false.
 */
class PayPalPaymentsFacade {
    fun isAvailable(): Boolean = false

    private var client: PayPalClient? = null

    /** Starts PayPal with the checkout's Braintree token; each of its answers goes to [onResult]. */
    fun initialize(token: String, location: Location?, onResult: (PayPalResult) -> Unit) {
        val started = PayPalClient(token, onResult)
        client = started
        started.start()
    }

    fun collectDeviceData(onCollected: () -> Unit) {
        client?.collectDeviceData(onCollected)
    }

    fun createRequest(
        amount: Double,
        customer: PayPalCustomer,
        lineItems: List<PayPalLineItem>,
        currencyCode: String,
        countryCode: String,
        displayName: String,
        location: Location?,
    ): PayPalRequest = PayPalRequest(amount, customer, lineItems, currencyCode, countryCode, displayName, location)

    fun sendRequest(request: PayPalRequest) {
        client?.send(request)
    }

    fun handleIntent(intent: Intent) {
        client?.handleIntent(intent)
    }

    fun release() {
        client = null
    }
}
