/*
 * Turns domain restaurant records into display models for a list screen. mapRestaurants runs
 * mapRestaurant on each record, and mapRestaurant copies most fields unchanged while deriving a
 * few others: a cuisine summary, a primary cuisine, label flags, separate delivery and collection
 * statuses from one combined availability value, fee figures, a one-line address and sponsored
 * carousel ids. The private helpers hold no state and read only their arguments, so the order of
 * calls does not matter. Money values from DeliveryFee are divided by 100 before they reach the
 * display types.
 */
package app.restaurant.mapping

import app.display.CuisineTypes
import app.display.DisplayDeliveryFee
import app.display.DisplayDeliveryMinimumOrderValue
import app.display.DisplayRestaurant2
import app.display.DisplayRestaurantAddress
import app.display.FormattedAddress
import app.display.SponsoredCarouselId
import app.optional.Optional
import app.partnerlist.sponsored.SponsoredCarouselIds
import app.restaurant.CarouselId
import app.restaurant.Cuisine2
import app.restaurant.CuisineName
import app.restaurant.DeliveryFee
import app.restaurant.Restaurant2
import app.restaurant.Restaurant.AvailabilityStatus
import app.restaurant.Restaurant.OpeningStatus
import app.restaurant.Restaurant.RestaurantLabel
import app.restaurant.RestaurantAddress
import app.restaurant.RestaurantId

/**
 * Joins first line, city and postal code with ", ", turns newlines into spaces, then collapses
 * every whitespace run to one space. For example, "1 High St\nFlat 2", "Leeds" and "LS1 1AA" give
 * "1 High St Flat 2, Leeds, LS1 1AA". Leading or trailing whitespace is reduced to one space, not
 * trimmed. City and postal code are passed through unwrapped.
 */
private fun mapLocation(address: RestaurantAddress): DisplayRestaurantAddress {
    val cityLabel = address.city
    val postcodeLabel = address.postalCode

    val localStreet = address.firstLine.value
    val formatted = (localStreet + ", " + address.city.value + ", " + address.postalCode.value)
        .replace("\n", " ")
    val cleanedFormatted = formatted.replace("\\s+".toRegex(), " ")

    return DisplayRestaurantAddress(
        city = cityLabel,
        postalCode = postcodeLabel,
        formattedAddress = FormattedAddress(cleanedFormatted)
    )
}

/**
 * Reads only the collection half of the combined enum. Any value not listed here, including every
 * ..._OFFLINE_FOR_COLLECTION case, falls to OFFLINE, so a new enum constant maps to OFFLINE unless
 * it is added here.
 */
private fun mapCollectionAvailability(availability: AvailabilityStatus): OpeningStatus = when (availability) {
    AvailabilityStatus.OPEN_FOR_DELIVERY_OPEN_FOR_COLLECTION,
    AvailabilityStatus.PREORDER_FOR_DELIVERY_OPEN_FOR_COLLECTION,
    AvailabilityStatus.OFFLINE_FOR_DELIVERY_OPEN_FOR_COLLECTION -> OpeningStatus.OPEN

    AvailabilityStatus.OPEN_FOR_DELIVERY_PREORDER_FOR_COLLECTION,
    AvailabilityStatus.PREORDER_FOR_DELIVERY_PREORDER_FOR_COLLECTION,
    AvailabilityStatus.OFFLINE_FOR_DELIVERY_PREORDER_FOR_COLLECTION -> OpeningStatus.PREORDER

    else -> OpeningStatus.OFFLINE
}

/**
 * An absent fee gives the supplied empty default, and a present fee with no bands also gives empty
 * through findMaxFee.
 */
private fun mapMaxDeliveryFee(deliveryFee: Optional<DeliveryFee>): Optional<DisplayDeliveryFee> {
    return deliveryFee.flatMapOr(Optional.empty()) { fee ->
        findMaxFee(fee)
    }
}

/**
 * Picks the band with the largest value and divides it by 100.0. Band values 0, 199 and 299 give
 * 2.99. An empty band list makes maxByOrNull return null, so the result is empty.
 */
private fun findMaxFee(deliveryFee: DeliveryFee): Optional<DisplayDeliveryFee> {
    val maxValue: Double? = deliveryFee.bands.maxByOrNull { it.value }?.let { band ->
        band.value.toDouble() / 100.0
    }

    return if (maxValue == null) {
        Optional.empty()
    } else {
        Optional.of(
            DisplayDeliveryFee(
                value = maxValue
            )
        )
    }
}

