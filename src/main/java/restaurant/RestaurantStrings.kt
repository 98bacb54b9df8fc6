package restaurant

import reviews.R

/** The restaurant's strings that the reviews screen names. */
object RestaurantStrings {
    val restaurant_rating: Int get() = R.string.restaurant_rating
}
