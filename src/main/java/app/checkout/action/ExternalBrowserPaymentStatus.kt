/*
 * Holds URI scheme, authority and path, with nullable payment status and order id.
 */
package app.checkout.action

data class ExternalBrowserPaymentStatus(
    val uriScheme: String,
    val uriAuthority: String,
    val uriPath: String,
    val paymentStatus: String?,
    val orderId: String?
) : CheckoutAction()
