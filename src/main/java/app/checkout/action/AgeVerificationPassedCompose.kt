/*
 * Payload-free singleton CheckoutAction; as a data object its toString prints its own name.
 */
package app.checkout.action

data object AgeVerificationPassedCompose : CheckoutAction()
