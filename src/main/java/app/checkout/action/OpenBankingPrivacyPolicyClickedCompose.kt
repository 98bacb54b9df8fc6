/*
 * An internal singleton action with no data, kept to this module by the internal modifier.
 */
package app.checkout.action

internal data object OpenBankingPrivacyPolicyClickedCompose : CheckoutAction()
