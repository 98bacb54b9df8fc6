/*
 * CheckoutAction pairing a BenefitsType with a reload flag that defaults to false.
 */
package app.checkout.action

import app.checkout.state.BenefitsType

data class UpdateFindOutMoreBottomSheet(
    val state: BenefitsType,
    val reload: Boolean = false
) : CheckoutAction()
