/*
 * Ascending sortPosition: 3 versus 7 returns -4, so rank 3 comes first.
 */
package app.search.sort

import sortmodel.SortableRestaurant

class SortPositionComparator : Comparator<SortableRestaurant> {
  override fun compare(a: SortableRestaurant, b: SortableRestaurant) = a.sortPosition - b.sortPosition
}
