/*
 * Groups payment-authorization failures into one sealed hierarchy under CheckoutError, so a when
 * over them can be checked for exhaustiveness.
 */
package app.checkout.state

internal sealed class AuthorizePaymentResult : CheckoutError() {

    data class GooglePayError(val errorMessage: String) : AuthorizePaymentResult()
    /**
     * Both texts default to empty strings, so either one may be left unset.
     */
    data class AuthorizePaymentError(
        val displayText: String = "",
        val failedMessage:String = ""
    ): AuthorizePaymentResult()

    data object GooglePayCancelledError : AuthorizePaymentResult()
    data object OnlinePaymentCancelledError : AuthorizePaymentResult()
    data object OnlinePaymentFailedError : AuthorizePaymentResult()
    data object OnlinePaymentUnknownError : AuthorizePaymentResult()
}
