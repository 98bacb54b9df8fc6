/*
 * Field-less ActionBase object; as a data object, toString yields its bare name.
 */
package app.checkout.action

data object GoToOpenBankingTermsAndConditions: ActionBase()
