/*
 * Declares image loads for restaurants, dishes and categories, each drawing into an ImageView and
 * reporting success through a Boolean callback. Dish and category images can be addressed either
 * by a URL template with dimensions or by restaurant and item identifiers. Dish loads default to
 * square corners and category loads to rounded ones. Both default to a no-op callback.
 */
package com.renvalio.media

import dimension.Dimensions
import android.widget.ImageView

interface ImageLoader {
    fun loadRestaurantImage(
        imageView: ImageView,
        restaurantId: Long,
        primaryCuisine: String,
        dimensions: Dimensions?,
        templateUrl: String?,
        callback: (Boolean) -> Unit
    )

    fun loadDishImage(
        imageView: ImageView,
        urlTemplate: String,
        dimensions: Dimensions,
        roundedCorners: Boolean = false,
        callback: (Boolean) -> Unit = {}
    )

    fun loadDishImage(
        imageView: ImageView,
        restaurantId: String,
        dishSeoName: String,
        dimensions: Dimensions,
        roundedCorners: Boolean = false,
        callback: (Boolean) -> Unit = {}
    )

    fun loadCategoryImage(
        imageView: ImageView,
        urlTemplate: String,
        dimensions: Dimensions,
        roundedCorners: Boolean = true,
        callback: (Boolean) -> Unit = {}
    )

    /**
     * Takes a full URL with no dimensions and optional placeholder and error drawable ids; unlike
     * the other category loads, its callback has no default.
     */
    fun loadCategoryImageWithPlaceholders(
        imageView: ImageView,
        url: String,
        placeholderDrawableId: Int?,
        errorDrawableId: Int?,
        callback: (Boolean) -> Unit
    )

    fun loadCategoryImage(
        imageView: ImageView,
        restaurantId: String,
        categoryId: String,
        dimensions: Dimensions,
        roundedCorners: Boolean = true,
        callback: (Boolean) -> Unit = {}
    )
}
