/*
 * CheckoutAction holding a non-null error code and error message, both as strings.
 */
package app.checkout.action

data class GooglePayErrorCompose(
    val errorCode: String,
    val errorMessage: String
) : CheckoutAction()
