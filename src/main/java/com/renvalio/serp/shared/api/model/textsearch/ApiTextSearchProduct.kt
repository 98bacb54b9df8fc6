/*
 * kotlinx.serialization model of one matched dish and its optional details. Every field except
 * productId, fullName and price has a null default, so the decoder accepts JSON that leaves them
 * out. Nested prices decode from ApiPrice objects of the form {"value": ...}.
 */
package com.renvalio.serp.shared.api.model.textsearch

import kotlinx.serialization.Serializable

// The dishes that a text search matched in a restaurant's menu.

@Serializable
data class ApiTextSearchProduct(
    val productId: String,
    val fullName: String,
    val price: Double,
    val priceDetails: ApiProductPriceDetails? = null,
    val numberOfServings: ApiNumberOfServings? = null,
    val energyContents: List<ApiEnergyContent>? = null,
    val imageUrl: ApiImageUrl? = null,
)

@Serializable
data class ApiPrice(val value: Double)

@Serializable
data class ApiProductPriceDetails(
    val basePrice: ApiPrice? = null,
    val depositAmount: ApiPrice? = null,
    val unitPrice: DepositType? = null,
)

@Serializable
data class ApiNumberOfServings(val min: Int? = null, val max: Int? = null)

@Serializable
data class ApiEnergyContent(val unit: EnergyUnit? = null, val min: Int? = null, val max: Int? = null)

@Serializable
data class ApiImageUrl(val value: String)
