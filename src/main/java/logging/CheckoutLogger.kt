/*
 * Formats checkout and payment failures and notes into single messages and writes them through
 * Logger. Every method writes at warn level through w, except logVerbose, which writes at debug.
 * Logger's vararg form joins "Checkout" and the message with a space under Logger's own tag, so
 * every line starts with "Checkout".
 */
package logging

import domain.DomainPaymentProviderAuthorise
import paymentrequest.PaymentOptionsRequest

/** Log lines of the checkout and payment screens. */
class CheckoutLogger {
    fun w(message: String) = Logger.w("Checkout", message)

    /**
     * The throwable is printed through its toString, giving its class and message but no stack
     * trace.
     */
    fun logRequestFailure(request: String, throwable: Throwable) = w("$request failed: $throwable")

    fun logCustomerDetailsFailure(request: PaymentOptionsRequest, throwable: Throwable) = w("getCustomerDetails failed for $request: $throwable")

    fun logMissingPayPalBasketId(paymentTypeName: String, paymentId: String) = w("$paymentTypeName payment $paymentId has no basket id")

    fun logError(message: String) = w(message)

    fun logVouchersLoadFailure(reason: String) = w("vouchers not loaded: $reason")

    /** A payment method's error: its title and message. */
    fun logError(paymentType: String, title: String, message: String) = w("$paymentType: $title: $message")

    fun logVerbose(title: String, message: String) = Logger.d("Checkout", "$title: $message")

    /** The customer's marketing consent as the order was placed, with its payment type. */
    fun logPreference(optInState: LoggedOptInState, paymentType: String) = w("marketing consent $optInState paying by $paymentType")

    /**
     * Printed by its enum name in logPreference, for example "marketing consent OPTED_OUT paying
     * by ...".
     */
    enum class LoggedOptInState { OPTED_IN, OPTED_OUT, OPT_IN_NOT_SHOWN }

    fun logMissingCorrelationId() = w("payForCheckout: no retail media correlation id")

    fun logAuthorisePaymentRequest(
        request: String,
        paymentId: String,
        paymentTypeName: String,
        conversationId: String,
        authorise: DomainPaymentProviderAuthorise,
    ) = w("$request: payment $paymentId ($paymentTypeName) of checkout conversation $conversationId with ${authorise.paymentProviderType}")

    /**
     * Carries the same payment, type and conversation ids as logAuthorisePaymentRequest, so a
     * failed request can be matched to its request line.
     */
    fun logAuthorisePaymentFailure(request: String, throwable: Throwable, paymentId: String, paymentTypeName: String, conversationId: String) =
        w("$request failed for payment $paymentId ($paymentTypeName) of checkout conversation $conversationId: $throwable")
}
