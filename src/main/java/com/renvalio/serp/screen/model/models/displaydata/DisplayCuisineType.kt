package com.renvalio.serp.screen.model.models.displaydata

/**
 * A cuisine filter chip of the search results: its name, filter id and restaurant count; on the
 * refine screen's top cuisines also whether it is selected and the name of its image.
 */
data class DisplayCuisineType(
    val name: String,
    val id: String,
    val restaurantCount: Int,
    val badge: Int,
    val isEnabled: Boolean,
    val isDeals: Boolean,
    val verticalId: Int,
    val isSelected: Boolean = false,
    val imageName: String? = null,
) {
    /** The name the refine screen's tile shows. */
    val displayName: String get() = name
    /** The filter key its chip sends. */
    val key: String get() = id
    /** The refine grid's and tiles' names for [imageName]: a cuisine with one is a tile. */
    val imageUrl: String? get() = imageName
    val imageResourceUrl: String? get() = imageName
}