/**
 * Mirrors mapMaxDeliveryFee, using the smallest band instead of the largest.
 */
private fun mapMinDeliveryFee(deliveryFee: Optional<DeliveryFee>): Optional<DisplayDeliveryFee> {
    return deliveryFee.flatMapOr(Optional.empty()) { fee ->
        findMinFee(fee)
    }
}

private fun findMinFee(deliveryFee: DeliveryFee): Optional<DisplayDeliveryFee> {
    // With band values 0, 199 and 299, the minimum band gives 0.0, so a free band shows as a
    // present zero, not an empty value.
    val minValue: Double? = deliveryFee.bands.minByOrNull { it.value }?.let { band ->
        band.value.toDouble() / 100.0
    }
    return if (minValue == null) {
        Optional.empty()
    } else {
        Optional.of(
            DisplayDeliveryFee(
                value = minValue
            )
        )
    }
}

/**
 * The display minimum order value comes from DeliveryFee.price, not from the bands. An absent fee
 * stays empty.
 */
private fun mapDeliveryFeeFlow(deliveryFee: Optional<DeliveryFee>): Optional<DisplayDeliveryMinimumOrderValue> {
    return deliveryFee.map { fee -> toDeliveryFeePrice(fee) }
}

private fun toDeliveryFeePrice(deliveryFee: DeliveryFee): DisplayDeliveryMinimumOrderValue {
    // The 100.0 literal keeps the division in floating point, so a price of 1050 gives 10.5.
    return DisplayDeliveryMinimumOrderValue(value = deliveryFee.price / 100.0)
}

/**
 * Same scheme as mapCollectionAvailability, but it reads the delivery half of the enum. Unlisted
 * values, including every OFFLINE_FOR_DELIVERY_... case, become OFFLINE.
 */
private fun mapDeliveryAvailability(availability: AvailabilityStatus): OpeningStatus = when (availability) {
    AvailabilityStatus.OPEN_FOR_DELIVERY_OPEN_FOR_COLLECTION,
    AvailabilityStatus.OPEN_FOR_DELIVERY_PREORDER_FOR_COLLECTION,
    AvailabilityStatus.OPEN_FOR_DELIVERY_OFFLINE_FOR_COLLECTION -> OpeningStatus.OPEN

    AvailabilityStatus.PREORDER_FOR_DELIVERY_OPEN_FOR_COLLECTION,
    AvailabilityStatus.PREORDER_FOR_DELIVERY_PREORDER_FOR_COLLECTION,
    AvailabilityStatus.PREORDER_FOR_DELIVERY_OFFLINE_FOR_COLLECTION -> OpeningStatus.PREORDER

    else -> OpeningStatus.OFFLINE
}

/**
 * Only the first cuisine counts, so list order decides the primary one. An empty list gives an
 * empty Optional.
 */
private fun mapCuisines(cuisines: List<Cuisine2>): Optional<CuisineName> {
    return Optional.ofNullable(cuisines.firstOrNull()).map { it.toCuisineName() }
}

private fun Cuisine2.toCuisineName(): CuisineName {
    return uniqueName
}

/**
 * Restaurants with no entry in the map get an empty list rather than null. Each CarouselId's value
 * is rewrapped in the display id type.
 */
private fun mapSponsoredCarousels(
    restaurantId: RestaurantId,
    sponsoredCarouselIds: Map<RestaurantId, List<CarouselId>>
): List<SponsoredCarouselId> {
    val ids: List<CarouselId>? = sponsoredCarouselIds[restaurantId]
    return ids
        ?.map { id -> SponsoredCarouselId(id.value) }
        .orEmpty()
}

/**
 * Takes at most the first two cuisine display names and joins them with joinToString's default ",
 * " separator. For example, Pizza, Italian and Pasta give "Pizza, Italian". An empty list gives
 * "".
 */
fun mapCuisineSummary(cuisines: List<Cuisine2>): CuisineTypes {
    return CuisineTypes(
        cuisines
        .take(2)
        .joinToString { cuisine ->
            cuisine
                .name
                .value
        }
    )
}

