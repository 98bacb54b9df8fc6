/*
 * ActionBase singleton with no state, shared by every reference to it.
 */
package app.checkout.action

data object GoToOpenBankingPrivacyPolicy: ActionBase()
