/*
 * A payload-free internal singleton action, with one instance shared by every reference.
 */
package app.checkout.action

internal data object OpenBankingTermsAndConditionsClickedCompose : CheckoutAction()
