/*
 * Payload-free singleton CheckoutAction; any two references to it compare equal.
 */
package app.checkout.action

data object GooglePayCancelledCompose : CheckoutAction()
