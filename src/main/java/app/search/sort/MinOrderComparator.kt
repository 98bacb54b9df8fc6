/*
 * Orders by minOrder ascending, smallest minimum order first.
 */
package app.search.sort

import sortmodel.SortableRestaurant

class MinOrderComparator : Comparator<SortableRestaurant> {
  override fun compare(a: SortableRestaurant, b: SortableRestaurant) =
    a.minOrder.compareTo(b.minOrder)
}
