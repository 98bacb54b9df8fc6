/*
 * Reports a verticals impression using a name and a count of verticals, the same argument shape
 * that VerticalSelectedAdapter uses.
 */
package restaurantlist.composable

import app.serp.inputprocessor.RestaurantListScreenInputProcessor

internal class VerticalsImpressionAdapter(
    private val processor: RestaurantListScreenInputProcessor
) {
    suspend operator fun invoke(verticalsName: String, numberOfVerticals: Int) {
        processor.trackVerticalsImpression(verticalsName, numberOfVerticals)
    }
}
