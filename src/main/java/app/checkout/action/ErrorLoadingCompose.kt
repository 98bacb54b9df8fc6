/*
 * Payload-free singleton action; one shared instance, matched without an `is` check.
 */
package app.checkout.action

data object ErrorLoadingCompose : CheckoutAction()
