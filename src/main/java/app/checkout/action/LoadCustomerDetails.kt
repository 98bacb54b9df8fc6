/*
 * Payload-free singleton CheckoutAction; as a data object its toString yields just its name.
 */
package app.checkout.action

data object LoadCustomerDetails : CheckoutAction()
