/*
 * An internal data object with no properties, so its toString is just its name.
 */
package app.checkout.action

internal data object OnlinePaymentFailed : CheckoutAction()
