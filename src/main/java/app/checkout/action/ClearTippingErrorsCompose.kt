/*
 * A public singleton action with no fields, so every use shares one instance.
 */
package app.checkout.action

data object ClearTippingErrorsCompose : CheckoutAction()
