/*
 * Sealed root for checkout actions, so a `when` over its subclasses can be exhaustive.
 */
package app.checkout.action

sealed class CheckoutAction
