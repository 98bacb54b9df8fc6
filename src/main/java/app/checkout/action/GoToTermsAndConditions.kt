/*
 * Payload-free singleton ActionBase; equality, hashing and toString come from the data object.
 */
package app.checkout.action

data object GoToTermsAndConditions : ActionBase()
