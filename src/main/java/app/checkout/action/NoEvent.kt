/*
 * Directly subclasses ActionBase rather than CheckoutAction; it is a payload-free singleton.
 */
package app.checkout.action

internal data object NoEvent : ActionBase()
