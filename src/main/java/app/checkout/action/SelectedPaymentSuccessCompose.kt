/*
 * CheckoutAction holding a nullable PaymentSelection, so a null selection is allowed here.
 */
package app.checkout.action

import selection.PaymentSelection

data class SelectedPaymentSuccessCompose(
    val displayPaymentSelection: PaymentSelection?,
) : CheckoutAction()
