/*
 * Stateless CheckoutAction singleton; matching on it relies on its type alone.
 */
package app.checkout.action

data object TermsAndConditionsClickedCompose: CheckoutAction()
