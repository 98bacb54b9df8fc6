/*
 * Holds the partner details needed to open one partner's menu as a Screen destination, filled by
 * createPartnerMenuScreen from a matching Restaurant2.
 */
package app.partnerlist.state

import app.display.CuisineTypes
import app.restaurant.AuctionId
import app.restaurant.DeliveryArea
import app.restaurant.Latitude
import app.restaurant.Longitude
import app.restaurant.LogoUrl
import app.restaurant.PartnerUniqueName
import app.restaurant.PostalCode
import app.restaurant.ProductId
import app.restaurant.Restaurant2
import app.restaurant.RestaurantName
import app.util.Optional

/**
 * Fields wrapped in Optional may be absent for a given partner. productId and auctionId come from
 * the caller rather than the partner record, and auctionId is none unless the caller supplies one.
 */
data class PartnerMenuScreen(
    val partnerUniqueName: PartnerUniqueName,
    val partnerName: RestaurantName,
    val partnerLogo: LogoUrl,
    val partnerCuisineTypes: CuisineTypes,
    val partnerRatingAverage: Double,
    val partnerRatingCount: Optional<Int>,
    val partnerLatitude: Optional<Latitude>,
    val partnerLongitude: Optional<Longitude>,
    val partnerServiceType: app.restaurant.Restaurant.ServiceType2,
    val partnerDeliveryArea: Optional<DeliveryArea>,
    val partnerPostcode: PostalCode,
    val productId: Optional<ProductId>,
    val auctionId: Optional<AuctionId>
) : Screen
