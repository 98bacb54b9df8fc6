/*
 * Pairs a delivery benefit failure reason with optional display text.
 */
package checkout.domain

import checkoutstate.DeliveryBenefitReason

data class DeliveryBenefitError(
    val reason: DeliveryBenefitReason,
    val errorText: String?
)
