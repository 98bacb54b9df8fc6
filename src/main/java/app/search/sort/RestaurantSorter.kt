/*
 * Sorts SortableRestaurant items for each sorting mode and returns only their ids in the new
 * order. sortRestaurants picks the mode. Each mode builds a comparator chain and passes it to
 * sortAndCollect, which wraps the chain in a CompositeComparator. Later comparators only break
 * ties left by earlier ones.
 */
package app.search.sort

import sortmodel.SortableRestaurant
import sortmodel.SortingType
import app.restaurant.RestaurantId

fun sortRestaurants(restaurants: List<SortableRestaurant>, sortingType: SortingType): List<RestaurantId> = when (sortingType) {
  SortingType.BEST_MATCH -> sortByBestMatch(restaurants)
  SortingType.NEAREST -> sortByNearest(restaurants)
  SortingType.RATING -> sortByRating(restaurants)
  SortingType.MIN_ORDER -> sortByMinOrder(restaurants)
  SortingType.DELIVERY_FEE -> sortByDeliveryFee(restaurants)
}

/**
 * sortedWith is a stable sort, so items that every comparator finds equal keep their input order;
 * it returns a new list and leaves the input unchanged.
 */
private fun sortAndCollect(
  restaurants: List<SortableRestaurant>,
  vararg comparators: Comparator<SortableRestaurant>
) = restaurants
  .sortedWith(CompositeComparator(comparators.toList()))
  .map(SortableRestaurant::id)

/**
 * NameComparator comes last in every mode, so it only orders restaurants that the comparators
 * before it find equal.
 */
private fun sortByBestMatch(restaurants: List<SortableRestaurant>) = sortAndCollect(
  restaurants = restaurants,
  comparators = arrayOf(
    SortPositionComparator(),
    NameComparator()
  )
)

/**
 * Service type is compared first, so fee order applies only within each service-type group. Ties
 * on fee fall back to delivery time, then default rank.
 */
private fun sortByDeliveryFee(restaurants: List<SortableRestaurant>) = sortAndCollect(
  restaurants = restaurants,
  comparators = arrayOf(
    ServiceTypeComparator(),
    DeliveryFeeComparator(),
    DeliveryTimeComparator(),
    SortPositionComparator(),
    NameComparator()
  )
)

private fun sortByMinOrder(restaurants: List<SortableRestaurant>) = sortAndCollect(
  restaurants = restaurants,
  comparators = arrayOf(
    MinOrderComparator(),
    SortPositionComparator(),
    NameComparator()
  )
)

private fun sortByNearest(restaurants: List<SortableRestaurant>) = sortAndCollect(
  restaurants = restaurants,
  comparators = arrayOf(
    DistanceComparator(),
    NameComparator()
  )
)

private fun sortByRating(restaurants: List<SortableRestaurant>) = sortAndCollect(
  restaurants = restaurants,
  comparators = arrayOf(
    RatingComparator(),
    NameComparator()
  )
)
