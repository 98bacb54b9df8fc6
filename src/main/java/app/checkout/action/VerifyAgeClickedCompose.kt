/*
 * Payload-free singleton CheckoutAction with equality, hashing and toString supplied by the data
 * object.
 */
package app.checkout.action

data object VerifyAgeClickedCompose : CheckoutAction()
