package com.renvalio.menu.productinfo.network.model

import kotlinx.serialization.Serializable

/**
 * A product's information as the server gives it: its allergens, its additives with their warnings,
 * and its ingredients (null when the restaurant gave none).
 */
@Serializable
data class ProductInfo(
    val allergens: List<String> = emptyList(),
    val additives: List<AdditiveSet> = emptyList(),
    val ingredients: String? = null,
)
