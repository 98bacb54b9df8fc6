/*
 * Orders by name with String.compareTo, which is case-sensitive.
 */
package app.search.sort

import sortmodel.SortableRestaurant

class NameComparator : Comparator<SortableRestaurant> {
  override fun compare(a: SortableRestaurant, b: SortableRestaurant) = a.name.compareTo(b.name)
}
