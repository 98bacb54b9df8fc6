/*
 * CheckoutAction singleton without payload; all references point at one instance.
 */
package app.checkout.action

data object SelectLocationOnMap : CheckoutAction()
