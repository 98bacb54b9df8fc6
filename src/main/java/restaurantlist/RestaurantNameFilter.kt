package restaurantlist

import app.restaurant.Restaurant
import io.reactivex.rxjava3.core.Single

interface RestaurantNameFilter {

    /**
     * Returns Single rather than a plain list, as mapRestaurants does.
     */
    fun filterRestaurants(restaurants: List<Restaurant>, nameFilter: String): Single<List<Restaurant>>
}
