/*
 * Payload-free singleton CheckoutAction; all references are one instance and compare equal.
 */
package app.checkout.action

data object AfterPayTermsClickedCompose : CheckoutAction()
