package app.search.filter

import IC.a_2
import com.renvalio.serp.screen.model.models.data.Restaurant
import nC.j_2
import restaurantlist.RestaurantNameFilter
import java.util.Locale

class RestaurantSearchFilter : RestaurantNameFilter {

    override fun filterRestaurants(
        restaurants: List<Restaurant>,
        nameFilter: String
    ): j_2<List<Restaurant>> {
        // Only an empty filter skips the search. A blank filter trims to "" and then matches every
        // restaurant.
        return if (nameFilter.isEmpty()) {
            j_2.C(restaurants)
        } else {
            // Both sides are lowercased with the default locale, so "piz" and "PIZ" both match
            // "Pizza Place".
            val searchStringLc = nameFilter.lowercase(Locale.getDefault()).trim()
            j_2.E(
                filterByName(restaurants, searchStringLc),
                filterByCuisine(restaurants, searchStringLc)
            )
                .l()
                .Y()
                .n()
        }
    }

    private fun filterByName(
        restaurants: List<Restaurant>,
        searchString: String
    ): j_2<Restaurant> {
        return j_2.A(restaurants)
            .t { restaurant ->
                restaurant.name().trim().lowercase(Locale.getDefault()).contains(searchString)
            }
            .Q(a_2.a())
    }

    private fun filterByCuisine(
        restaurants: List<Restaurant>,
        searchString: String
    ): j_2<Restaurant> {
        return j_2.A(restaurants)
            .t { restaurant ->
                restaurant.cuisineTypes().any { cuisine ->
                    cuisine.name().trim().lowercase(Locale.getDefault()).contains(searchString)
                }
            }
            .Q(a_2.a())
    }
}
