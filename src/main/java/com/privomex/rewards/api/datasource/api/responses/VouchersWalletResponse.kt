/*
 * Serializable response wrapper whose data field holds a list of Data entries.
 */
package com.privomex.rewards.api.datasource.api.responses

import kotlinx.serialization.Serializable

@Serializable
data class VouchersWalletResponse(
    val data: List<Data>
)
