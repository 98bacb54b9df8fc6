/*
 * An internal singleton action with no data; all references share one instance.
 */
package app.checkout.action

internal data object LoginUser : CheckoutAction()
