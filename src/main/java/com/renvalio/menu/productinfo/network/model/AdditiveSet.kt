/*
 * Serializable pairing of an additive type with its warning texts.
 */
package com.renvalio.menu.productinfo.network.model

import kotlinx.serialization.Serializable

@Serializable
data class AdditiveSet(
    val type: String,
    val warnings: List<String>
)
