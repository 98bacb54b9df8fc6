package com.privomex.rewards.api.datasource.api.responses

import kotlinx.serialization.Serializable

/**
 * One voucher of the customer's wallet: its code, the amount it credits in [currencyCode] and how
 * it may be used.
 */
@Serializable
data class Data(
    val id: String,
    val code: String,
    val amount: Double,
    val currencyCode: String,
    val usage: Usage,
)
