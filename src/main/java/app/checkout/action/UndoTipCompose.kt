/*
 * CheckoutAction carrying a single Double amount in the field tippingAmountInitial.
 */
package app.checkout.action

data class UndoTipCompose(val tippingAmountInitial: Double): CheckoutAction()
