/*
 * Serializable model of one restaurant in a text search result, with its id, optional promotion
 * and sponsored campaign fields, and its matching products.
 */
package com.renvalio.serp.shared.api.model.textsearch

import com.renvalio.serp.shared.api.model.restaurantsearch.ApiRestaurantCampaignId
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiRestaurantId
import kotlinx.serialization.Serializable

@Serializable
data class ApiTextSearchRestaurant(
    val restaurantId: ApiRestaurantId,
    val isPromoted: Boolean? = null,
    val sponsoredCampaignId: ApiRestaurantCampaignId? = null,
    val products: List<ApiTextSearchProduct>
)
