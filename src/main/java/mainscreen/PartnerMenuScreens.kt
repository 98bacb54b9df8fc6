package mainscreen

import android.content.Context
import app.display.DisplayRestaurant
import app.partnerlist.state.PartnerMenuScreen
import app.restaurant.Latitude
import app.restaurant.Longitude
import app.restaurant.Restaurant
import app.routing.IntentRouter
import options.none
import options.some
import search.SearchQuery

/**
 * The menu of a restaurant of the Home tab's results ([PartnerMenuScreen]), at the searched place
 * ([query]'s coordinates) with the restaurant's postcode, for collection when the tab's collection is
 * chosen ([isCollection]) or the restaurant only collects (offline for delivery but not for
 * collection). Opened through the app's router ([navigator]).
 */
internal fun openPartnerMenu(context: Context, navigator: IntentRouter, restaurant: DisplayRestaurant, query: SearchQuery?, isCollection: Boolean = false) {
    val collectionOnly = isCollection || restaurant.deliveryStatus == Restaurant.OpeningStatus.OFFLINE &&
        restaurant.collectionStatus != Restaurant.OpeningStatus.OFFLINE
    val screen = PartnerMenuScreen(
        partnerUniqueName = restaurant.uniqueName,
        partnerName = restaurant.name,
        partnerLogo = restaurant.logoUrl,
        partnerCuisineTypes = restaurant.cuisineTypes,
        partnerRatingAverage = restaurant.rating.starRating,
        partnerRatingCount = restaurant.rating.count,
        partnerLatitude = query?.let { some(Latitude(it.location.latitude)) } ?: none(),
        partnerLongitude = query?.let { some(Longitude(it.location.longitude)) } ?: none(),
        partnerServiceType = if (collectionOnly) Restaurant.ServiceType2.COLLECTION_ONLY else Restaurant.ServiceType2.DELIVERY_AND_COLLECTION,
        partnerDeliveryArea = restaurant.deliveryArea,
        partnerPostcode = restaurant.address.postalCode,
        productId = none(),
        auctionId = none(),
    )
    context.startActivity(navigator.createIntent(context, screen))
}
