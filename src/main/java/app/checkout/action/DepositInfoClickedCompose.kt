/*
 * Action carrying a url and a title, both required non-null strings.
 */
package app.checkout.action

data class DepositInfoClickedCompose(
    val url: String,
    val title: String
) : CheckoutAction()
