/*
 * Carries the LanraLia checked flag together with the appliedByUser flag.
 */
package app.checkout.action

internal data class ApplyLanraLiaCompose(val isLanraLiaChecked: Boolean, val appliedByUser: Boolean) : CheckoutAction()
