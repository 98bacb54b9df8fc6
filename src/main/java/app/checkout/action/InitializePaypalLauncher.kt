/*
 * Payload-free singleton CheckoutAction; all references share one instance and compare equal.
 */
package app.checkout.action

data object InitializePaypalLauncher : CheckoutAction()
