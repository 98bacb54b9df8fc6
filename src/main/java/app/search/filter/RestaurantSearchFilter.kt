/*
 * Narrows restaurants to those whose name or any cuisine name contains the query, ignoring case
 * and surrounding spaces. Name matches and cuisine matches are scanned as two streams on the
 * computation scheduler, concatenated, and deduplicated into one list.
 */
package app.search.filter

import io.reactivex.rxjava3.schedulers.Schedulers
import com.renvalio.serp.screen.model.models.data.Restaurant
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import restaurantlist.RestaurantNameFilter
import java.util.Locale

class RestaurantSearchFilter : RestaurantNameFilter {

    override fun filterRestaurants(
        restaurants: List<Restaurant>,
        nameFilter: String
    ): Single<List<Restaurant>> {
        // Only a truly empty query skips filtering; a query of spaces trims to an empty string,
        // which every name contains, so all restaurants come back.
        return if (nameFilter.isEmpty()) {
            Single.just(restaurants)
        } else {
            val searchStringLc = nameFilter.lowercase(Locale.getDefault()).trim()
            // concat keeps name matches ahead of cuisine-only matches, and distinct drops a
            // restaurant that matched both ways.
            Observable.concat(
                filterByName(restaurants, searchStringLc),
                filterByCuisine(restaurants, searchStringLc)
            )
                .distinct()
                .toList()
                .hide()
        }
    }

    private fun filterByName(
        restaurants: List<Restaurant>,
        searchString: String
    ): Observable<Restaurant> {
        return Observable.fromIterable(restaurants)
            .filter { restaurant ->
                restaurant.name.value.trim().lowercase(Locale.getDefault()).contains(searchString)
            }
            .subscribeOn(Schedulers.computation())
    }

    private fun filterByCuisine(
        restaurants: List<Restaurant>,
        searchString: String
    ): Observable<Restaurant> {
        return Observable.fromIterable(restaurants)
            .filter { restaurant ->
                restaurant.cuisines.any { cuisine ->
                    cuisine.name.value.trim().lowercase(Locale.getDefault()).contains(searchString)
                }
            }
            .subscribeOn(Schedulers.computation())
    }
}
