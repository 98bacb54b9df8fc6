package app.search.sort

import sortmodel.SortableRestaurant

// Highest rating first; a missing rating counts as 0.
class RatingComparator : Comparator<SortableRestaurant> {
  /**
   * Arguments are swapped for descending order: 4.5 against 3.0 puts 4.5 first.
   */
  override fun compare(a: SortableRestaurant, b: SortableRestaurant) =
    (b.rating ?: 0.0).compareTo(a.rating ?: 0.0)
}
