/*
 * Checks sortRestaurants on three fixed restaurants under three sorting types, comparing the
 * returned ids in order. The fixture leaves one distance and one rating missing, so each expected
 * order also shows where a null value lands.
 */
package app.search.sort

import app.restaurant.RestaurantId
import org.junit.Assert.assertEquals
import org.junit.Test
import restaurant.RestaurantModel
import sortmodel.SortableRestaurant
import sortmodel.SortingType

class RestaurantSorterTest {

    /**
     * Only the id, distance, rating and sort position vary between restaurants; every other field
     * is the same for all three, so it cannot change the order.
     */
    private fun restaurant(id: String, distance: Double?, rating: Double?, position: Int) = SortableRestaurant(
        id = RestaurantId(id), status = RestaurantModel.OpeningStatus.OPEN, name = "Restaurant $id",
        distance = distance, deliveryTime = 30, minOrder = 10.0, labels = emptyList(),
        serviceType = RestaurantModel.ServiceType.DELIVERY_ONLY, sortPosition = position, rating = rating,
    )

    private val restaurants = listOf(
        restaurant("a", distance = 2.5, rating = 4.1, position = 2),
        restaurant("b", distance = null, rating = 4.8, position = 3),
        restaurant("c", distance = 0.8, rating = null, position = 1),
    )

    @Test
    fun nearestPutsTheClosestFirstAndUnknownDistancesLast() {
        // c at 0.8 comes before a at 2.5, and b, which has no distance, comes last.
        assertEquals(listOf("c", "a", "b"), sortRestaurants(restaurants, SortingType.NEAREST).map { it.value })
    }

    @Test
    fun ratingPutsTheBestFirstAndBestMatchFollowsTheSearchsPositions() {
        // b at 4.8 comes before a at 4.1, and c, which has no rating, comes last.
        assertEquals(listOf("b", "a", "c"), sortRestaurants(restaurants, SortingType.RATING).map { it.value })
        // Best match ignores distance and rating and follows sortPosition: c is 1, a is 2 and b is
        // 3.
        assertEquals(listOf("c", "a", "b"), sortRestaurants(restaurants, SortingType.BEST_MATCH).map { it.value })
    }
}
