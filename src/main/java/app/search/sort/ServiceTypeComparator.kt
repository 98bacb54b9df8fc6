/*
 * Groups restaurants by the declaration order of the ServiceType constants after merging
 * DELIVERY_AND_COLLECTION into DELIVERY_ONLY. Where COLLECTION_ONLY lands depends on that order in
 * RestaurantModel.ServiceType.
 */
package app.search.sort

import sortmodel.SortableRestaurant
import restaurant.RestaurantModel.ServiceType

// Delivery-and-collection restaurants rank the same as delivery-only ones.
class ServiceTypeComparator : Comparator<SortableRestaurant> {
  override fun compare(a: SortableRestaurant, b: SortableRestaurant): Int {
    val aServiceType = when (a.serviceType) {
      ServiceType.DELIVERY_AND_COLLECTION -> ServiceType.DELIVERY_ONLY
      else -> a.serviceType
    }
    val bServiceType = when (b.serviceType) {
      ServiceType.DELIVERY_AND_COLLECTION -> ServiceType.DELIVERY_ONLY
      else -> b.serviceType
    }

    return aServiceType.compareTo(bServiceType)
  }
}
