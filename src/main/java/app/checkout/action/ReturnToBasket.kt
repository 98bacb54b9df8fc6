/*
 * Payload-free data object; all references point at one instance.
 */
package app.checkout.action

data object ReturnToBasket : CheckoutAction()
