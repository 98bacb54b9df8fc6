package com.renvalio.serp.shared.filtering

import filtermodel.FilterCount
import filtermodel.FiltersEvent
import filtermodel.FiltersState
import filtermodel.RestaurantsAndFilters
import filtermodel.RestaurantsPayload
import filtermodel.Resource
import restaurant.EmojiRatingSize

/**
 * Filters the provided candidate restaurants, based on the provided set of filters, producing
 * the filtered subset and refreshing the filter display information with the right counts.
 */
fun filterRestaurants(
    restaurants: List<RestaurantsPayload>,
    filters: List<FiltersEvent>
): RestaurantsAndFilters =
    computeFilteredRestaurants(restaurants, filters).let { (fullyFilteredRestaurants, intersects) ->
        val filterCounts = buildFilterCounts(restaurants, filters, intersects)

        // Counts come from the full input list and the selection's steps. Each count describes the
        // result of adding one more filter to the current selection, not a count within the
        // filtered subset alone.
        RestaurantsAndFilters(fullyFilteredRestaurants, filterCounts)
    }

/**
 * Obtain the restaurants that should be shown when all currently-selected filters are
 * considered together, along with the intersection steps used to compute them.
 */
private fun computeFilteredRestaurants(
    restaurants: List<RestaurantsPayload>,
    filters: List<FiltersEvent>
): Pair<List<RestaurantsPayload>, List<FiltersState>> =
    filters
        .filter { it.isSelected }
        .takeIf { it.isNotEmpty() }
        ?.let { selectedFilters ->
            val intersectionResult = buildIntersectionResult(selectedFilters)
            // Keeps the input order of the restaurants; the id set only decides which ones stay.
            val fullyFilteredRestaurantList = restaurants.filter {
                intersectionResult.restaurantIds.contains(it.id)
            }

            fullyFilteredRestaurantList to intersectionResult.steps
        } ?: (restaurants to emptyList())

private fun buildIntersectionResult(selectedFilters: List<FiltersEvent>): Resource {
    // Filters in the same group are unioned, and the groups are then intersected. Example: cuisine
    // {1,2} and {2,3} plus rating {2,4} give the groups {1,2,3} and {2,4}, and the final result is
    // {2}.
    val intersectionSteps = groupFiltersByKey(selectedFilters)

    // Fills in each step's accumulatedIds in place, since the groups built above start with empty
    // accumulated sets.
    accumulateIntersections(intersectionSteps)

    // There is always at least one step here, because this runs only when a filter is selected, so
    // last() cannot throw.
    val fullyFilteredRestaurantIds = intersectionSteps.last().accumulatedIds

    return Resource(fullyFilteredRestaurantIds, intersectionSteps)
}

/**
 * Build the filter counts for each currently-unselected filter, by considering how many
 * results would be shown if they were also applied.
 */
private fun buildFilterCounts(
    restaurants: List<RestaurantsPayload>,
    filters: List<FiltersEvent>,
    intersects: List<FiltersState>
): List<FilterCount> =
    filters
        .minus(filters.filter { it.isSelected }.toSet())
        .map { unselectedFilter ->
            val count = countResultsIfUnselected(restaurants, intersects, unselectedFilter)

            FilterCount(unselectedFilter.filterId, count)
        }

private fun countResultsIfUnselected(
    restaurants: List<RestaurantsPayload>,
    intersects: List<FiltersState>,
    previouslyUnselectedFilter: FiltersEvent
): Int {
    // Filter ids can name restaurants that are not in the candidate list, so only candidates are
    // counted.
    val restaurantIds = restaurantIdsWithoutFilter(intersects, previouslyUnselectedFilter)
        .intersect(restaurants.map { it.id }.toSet())

    return restaurantIds.size
}

