/*
 * Checkout state with no data, held as a single shared instance.
 */
package app.checkout.state

internal object DoneCheckoutState: CheckoutState()
