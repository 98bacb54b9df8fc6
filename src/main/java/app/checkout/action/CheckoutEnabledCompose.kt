/*
 * Holds one boolean, isCheckoutEnabled, as an internal checkout action.
 */
package app.checkout.action

internal data class CheckoutEnabledCompose(val isCheckoutEnabled: Boolean) : CheckoutAction()
