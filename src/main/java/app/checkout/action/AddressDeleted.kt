/*
 * Payload-free singleton CheckoutAction; as a data object, every reference equals every other.
 */
package app.checkout.action

data object AddressDeleted : CheckoutAction()
