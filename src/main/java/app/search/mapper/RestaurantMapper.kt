/*
 * Converts search-screen Restaurant objects into the SortableRestaurant model, sorts them with
 * sortRestaurants, and maps the sorted ids back onto the original objects. Data flows
 * sortedRestaurants → toRestaurantItems (with the enum converters) → sortRestaurants → sortByIds.
 * The caller gets its own Restaurant instances back, only reordered. Ids are the shared key: both
 * directions build them as RestaurantId(id.toString()).
 */
package app.search.mapper

import app.restaurant.RestaurantId
import restaurant.RestaurantModel
import restaurant.RestaurantModel.OpeningStatus
import app.search.sort.sortRestaurants
import com.renvalio.serp.screen.model.models.data.Restaurant
import app.restaurant.Restaurant.RestaurantLabel as Label
import app.restaurant.Restaurant.ServiceType2 as ServiceType
import app.restaurant.Restaurant.OpeningStatus as Status
import io.reactivex.rxjava3.core.Observable
import search.SortOrder
import sortmodel.RestaurantLabel
import sortmodel.SortableRestaurant
import sortmodel.SortingType

/**
 * Each label maps one-to-one, and the result is a List in the set's iteration order.
 */
private fun toLabels(labels: Set<Label>) = labels.map {
  when (it) {
    Label.NEW -> RestaurantLabel.NEW
    Label.DRONE_DELIVERY -> RestaurantLabel.DRONE_DELIVERY
    Label.PREMIER -> RestaurantLabel.PREMIER
    Label.SPONSORED -> RestaurantLabel.SPONSORED
  }
}

/**
 * These when expressions have no else branch, so a new constant in a source enum stops compilation
 * until it gets a mapping here.
 */
private fun toStatus(status: Status) = when (status) {
  Status.OPEN -> OpeningStatus.OPEN
  Status.OFFLINE -> OpeningStatus.OFFLINE
  Status.PREORDER -> OpeningStatus.PREORDER
}

private fun toServiceType(serviceType: ServiceType) = when (serviceType) {
  ServiceType.COLLECTION_ONLY -> RestaurantModel.ServiceType.COLLECTION_ONLY
  ServiceType.DELIVERY_ONLY -> RestaurantModel.ServiceType.DELIVERY_ONLY
  ServiceType.DELIVERY_AND_COLLECTION -> RestaurantModel.ServiceType.DELIVERY_AND_COLLECTION
}

private fun toSortingType(sortingType: SortOrder) = when (sortingType) {
  SortOrder.BEST_MATCH -> SortingType.BEST_MATCH
  SortOrder.DELIVERY_FEE -> SortingType.DELIVERY_FEE
  SortOrder.MIN_ORDER -> SortingType.MIN_ORDER
  SortOrder.RATING -> SortingType.RATING
  SortOrder.NEAREST -> SortingType.NEAREST
}

// Reorders the restaurants to follow the given ids; ids without a matching restaurant are skipped.
private fun sortByIds(restaurants: List<Restaurant>, sortedRestaurantIds: List<RestaurantId>) =
  sortedRestaurantIds.mapNotNull { id ->
    restaurants.firstOrNull { RestaurantId(it.id.toString()) == id }
  }

/**
 * The id is turned into a string-based RestaurantId, the same form sortByIds matches on.
 */
private fun toRestaurantItems(restaurants: List<Restaurant>) = restaurants
  .map {
    // Missing values get defaults that decide where they sort. No ETA becomes Int.MAX_VALUE, so it
    // sorts last by delivery time. No deliveryFee makes both minOrder and deliveryFee 0.0, so it
    // sorts first on those. deliveryFee is the fee of the first band.
    SortableRestaurant(
      id = RestaurantId(it.id.toString()),
      status = toStatus(it.status),
      name = it.name.value,
      distance = it.driveDistanceMeters.orNull()?.value,
      deliveryTime = it.deliveryEtaMinutes.approximate.orNull()?.value ?: Int.MAX_VALUE,
      minOrder = it.deliveryFee.orNull()?.price?.toDouble() ?: 0.0,
      labels = toLabels(it.labels),
      serviceType = toServiceType(it.serviceType),
      sortPosition = it.defaultDisplayRank,
      rating = it.rating.starRating,
      deliveryFee = it.deliveryFee.orNull()?.bands?.firstOrNull()?.fee?.toDouble() ?: 0.0,
    )
  }

/**
 * Converts to the sort model, sorts the ids, then maps them back to the original Restaurant
 * objects; the result is wrapped in an Observable.
 */
fun sortedRestaurants(restaurants: List<Restaurant>, sortingType: SortOrder): Observable<List<Restaurant>> {
  // Observable.just takes a value already computed, so sorting runs when this function is called,
  // not on subscription; the Observable emits that one list and completes.
  return Observable.just(
    sortByIds(
      restaurants = restaurants,
      sortedRestaurantIds = sortRestaurants(
        restaurants = toRestaurantItems(restaurants),
        sortingType = toSortingType(sortingType)
      )
    )
  )
}
