/*
 * Serializable billing object that groups payment, card and presentation data decoded together.
 */
package com.privomex.plus.management.api.networking

import kotlinx.serialization.Serializable

@Serializable
data class PlusBillingInfo(
    val paymentDetails: PlusPaymentDetails,
    val cardInfo: PlusCardInfo,
    val presentation: PlusPaymentPresentationInfo,
)
