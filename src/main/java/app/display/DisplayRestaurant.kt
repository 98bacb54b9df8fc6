package app.display

import Optional.Optional
import app.restaurant.Badge
import app.restaurant.BannerUrl
import app.restaurant.BrandName
import app.restaurant.CollectionOpeningDateTime
import app.restaurant.CuisineName
import app.restaurant.DeliveryArea
import app.restaurant.DriveDistance
import app.restaurant.EtaMinutes
import app.restaurant.LogoUrl
import app.restaurant.PartnerUniqueName
import app.restaurant.RestaurantId
import app.restaurant.RestaurantName
import app.restaurant.RestaurantRating
import app.restaurant.Restaurant
import app.restaurant.RestaurantTag
import app.restaurant.TextSearchProduct
import app.restaurant.Deal2
import app.restaurant.Benefit

/**
 * Each data class instance compares equal only when every field matches, lists included. Optional
 * fields may be absent, while the lists are always present but may be empty. An absent benefits
 * value differs from an empty list. Delivery and collection each keep their own ETA, status and
 * opening time, apart from the overall status. Nothing here orders the two fee bands.
 */
data class DisplayRestaurant(
    val id: RestaurantId,
    val name: RestaurantName,
    val uniqueName: PartnerUniqueName,
    val brandName: Optional<BrandName>,
    val logoUrl: LogoUrl,
    val bannerUrl: Optional<BannerUrl>,

    val cuisineTypes: CuisineTypes,
    val primaryCuisineUniqueName: Optional<CuisineName>,

    val isSponsored: Boolean,
    val isNew: Boolean,
    val isDroneDeliverySupported: Boolean,
    val isPremier: Boolean,

    val rating: RestaurantRating,
    val deals: List<Deal2>,
    val tags: List<RestaurantTag>,

    val deliveryEtaMinutes: EtaMinutes,
    val collectionEtaMinutes: EtaMinutes,

    val status: Restaurant.OpeningStatus,
    val deliveryStatus: Restaurant.OpeningStatus,
    val collectionStatus: Restaurant.OpeningStatus,

    val deliveryOpeningDateTime: Optional<Badge>,
    val collectionOpeningDateTime: Optional<CollectionOpeningDateTime>,

    val deliveryCostMinBand: Optional<DisplayDeliveryFee>,
    val deliveryCostMaxBand: Optional<DisplayDeliveryFee>,
    val deliveryMinimumOrderValue: Optional<DisplayDeliveryMinimumOrderValue>,

    val driveDistanceMeters: Optional<DriveDistance>,
    val deliveryType: Restaurant.DeliveryType,

    val address: DisplayRestaurantAddress,
    val deliveryArea: Optional<DeliveryArea>,
    val benefits: Optional<List<Benefit>>,
    val textSearchProducts: List<TextSearchProduct>,
    val sponsoredCarouselIds: List<SponsoredCarouselId>,
) {
    /** How far the restaurant drives to the searched location; null when the search gave none. */
    val distance: DriveDistance? get() = driveDistanceMeters.orNull()

    /** Whether the restaurant is placed as a sponsored partner. */
    val isSponsoredPartner: Boolean get() = isSponsored
}