fun mapRestaurant(domainRestaurant: Restaurant2, sponsoredCarouselIds: SponsoredCarouselIds): DisplayRestaurant2 {
    val restaurantId = domainRestaurant.id
    val name = domainRestaurant.name
    val uniqueName = domainRestaurant.uniqueName
    val brandName = domainRestaurant.brandName
    val logoUrl = domainRestaurant.logoUrl
    val bannerUrl = domainRestaurant.bannerUrl
    val cuisineTypes: CuisineTypes = mapCuisineSummary(domainRestaurant.cuisines)
    val primaryCuisineUniqueName = mapCuisines(domainRestaurant.cuisines)
    val labels = domainRestaurant.labels

    // Each flag is true if the label appears anywhere in the list, so duplicate labels make no
    // difference.
    val isSponsored = labels.any { it == RestaurantLabel.SPONSORED }
    val isNew = labels.any { it == RestaurantLabel.NEW }
    val isDroneDeliverySupported = labels.any { it == RestaurantLabel.DRONE_DELIVERY }
    // The PREMIER label feeds the isPremier field of the display model.
    val isPremiereSupported = labels.any { it == RestaurantLabel.PREMIER }
    val rating = domainRestaurant.rating
    val deals = domainRestaurant.deals
    val tags = domainRestaurant.tags
    val deliveryEtaMinutes = domainRestaurant.deliveryEtaMinutes
    val collectionEtaMinutes = domainRestaurant.collectionEtaMinutes
    val status = domainRestaurant.status
    // Both statuses come from the same availability value, so they always describe one combined
    // state.
    val isDeliveryStatus = mapDeliveryAvailability(domainRestaurant.availability)
    val isCollectionStatus = mapCollectionAvailability(domainRestaurant.availability)
    val openingTimeLocalDelivery = domainRestaurant.deliveryOpeningTimeLocal
    val openingTimeLocalCollection = domainRestaurant.collectionOpeningTimeLocal

    // This one Optional feeds all three fee figures, so an absent fee leaves the min band, the max
    // band and the minimum order value all empty.
    val deliveryFee: Optional<DeliveryFee> = domainRestaurant.deliveryFee
    val minDeliveryFee = mapMinDeliveryFee(deliveryFee)
    val maxDeliveryFee = mapMaxDeliveryFee(deliveryFee)
    val deliveryFeeMinimumOrderValue = mapDeliveryFeeFlow(deliveryFee)
    val distance = domainRestaurant.driveDistanceMeters
    val type = domainRestaurant.deliveryType
    val displayAddress = mapLocation(domainRestaurant.address)
    val deliveryArea = domainRestaurant.deliveryArea
    val benefitsDuo = domainRestaurant.benefits
    val textSearchProducts = domainRestaurant.textSearchProducts

    // The carousel map is keyed by restaurant id and shared by every restaurant in a batch.
    val sponsoredCarousels: List<SponsoredCarouselId> = mapSponsoredCarousels(restaurantId, sponsoredCarouselIds.carouselIds)

    return DisplayRestaurant2(
        id = restaurantId,
        name = name,
        uniqueName = uniqueName,
        brandName = brandName,
        logoUrl = logoUrl,
        bannerUrl = bannerUrl,
        cuisineTypes = cuisineTypes,
        primaryCuisineUniqueName = primaryCuisineUniqueName,
        isSponsored = isSponsored,
        isNew = isNew,
        isDroneDeliverySupported = isDroneDeliverySupported,
        isPremier = isPremiereSupported,
        rating = rating,
        deals = deals,
        tags = tags,
        deliveryEtaMinutes = deliveryEtaMinutes,
        collectionEtaMinutes = collectionEtaMinutes,
        status = status,
        deliveryStatus = isDeliveryStatus,
        collectionStatus = isCollectionStatus,
        deliveryOpeningDateTime = openingTimeLocalDelivery,
        collectionOpeningDateTime = openingTimeLocalCollection,
        deliveryCostMinBand = minDeliveryFee,
        deliveryCostMaxBand = maxDeliveryFee,
        deliveryMinimumOrderValue = deliveryFeeMinimumOrderValue,
        driveDistanceMeters = distance,
        deliveryType = type,
        address = displayAddress,
        deliveryArea = deliveryArea,
        benefits = benefitsDuo,
        textSearchProducts = textSearchProducts,
        sponsoredCarouselIds = sponsoredCarousels
    )
}

/**
 * Keeps input order and size, and passes the same SponsoredCarouselIds to every record.
 */
fun mapRestaurants(domainRestaurants: List<Restaurant2>, sponsoredCarouselIds: SponsoredCarouselIds,): List<DisplayRestaurant2> {
    return domainRestaurants.map { restaurant ->
        mapRestaurant(restaurant, sponsoredCarouselIds)
    }
}
