/*
 * Orders by deliveryTime ascending; the mapper's Int.MAX_VALUE default puts unknown times last.
 */
package app.search.sort

import sortmodel.SortableRestaurant

class DeliveryTimeComparator : Comparator<SortableRestaurant> {
  override fun compare(a: SortableRestaurant, b: SortableRestaurant) =
    a.deliveryTime.compareTo(b.deliveryTime)
}
