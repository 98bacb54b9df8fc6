/*
 * Payload-free singleton extending ActionBase rather than CheckoutAction, unlike most actions
 * here.
 */
package app.checkout.action

data object GoToPrivacyPolicy : ActionBase()
