/*
 * Stand-in for the PayPal (Braintree) SDK, which no registry serves. Started with the checkout's
 * token, it asks for the payment request and answers it as the customer leaving PayPal without
 * paying (a test may set [PayPalClient.answer]): no payment is ever approved. The requests it was sent
 * are kept in [PayPalClient.requests].
 */
package paypal.sdk

import android.content.Intent

/** What PayPal answers the app. */
sealed interface PayPalResult

/** PayPal waits for the payment's request. */
class PayPalRequestNeeded : PayPalResult

/** The customer left PayPal without paying. */
class PayPalCancel : PayPalResult

/** The customer approved the payment: its nonce and the payer. */
class PayPalApproval(private val nonce: String, private val payerEmail: String?, private val payerId: String?) : PayPalResult {
    fun nonce(): String = nonce
    fun payerEmail(): String? = payerEmail
    fun payerId(): String? = payerId
}

/** PayPal failed; a fatal error ends the payment. */
class PayPalError(private val message: String, private val fatal: Boolean) : PayPalResult {
    fun message(): String = message
    fun isFatal(): Boolean = fatal
}

/** A line of the payment as PayPal shows it. */
data class PayPalLineItem(val name: String, val quantity: Int, val unitAmount: Double)

/** The payer as the app knows them. */
data class PayPalCustomer(val firstName: String, val lastName: String, val phoneNumber: String, val addressLines: List<String>, val countryCode: String)

/** The payment asked of PayPal. */
data class PayPalRequest(
    val amount: Double,
    val customer: PayPalCustomer,
    val lineItems: List<PayPalLineItem>,
    val currencyCode: String,
    val countryCode: String,
    val displayName: String,
    val location: android.location.Location?,
)

/** One PayPal session: every answer goes to [onResult]. */
class PayPalClient(private val token: String, private val onResult: (PayPalResult) -> Unit) {
    companion object {
        val requests = mutableListOf<PayPalRequest>()

        /** PayPal's answer to a request: the customer leaving without paying, unless a test changes it. */
        var answer: () -> PayPalResult = { PayPalCancel() }
    }

    fun start() = onResult(PayPalRequestNeeded())

    fun collectDeviceData(onCollected: () -> Unit) = onCollected()

    fun send(request: PayPalRequest) {
        requests += request
        onResult(answer())
    }

    fun handleIntent(intent: Intent) = Unit
}
