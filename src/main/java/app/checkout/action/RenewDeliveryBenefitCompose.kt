/*
 * Same shape as RemoveRenewalDeliveryBenefitCompose: optional tracking, null by default.
 */
package app.checkout.action

import app.checkout.state.BenefitRenewal

data class RenewDeliveryBenefitCompose(
    val trackingValues: BenefitRenewal.BenefitRenewalState.BenefitRenewalTracking? = null
) : CheckoutAction()
