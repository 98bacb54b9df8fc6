/*
 * CheckoutAction whose defaults, reload false and errorHeight null, let callers omit both
 * arguments.
 */
package app.checkout.action

data class LoadAllVouchersCompose(
    val reload: Boolean = false,
    val errorHeight: Int? = null
) : CheckoutAction()
