/*
 * An internal singleton action without data; all of its references are equal.
 */
package app.checkout.action

internal data object OnlinePaymentCancelled : CheckoutAction()
