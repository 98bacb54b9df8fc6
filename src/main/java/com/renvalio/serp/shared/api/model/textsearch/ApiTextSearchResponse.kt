package com.renvalio.serp.shared.api.model.textsearch

import kotlinx.serialization.Serializable

/** The search API's answer to a dish (text) search: the restaurants with the dishes that match. */
@Serializable
data class ApiTextSearchResponse(
    val restaurants: List<ApiTextSearchRestaurant>,
)
