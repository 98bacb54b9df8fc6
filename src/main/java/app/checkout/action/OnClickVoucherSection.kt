/*
 * An internal singleton action with no fields, visible only within its module.
 */
package app.checkout.action

internal data object OnClickVoucherSection : CheckoutAction()
