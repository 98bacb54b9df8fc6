/*
 * Serializable response carrying a PayPal client key and a merchant account ID.
 */
package com.privomex.payments.api.data.model

import kotlinx.serialization.Serializable

@Serializable
public data class AdditionalPayPalDataResponse(
    val clientKey: String,
    val merchantAccountId: String,
)
