/*
 * Payload-free ActionBase singleton whose data object toString prints only its name.
 */
package app.checkout.action

data object GoToBasketEvent: ActionBase()
