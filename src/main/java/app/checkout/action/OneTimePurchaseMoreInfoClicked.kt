/*
 * A payload-free internal singleton; being an object, only one instance of it ever exists.
 */
package app.checkout.action

internal data object OneTimePurchaseMoreInfoClicked : CheckoutAction()
