package com.renvalio.serp.screen.model.models.displaydata

/** A cuisine filter chip of the search results: its name, filter id and restaurant count. */
data class DisplayCuisineType(
    val name: String,
    val id: String,
    val restaurantCount: Int,
    val badge: Int,
    val isEnabled: Boolean,
    val isDeals: Boolean,
    val verticalId: Int,
)
