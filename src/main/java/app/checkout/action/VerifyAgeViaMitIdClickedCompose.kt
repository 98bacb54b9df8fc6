/*
 * Payload-free singleton CheckoutAction; all references point to one equal instance.
 */
package app.checkout.action

data object VerifyAgeViaMitIdClickedCompose : CheckoutAction()
