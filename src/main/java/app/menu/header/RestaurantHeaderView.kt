/*
 * Header view contract for name, logo, ratings, cuisines and banner; the caller supplies the
 * Picasso and ImageLoader instances on each call.
 */
package app.menu.header

import com.renvalio.media.ImageLoader
import com.squareup.picasso.Picasso

interface RestaurantHeaderView {

    fun setName(name: String)

    fun loadImage(
        url: String,
        picasso: Picasso
    )

    fun hideImage()

    fun showRatings()

    fun showCuisines()

    fun loadBanner(
        restaurantId: Long,
        primaryCuisine: String,
        bannerUrl: String?,
        imageLoader: ImageLoader
    )
}
