package com.renvalio.imageprovider

import dimension.Dimensions

/** A dish picture to look up: the restaurant, the item and the size wanted. */
data class DishImageRequest(
    val restaurantId: String,
    val itemId: String,
    val width: Int,
    val height: Int,
    val url: String = "",
    val useRetinaImage: Boolean = false,
) {
    /** A dish picture known by its [url] (the restaurant card's products), at [dimensions]. */
    constructor(dimensions: Dimensions, url: String, useRetinaImage: Boolean) :
        this("", "", dimensions.width, dimensions.height, url, useRetinaImage)
}
