package restaurantlist

import com.renvalio.serp.screen.model.models.data.Restaurant
import nC.j_2

interface RestaurantNameFilter {

    /**
     * Returns j_2 rather than a plain list, as mapRestaurants does.
     */
    fun filterRestaurants(restaurants: List<Restaurant>, nameFilter: String): j_2<List<Restaurant>>
}
