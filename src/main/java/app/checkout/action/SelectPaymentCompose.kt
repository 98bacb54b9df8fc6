/*
 * Payload-free CheckoutAction object with generated data object equality and toString.
 */
package app.checkout.action

data object SelectPaymentCompose: CheckoutAction()
