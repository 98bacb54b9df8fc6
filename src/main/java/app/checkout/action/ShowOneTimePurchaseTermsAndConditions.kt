/*
 * CheckoutAction holding a url and a title, both as plain strings.
 */
package app.checkout.action

data class ShowOneTimePurchaseTermsAndConditions(val url: String, val title: String): CheckoutAction()
