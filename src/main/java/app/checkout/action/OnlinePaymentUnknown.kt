/*
 * A field-less internal singleton action; the data modifier gives it structural equals and
 * toString.
 */
package app.checkout.action

internal data object OnlinePaymentUnknown : CheckoutAction()
