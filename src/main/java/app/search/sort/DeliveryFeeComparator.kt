/*
 * Orders restaurants by deliveryFee ascending, cheapest first.
 */
package app.search.sort

import sortmodel.SortableRestaurant

class DeliveryFeeComparator : Comparator<SortableRestaurant> {
  override fun compare(a: SortableRestaurant, b: SortableRestaurant) =
    a.deliveryFee.compareTo(b.deliveryFee)
}
