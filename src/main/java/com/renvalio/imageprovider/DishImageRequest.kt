package com.renvalio.imageprovider

/** A dish picture to look up: the restaurant, the item and the size wanted. */
data class DishImageRequest(val restaurantId: String, val itemId: String, val width: Int, val height: Int)
