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
) : com.renvalio.serp.screen.model.models.displaydata.RestaurantListViewType {
    /** How far the restaurant drives to the searched location; null when the search gave none. */
    val distance: DriveDistance? get() = driveDistanceMeters.orNull()

    /** Whether the restaurant is placed as a sponsored partner. */
    val isSponsoredPartner: Boolean get() = isSponsored

    // The restaurant card's readings of these values (restaurantcard/*).
    /** The delivery estimate's range and approximate figure, in minutes; null where the search gave none. */
    val etaMin: Int? get() = deliveryEtaMinutes.rangeLower.orNull()?.value
    val etaMax: Int? get() = deliveryEtaMinutes.rangeUpper.orNull()?.value
    val etaApproximate: Int? get() = deliveryEtaMinutes.approximate.orNull()?.value

    /** Open now (for either service); a pre-order or offline restaurant is not. */
    val isOpen: Boolean get() = status == Restaurant.OpeningStatus.OPEN

    /** Offline: neither open nor taking pre-orders; the card is dimmed. */
    val isUnavailable: Boolean get() = status == Restaurant.OpeningStatus.OFFLINE

    /** Closed: offline, listed after the pre-order restaurants. */
    val isClosed: Boolean get() = isUnavailable

    /** Taking orders for later. */
    val isPreorder: Boolean get() = status == Restaurant.OpeningStatus.PREORDER

    val hasSponsoredLabel: Boolean get() = isSponsored

    /**
     * The card's fee row: [hasDelivery] is a delivery that is free through the customer's
     * membership (the unlimited-free-delivery benefit), which shows the free-delivery tag instead of
     * fees; otherwise a restaurant that takes orders to take away (delivered, now or by pre-order)
     * or for collection shows its fees and minimum order. The search answer has no dine-in service.
     */
    val hasDelivery: Boolean
        get() = deliveryStatus != Restaurant.OpeningStatus.OFFLINE &&
            benefits.orNull().orEmpty().contains(app.restaurant.Benefit.UNLIMITED_FREE_DELIVERY)
    val hasCollection: Boolean get() = collectionStatus != Restaurant.OpeningStatus.OFFLINE
    val hasTakeaway: Boolean get() = deliveryStatus != Restaurant.OpeningStatus.OFFLINE
    val hasDineIn: Boolean get() = false

    /** The minimum order value of delivery, in the currency's major units. */
    val minOrderValue: Double? get() = deliveryMinimumOrderValue.orNull()?.value

    val ratingCount: Int? get() = rating.count.orNull()
    val logoImage: String get() = logoUrl.value
    val cuisineType: String? get() = cuisineTypes.value.takeIf { it.isNotEmpty() }
    val isLocalLegend: Boolean get() = isPremier
    /** The restaurant's cuisines, one name each, as the search answer lists them. */
    val cuisineNames: List<String> get() = cuisineTypes.value.split(",").map { it.trim() }.filter { it.isNotEmpty() }

    /** Delivered by drone, the one partner delivery the search answer tells. */
    val isFromPartner: Boolean get() = isDroneDeliverySupported

    /** An offer that is not a stamp card stands on the card. */
    fun hasValidOffer(): Boolean = deals.any { it.name != "StampCard" }

    fun getObjectKey(): String = id.value

    /** The cuisine picture's load priority: sponsored cards first. */
    fun getRestaurantImagePriority(): Int = if (isSponsored) 1 else 0

    /** The dishes of a dish search that matched this restaurant. */
    val dishes: app.serp.model.DisplayDishes?
        get() = textSearchProducts.takeIf { it.isNotEmpty() }?.let { products ->
            app.serp.model.DisplayDishes(products.map { com.renvalio.serp.screen.model.models.data.Product.from(it) }, emptyList())
        }
}
