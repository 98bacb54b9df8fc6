/*
 * Stateless ActionBase singleton, so equality checks need no field comparison at all.
 */
package app.checkout.action

data object GoToFreeDeliveryTermsAndConditions: ActionBase()
