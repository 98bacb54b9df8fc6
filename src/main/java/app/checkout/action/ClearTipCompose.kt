/*
 * A public singleton action with no payload; as a data object, its toString prints its name.
 */
package app.checkout.action

data object ClearTipCompose : CheckoutAction()
