/*
 * Fills the restaurant header from a DisplayMenu: it sets the name, loads the logo through Picasso
 * or hides it, shows ratings and cuisines, then loads the banner through ImageLoader.
 */
package app.menu.header

import app.basket.DisplayMenu
import com.renvalio.media.ImageLoader
import com.squareup.picasso.Picasso

class RestaurantHeaderImageBinder(
    private val picasso: Picasso,
    private val imageLoader: ImageLoader
) {

    fun bind(
        displayMenu: DisplayMenu,
        view: RestaurantHeaderView
    ) {
        view.setName(displayMenu.restaurantName)
        val logoUrl = displayMenu.logoUrl
        // When there is no logo URL, the image is hidden so the view never tries to load a null
        // URL.
        if (logoUrl != null) {
            view.loadImage(logoUrl, picasso)
        } else{
            view.hideImage()
        }
        view.showRatings()
        view.showCuisines()
        view.loadBanner(
            displayMenu.restaurantId.toLong(),
            displayMenu.firstCuisineSeoName,
            displayMenu.bannerUrl,
            imageLoader
        )
    }
}
