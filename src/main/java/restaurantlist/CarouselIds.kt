/*
 * Derives carousel ids that depend on the selected vertical and merges newly seen ids into a map
 * keyed by carousel id.
 */
package restaurantlist

import optionals.Optionals
import optional.Optional
import restaurant.VerticalId

// The filters carousel gets a separate id for each selected vertical.
internal fun carouselIdForVertical(carouselId: String, selectedVerticalId: Optional<VerticalId>): String =
    if (carouselId == "filtersCarousel") {
        // With vertical id v this gives "filtersCarousel_v"; with no vertical selected the plain
        // id is kept.
        Optionals.mapOrDefault(selectedVerticalId, carouselId) { verticalId -> "${carouselId}_${verticalId.id}" }
    } else {
        carouselId
    }

internal fun mergeImpressions(
    impressions: Map<String, List<String>>,
    newImpressions: Pair<String, List<String>>
): Map<String, List<String>> =
    if (newImpressions.first.isNotEmpty()) {
        val carouselId = newImpressions.first
        // Existing ids keep their order and new ones are appended once: ["a","b"] merged with
        // ["b","c"] gives ["a","b","c"]. An empty key leaves the map unchanged.
        impressions
            .plus(Pair(carouselId, (impressions.getOrDefault(carouselId, listOf()).toSet() + newImpressions.second).toList()))
    } else {
        impressions
    }
