/*
 * Payload-free singleton, distinct from ReturnToBasket under equality and `when` matching.
 */
package app.checkout.action

data object ReturnToBasketAndClear : CheckoutAction()
