/*
 * Payload-free singleton CheckoutAction; equality holds between any two references to it.
 */
package app.checkout.action

data object UpdateVoucherLabelCompose : CheckoutAction()
