/*
 * Describes a delivery benefit code, its amount, status and optional error.
 */
package checkout.domain

import checkoutstate.DeliveryBenefitStatus

data class DeliveryOptionsBenefit(
    val code: String,
    val amount: Double,
    val status: DeliveryBenefitStatus,
    val errorReason: DeliveryBenefitError?
)