private fun restaurantIdsWithoutFilter(
    intersects: List<FiltersState>,
    previouslyUnselectedFilter: FiltersEvent
): Set<String> {
    // Adding a filter inside an existing group widens that group's ids instead of narrowing the
    // result.
    val updatedFilterGroupRestaurantIds = collectIdsForFilter(intersects, previouslyUnselectedFilter)
    val updatedFilterGroupIndex = indexOfGroup(intersects, previouslyUnselectedFilter.filterGroup)
    val noGroupIndex = isNoGroupIndex(updatedFilterGroupIndex)

    return if (noGroupIndex) {
        // No selected filter shares this group, so the new ids narrow the current total. With
        // nothing selected, they are the count as they stand.
        intersectAll(intersects, updatedFilterGroupRestaurantIds)
    } else {
        val updatedIntersects = replaceGroupAt(
            intersects,
            updatedFilterGroupIndex,
            updatedFilterGroupRestaurantIds
        )

        // Re-runs the chain from the step before the replaced group. For groups A, B, C with B
        // replaced, the result is A.accumulated ∩ B' ∩ C. At index 0, the replaced step's
        // accumulated ids equal its group ids.
        reduceIntersections(updatedIntersects, updatedFilterGroupIndex)
    }
}

private fun indexOfGroup(
    intersects: List<FiltersState>,
    filterGroupNeedingUpdate: EmojiRatingSize
): Int =
    intersects.indexOfFirst { it.groupKey == filterGroupNeedingUpdate }

/**
 * indexOfFirst returns -1 when no step has the group.
 */
private fun isNoGroupIndex(updatedFilterGroupIndex: Int) = updatedFilterGroupIndex == -1

private fun replaceGroupAt(
    intersects: List<FiltersState>,
    updatedFilterGroupIndex: Int,
    updatedFilterGroupRestaurantIds: Set<String>
): MutableList<FiltersState> =
    intersects.toMutableList().apply {
        set(
            updatedFilterGroupIndex,
            intersects[updatedFilterGroupIndex].copy(
                groupIds = updatedFilterGroupRestaurantIds,
                accumulatedIds = updatedFilterGroupRestaurantIds
            )
        )
    }

/**
 * If there's an existing state for the incoming filter, take the union of the new ids and
 * existing ids for the group.
 */
private fun collectIdsForFilter(
    intersects: List<FiltersState>,
    previouslyUnselectedFilter: FiltersEvent
): Set<String> =
    intersects
        .find { it.groupKey == previouslyUnselectedFilter.filterGroup }
        ?.groupIds
        ?.union(previouslyUnselectedFilter.restaurantIds)
        ?: previouslyUnselectedFilter.restaurantIds

private fun intersectAll(
    intersects: List<FiltersState>,
    updatedFilterGroupRestaurantIds: Set<String>
) =
    if (intersects.isEmpty()) {
        updatedFilterGroupRestaurantIds
    } else {
        intersects.last().accumulatedIds.intersect(updatedFilterGroupRestaurantIds)
    }

/**
 * Starting from the step before the updated group, intersect the accumulated ids with the
 * group ids of every following step.
 */
private fun reduceIntersections(
    intersects: List<FiltersState>,
    updatedFilterGroupIndex: Int
) =
    intersects
        .subList(maxOf(updatedFilterGroupIndex - 1, 0), intersects.size)
        .map { it.groupIds to it.accumulatedIds }
        .reduce { prev, current -> setOf<String>() to prev.second.intersect(current.first) }
        .second

/**
 * Build up the steps of the intersection. The first step's accumulated ids are its own group
 * ids; every later step's accumulated ids are the intersection of the previous step's
 * accumulated ids and its own group ids, so the last step holds the total intersection.
 *
 * The reduction is done "serially", in the order we receive the filters.
 */
private fun accumulateIntersections(intersectionSteps: List<FiltersState>) {
    // Each step reads the previous step's accumulated ids, so the steps must be processed in list
    // order.
    intersectionSteps.forEachIndexed { index, filtersState ->
        if (index == 0) {
            filtersState.accumulatedIds = filtersState.groupIds
        } else {
            filtersState.accumulatedIds = intersectionSteps[index - 1].accumulatedIds.intersect(filtersState.groupIds)
        }
    }
}

/**
 * Group all filters by category key, accumulating the associated restaurant ids for each filter
 * with the over-arching key.
 */
private fun groupFiltersByKey(selectedFilters: List<FiltersEvent>) =
    selectedFilters
        .groupingBy { it.filterGroup }
        .aggregate { _, accumulator: Set<String>?, event, first ->
            if (first) event.restaurantIds else accumulator!!.union(event.restaurantIds)
        }
        .map { FiltersState(it.key, it.value, emptySet()) }
