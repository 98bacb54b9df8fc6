/*
 * Carries optional BenefitRenewalTracking values, null when the caller passes none.
 */
package app.checkout.action

import app.checkout.state.BenefitRenewal

data class RemoveRenewalDeliveryBenefitCompose(
    val trackingValues: BenefitRenewal.BenefitRenewalState.BenefitRenewalTracking? = null
) : CheckoutAction()
