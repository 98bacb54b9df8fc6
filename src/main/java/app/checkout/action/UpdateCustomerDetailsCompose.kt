/*
 * CheckoutAction object with no fields; one shared instance serves every reference.
 */
package app.checkout.action

data object UpdateCustomerDetailsCompose: CheckoutAction()
