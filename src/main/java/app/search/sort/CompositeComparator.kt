/*
 * Chains comparators: the first nonzero result, in list order, decides. If all return 0, or the
 * list is empty, the two items compare equal.
 */
package app.search.sort

import sortmodel.SortableRestaurant

/**
 * Comparator to allow compose multiple behaviors into ordering criteria.
 */
class CompositeComparator(private val comparators: List<Comparator<SortableRestaurant>>) : Comparator<SortableRestaurant> {
  override fun compare(a: SortableRestaurant, b: SortableRestaurant): Int {
    comparators.forEach { comparator ->
      val result = comparator.compare(a, b)
      if (result != 0) {
        return result
      }
    }
    return 0
  }
}
