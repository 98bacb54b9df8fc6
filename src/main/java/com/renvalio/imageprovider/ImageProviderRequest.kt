package com.renvalio.imageprovider

import app.restaurant.RestaurantId
import image.ImageSize

/** A restaurant card's cuisine picture to look up: its size, the restaurant, its first cuisine and the load priority. */
data class ImageProviderRequest(
    val size: ImageSize,
    val restaurantId: RestaurantId,
    val cuisine: String,
    val priority: Int,
)
