/*
 * Orders by distance ascending. For example, 200 versus null returns -1, which puts the 200-metre
 * restaurant first, and two nulls tie.
 */
package app.search.sort

import sortmodel.SortableRestaurant

// Restaurants without a distance are ordered last.
class DistanceComparator : Comparator<SortableRestaurant> {
  override fun compare(a: SortableRestaurant, b: SortableRestaurant): Int {
    val aDistance = a.distance
    val bDistance = b.distance
    return when {
      aDistance == null && bDistance == null -> 0
      aDistance == null -> 1
      bDistance == null -> -1
      else -> aDistance.compareTo(bDistance)
    }
  }
}
