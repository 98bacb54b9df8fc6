/*
 * Serializable model of a voucher usage: a type string plus two flags.
 */
package com.privomex.rewards.api.datasource.api.responses

import kotlinx.serialization.Serializable

@Serializable
data class Usage(
    val type: String,
    val autoApplicable: Boolean,
    val commercialPartnership: Boolean
)
