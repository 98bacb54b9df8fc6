/*
 * Checkout state with no data, a sibling of DoneCheckoutState.
 */
package app.checkout.state

internal object IdleCheckoutState: CheckoutState()
