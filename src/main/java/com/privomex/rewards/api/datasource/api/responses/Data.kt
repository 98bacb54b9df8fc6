package com.privomex.rewards.api.datasource.api.responses

import kotlinx.serialization.Serializable

/**
 * One voucher of the customer's wallet: its code, the amount it credits in [currencyCode] and how
 * it may be used; a free-delivery voucher's [title], [description], [end] (an ISO instant) and its
 * benefit's id and kind ([benefitType], "unlimited").
 */
@Serializable
data class Data(
    val id: String,
    val code: String,
    val amount: Double,
    val currencyCode: String,
    val usage: Usage,
    val title: String? = null,
    val description: String? = null,
    val end: String? = null,
    val benefitId: String? = null,
    val benefitType: String? = null,
)
