/*
 * Sealed root of checkout states, whose subclasses must stay in this package.
 */
package app.checkout.state

internal sealed class CheckoutState
