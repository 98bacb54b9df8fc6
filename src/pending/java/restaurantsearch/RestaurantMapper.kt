/*
 * Turns search-domain restaurant, carousel and promoted-placement data into the screen models of
 * the search results page. mapVerticals is the main path: for each vertical it builds a
 * searchmodel.Vertical and turns each partner into a Restaurant by calling the private helpers
 * here for status, badges, fees, ETAs, dishes, rating, distance and address. The
 * promotedPlacement, deliveryArea, countryCode and unifiedTopRankEnabled arguments are the same
 * for every restaurant in every vertical. mapCarousels and mapPromotedPlacement are separate
 * converters that share no state with mapVerticals, so they can be called in any order.
 */
package restaurantsearch

import com.renvalio.serp.screen.model.models.apidata.ApiPromotedPlacementRestaurant
import com.renvalio.serp.screen.model.models.data.Banner
import com.renvalio.serp.screen.model.models.data.CuisineType
import com.renvalio.serp.screen.model.models.data.Deal
import com.renvalio.serp.screen.model.models.data.DeliveryCollectionEtaMinutes
import com.renvalio.serp.screen.model.models.data.DeliveryDetails
import com.renvalio.serp.screen.model.models.data.DeliveryFeeBand
import com.renvalio.serp.screen.model.models.data.DeliveryFees
import com.renvalio.serp.screen.model.models.data.Dishes
import com.renvalio.serp.screen.model.models.data.EnergyContent
import com.renvalio.serp.screen.model.models.data.Logo
import com.renvalio.serp.screen.model.models.data.Price
import com.renvalio.serp.screen.model.models.data.Product
import com.renvalio.serp.screen.model.models.data.Rating
import com.renvalio.serp.screen.model.models.data.Restaurant
import com.renvalio.serp.screen.model.models.data.Servings

import app.brand.CountryCode
import app.brand.CountryConfiguration
import optional.Optional
import optionals.getOrDefault
import optionals.isEmpty
import optionals.mapOr
import optionals.orNull
import optionals.toOptional
import app.restaurant.Badge
import app.restaurant.BannerUrl
import app.restaurant.Benefit
import app.restaurant.BrandName
import app.restaurant.Carousel
import app.restaurant.CollectionOpeningDateTime
import app.restaurant.Cuisine2
import app.restaurant.Deal2
import app.restaurant.DeliveryArea
import app.restaurant.DeliveryFee
import app.restaurant.DriveDistance
import app.restaurant.EtaMinutes
import app.restaurant.EtaMinutes2
import searchdomain.PromotedPlacement
import app.restaurant.Restaurant2
import app.restaurant.RestaurantAddress
import app.restaurant.RestaurantId
import app.restaurant.RestaurantOpeningDateTimeLocal
import app.restaurant.RestaurantRating
import app.restaurant.RestaurantTag
import app.restaurant.Section
import app.restaurant.TextSearchProduct
import searchdomain.Vertical
import serp.model.CarouselData
import serp.model.PromotedEntry
import serp.model.PromotedPlacementData

/**
 * Wraps the badge's value through mapOpeningTime. mapVerticals calls it only when
 * deliveryOpeningTimeLocal is present and otherwise leaves the field null.
 */
private fun mapDeliveryOpening(badge: Badge): Restaurant.DeliveryOpeningDateTimeLocal {
    return Restaurant.DeliveryOpeningDateTimeLocal(
        openingDateTime = mapOpeningTime(badge.value)
    )
}

/**
 * Returns the raw area value, which mapVerticals stores as deliveryAreaId on every restaurant.
 */
private fun deliveryAreaName(area: DeliveryArea): String {
    return area.value
}

/**
 * Collection counterpart of mapDeliveryOpening, also called only when the collection time is
 * present.
 */
private fun mapCollectionOpening(collectionTime: CollectionOpeningDateTime): Restaurant.CollectionOpeningDateTimeLocal {
    return Restaurant.CollectionOpeningDateTimeLocal(
        openingDateTime = mapOpeningTime(collectionTime.value)
    )
}

// Upper-cases the first character and every character that follows an underscore.
private fun String.capitalizeWords(): String = buildString {
    // Inside buildString, plain lastOrNull() reads the builder, not the source, so
    // this@capitalizeWords is needed to loop over the input. Exactly one char is appended per
    // input char, so the builder's last char is always the previous input char. Example:
    // "percent_off" becomes "Percent_Off".
    this@capitalizeWords.forEach { char ->
        val previousChar = lastOrNull()
        append(if (previousChar != null && previousChar != '_') char else char.uppercaseChar())
    }
}

/**
 * Example: 2500.0 metres gives 2.5.
 */
private fun Double.metersToKm(): Double = this / 1000
/**
 * Example: 1609.0 metres gives about 1.0 mile.
 */
private fun Double.metersToMiles(): Double = this * 0.000621371

/**
 * The loop never stops early, so when several sections list the same partner, the title of the
 * last one wins. It returns "" when no section lists the id. The comparison is on raw string
 * values, so the id must be passed as RestaurantId.value.
 */
private fun List<Section>.findSectionName(restaurantId: String): String {
    var sectionName = ""
    forEach { section ->
        if (section.partners.map { it.value }.contains(restaurantId)) {
            sectionName = section.title.value
        }
    }
    return sectionName
}

/**
 * A missing trackingId becomes "", while a missing title or subtitle becomes null. The carousel's
 * title fills label and its subtitle fills title. Content ids are parsed with toLong, which throws
 * NumberFormatException on any non-numeric id.
 */
internal fun mapCarousels(carousels: List<Carousel>) = carousels.map { carousel ->
    CarouselData(
        carouselId = carousel.id.value,
        trackingId = carousel.trackingId.mapOr("") { it.value },
        contentIds = carousel.contentIds.map { it.value.toLong() },
        label = carousel.title.mapOr(null) { it.value },
        title = carousel.subtitle.mapOr(null) { it.value },
        listPosition = carousel.listPosition,
        verticalId = carousel.verticalId.toOptional(),
        focusedProperties = carousel.focusedProperties
    )
}

/**
 * Restaurant entries are keyed by the id's string value, and toMap keeps the last entry when two
 * share a key. Ranked ids are parsed to Long, so a non-numeric id throws.
 */
internal fun mapPromotedPlacement(promotedPlacement: PromotedPlacement) = PromotedPlacementData(
    restaurants = promotedPlacement.restaurants.map { (id, restaurant) ->
        id.value to ApiPromotedPlacementRestaurant(defaultPromoted = restaurant.defaultPromoted)
    }.toMap(),
    filteredSearchPromotedLimit = promotedPlacement.filteredSearchPromotedLimit,
    rankedIds = promotedPlacement.rankedIds.map { it.value.toLong() },
    textSearchRestaurants = promotedPlacement.textSearchRestaurants.map {
        // Keeps the text-search entries in their original order, with only the id unwrapped to its
        // value.
        PromotedEntry(
            restaurantId = it.restaurantId.value,
            isPromoted = it.isPromoted,
        )
    },
)

/**
 * Joins first line, city and postal code with ", ", turns newlines into spaces, then collapses
 * each run of whitespace into one space.
 */
private fun RestaurantAddress.formatAddress(): String {
    // Example: "1 High St\n", "Town", "AB1  2CD" gives "1 High St\n, Town, AB1  2CD".
    val addressString = "${firstLine.value}, ${city.value}, ${postalCode.value}"
    // The example above becomes "1 High St , Town, AB1 2CD". The space left before the comma is
    // not trimmed.
    return addressString.replace("\n", " ").replace("\\s+".toRegex(), " ")
}

/**
 * The numeric id comes from the hash code of the uniqueName wrapper, not from its value or from
 * any server id. isHighlighted is always false here.
 */
private fun List<Cuisine2>.mapCuisines() = map {
    CuisineType(
        id = it.uniqueName.hashCode(),
        name = it.name.value,
        uniqueName = it.uniqueName.value,
        isHighlighted = false
    )
}

/**
 * Builds the deal type from the offer enum's name. Example: PERCENT_OFF becomes "percent_off",
 * then "Percent_Off", then "PercentOff". amount is always 0.0, so only the description carries the
 * offer size.
 */
private fun List<Deal2>.mapDeals() = map {
    Deal(
        type = it.offerType.name.lowercase().capitalizeWords().replace("_", ""),
        amount = 0.0,
        description = it.description.value,
        isExclusive = it.isExclusive
    )
}

/**
 * Fees arrive in minor units and are divided by 100. Example: amount 250 and band fees 0 and 199
 * give base 2.5, min 0.0 and max 1.99. With no bands, min and max are 0.0, and with no fee at all,
 * all three are 0.0.
 */
private fun mapDeliveryDetails(deliveryFee: Optional<DeliveryFee>) =
    DeliveryDetails(
        baseFee = deliveryFee.mapOr(0.0) { it.amount / 100.0 },
        minFee = deliveryFee.mapOr(0.0) { it.bands.minOfOrNull { it.fee / 100.0 } ?: 0.0 },
        maxFee = deliveryFee.mapOr(0.0) { it.bands.maxOfOrNull { it.fee / 100.0 } ?: 0.0 }
    )

/**
 * Unlike mapDeliveryDetails, this keeps amounts in raw minor units and every band with its order
 * value. It returns null when no fee is present.
 */
private fun mapDeliveryFees(deliveryFee: Optional<DeliveryFee>): DeliveryFees? {
    if (deliveryFee.isEmpty()) {
        return null
    }
    return deliveryFee
                .mapOr(DeliveryFees(null, null)) { deliveryFee ->
                    DeliveryFees(
                            baseFee = deliveryFee.amount,
                            bands =
                                    deliveryFee.bands.map { deliveryFeeBand ->
                                        DeliveryFeeBand(
                                                orderValue = deliveryFeeBand.orderValue,
                                                fee = deliveryFeeBand.fee,
                                                )
                                    },
                            )
                }
}

/**
 * NONE maps to ALL, while the other two values keep their names.
 */
private fun mapDeliveryType(deliveryType: Restaurant2.DeliveryType) = when (deliveryType) {
    Restaurant2.DeliveryType.COMPANY -> Restaurant.DeliveryType.COMPANY
    Restaurant2.DeliveryType.RESTAURANT -> Restaurant.DeliveryType.RESTAURANT
    Restaurant2.DeliveryType.NONE -> Restaurant.DeliveryType.ALL
}

/**
 * Returns null rather than an empty Dishes when the restaurant has no text-search products.
 * productFacets is always empty. Each optional price, servings and energy field maps to null when
 * absent.
 */
private fun mapDishes(textSearchProducts: List<TextSearchProduct>): Dishes? {
    return if (textSearchProducts.isNotEmpty()) {
        Dishes(
            products = textSearchProducts.map {
                Product(
                    productId = it.productId.value,
                    fullName = it.fullName.value,
                    price = it.price.value,
                    productPrice = it.productPrice.orNull()?.let { productPriceDetails ->
                        Price(
                            basePrice = productPriceDetails.basePrice.orNull()?.value,
                            depositAmount = productPriceDetails.depositAmount.orNull()?.value,
                            depositType = productPriceDetails.depositType.orNull()
                        )
                    },
                    numberOfServings = it.numberOfServings.orNull()?.let { numberOfServings ->
                        Servings(
                            max = numberOfServings.max.orNull()?.value,
                            min = numberOfServings.min.orNull()?.value
                        )
                    },
                    energy = it.energyContent.map { energyContent ->
                        EnergyContent(
                            type = energyContent.type.orNull(),
                            kcal = energyContent.kcal.orNull()?.value,
                            content = energyContent.amount.orNull()?.value
                        )
                    },
                    imageUrl = it.imageUrl.orNull()?.value,
                    caloriesText = it.caloriesInfo.value
                )
            },
            productFacets = emptyList()
        )
    } else {
        null
    }
}

// Picks the metres-to-kilometres or metres-to-miles converter for the given country.
internal fun driveDistanceInUnit(
    driveDistanceMeters: Optional<DriveDistance>,
    countryCode: CountryCode,
) = driveDistanceMeters.mapOr(null) { driveDistance ->
    CountryConfiguration.distanceConverter(
        countryCode,
        Double::metersToKm,
        Double::metersToKm,
        Double::metersToKm,
        Double::metersToKm,
        Double::metersToKm,
        Double::metersToKm,
        Double::metersToKm,
        Double::metersToKm,
        Double::metersToKm,
        Double::metersToKm,
        Double::metersToKm,
        Double::metersToKm,
        Double::metersToKm,
        Double::metersToKm,
        Double::metersToKm,
        Double::metersToMiles
    )
        .get()
        .invoke(driveDistance.value)
}

/**
 * Each of the three ETAs (collection, delivery and overall estimate) is null when its Optional is
 * empty and its wrapped minute value otherwise.
 */
private fun mapEtaMinutes(etaMinutes: EtaMinutes): DeliveryCollectionEtaMinutes =
    DeliveryCollectionEtaMinutes(
        collectionEtaMinutes =
            if (etaMinutes.collection.isEmpty()) {
                null
            } else {
                etaMinutes.collection.getOrDefault(EtaMinutes2(0)).value
            },
        deliveryEtaMinutes =
            if (etaMinutes.delivery.isEmpty()) {
                null
            } else {
                etaMinutes.delivery.getOrDefault(EtaMinutes2(0)).value
            },
        etaMinutes =
            if (etaMinutes.estimate.isEmpty()) {
                null
            } else {
                etaMinutes.estimate.getOrDefault(EtaMinutes2(0)).value
            }
    )

/**
 * The result joins three parts: the restaurant's own labels, then SPONSORED from promoted
 * placement, then FREE_DELIVERY. It is a List, not a Set, so SPONSORED appears twice when the
 * restaurant's labels already include it and promotion also applies.
 */
private fun collectBadges(
    labels: Set<Restaurant2.RestaurantLabel>,
    promotedPlacement: PromotedPlacement,
    restaurantId: RestaurantId,
    deliveryFee: Optional<DeliveryFee>,
    unifiedTopRankEnabled: Boolean
): List<Restaurant.Label> = labels.map {
    // One-to-one translation of each server label. The when has no else branch, so every label
    // value needs a branch here.
    when (it) {
        Restaurant2.RestaurantLabel.NEW -> Restaurant.Label.NEW
        Restaurant2.RestaurantLabel.PREMIER -> Restaurant.Label.PREMIER
        Restaurant2.RestaurantLabel.SPONSORED -> Restaurant.Label.SPONSORED
        Restaurant2.RestaurantLabel.DRONE_DELIVERY -> Restaurant.Label.DRONE_DELIVERY
    }
} + (if (unifiedTopRankEnabled) {
    emptyList()
} else if (promotedPlacement.textSearchRestaurants.isNotEmpty()) {
    if (promotedPlacement.textSearchRestaurants.firstOrNull { it.restaurantId == restaurantId }?.isPromoted == true)
        listOf(Restaurant.Label.SPONSORED)
    else emptyList()
} else {
    // A restaurant absent from the map gets no SPONSORED label.
    if (promotedPlacement.restaurants[restaurantId]?.defaultPromoted == true) listOf(
        Restaurant.Label.SPONSORED
    )
    else emptyList()
}) + (deliveryFee.mapOr(emptyList()) { f ->
    if (f.bands.size == 1 && f.bands[0].fee == 0) {
        listOf(Restaurant.Label.FREE_DELIVERY)
    } else {
        emptyList()
    }
})

/**
 * Field-by-field copy shared by both the delivery and collection opening mappers.
 */
private fun mapOpeningTime(openingDateTime: RestaurantOpeningDateTimeLocal): Restaurant.RestaurantOpeningDateTimeLocal =
    Restaurant.RestaurantOpeningDateTimeLocal(
        timeLocal = openingDateTime.timeLocal,
        dayOfWeek = openingDateTime.dayOfWeek,
        dayOfMonth = openingDateTime.dayOfMonth,
        month = openingDateTime.month,
        daysUntilOpen = openingDateTime.daysUntilOpen
    )

/**
 * Exactly one of rating and starRating is set, and the count decides which. Example: count present
 * as 120 with star 4.5 gives rating 4.5, count 120 and starRating null. Count absent gives rating
 * null, count null and starRating 4.5.
 */
private fun mapRating(rating: RestaurantRating): Rating {
    return Rating(
        rating = if (rating.count.isEmpty()) null else rating.starRating,
        count = if (rating.count.isEmpty()) null else rating.count.getOrDefault(0),
        starRating = if (rating.count.isEmpty()) rating.starRating else null
    )
}

/**
 * One-to-one; the when has no else branch, so each service type needs a case.
 */
private fun mapServiceType(serviceType: Restaurant2.ServiceType2) = when (serviceType) {
    Restaurant2.ServiceType2.DELIVERY_ONLY -> Restaurant.ServiceType.DELIVERY_ONLY
    Restaurant2.ServiceType2.COLLECTION_ONLY -> Restaurant.ServiceType.COLLECTION_ONLY
    Restaurant2.ServiceType2.DELIVERY_AND_COLLECTION -> Restaurant.ServiceType.DELIVERY_AND_COLLECTION
}

/**
 * One-to-one; a new opening status value needs a branch here.
 */
private fun mapStatus(status: Restaurant2.OpeningStatus) =
    when (status) {
        Restaurant2.OpeningStatus.OPEN -> Restaurant.Status.OPEN
        Restaurant2.OpeningStatus.PREORDER -> Restaurant.Status.PREORDER
        Restaurant2.OpeningStatus.OFFLINE -> Restaurant.Status.OFFLINE
    }

/**
 * Only the name and count are carried over; logoUrl and uniqueName are always null.
 */
private fun mapTags(tags: List<RestaurantTag>): List<Restaurant.Tag> {
    return tags.map { tag ->
        Restaurant.Tag(
            name = tag.name.value,
            logoUrl = null,
            uniqueName = null,
            count = tag.count.value
        )
    }
}

/**
 * An absent benefits list counts as no unlimited delivery.
 */
private fun hasUnlimitedDelivery(benefits: Optional<List<Benefit>>) =
    benefits.mapOr(false, List<Benefit>::containsUnlimitedDelivery)

private fun List<Benefit>.containsUnlimitedDelivery() =
    contains(Benefit.UNLIMITED_FREE_DELIVERY)

/**
 * Getter used as a function reference in mapOr when mapping the optional brand name.
 */
private val BrandName.nameText
    get() = value

/**
 * Getter used as a function reference in mapOr when mapping the optional banner URL.
 */
private val BannerUrl.urlText
    get() = value

/**
 * Every restaurant in every vertical shares the same promotedPlacement, deliveryArea, countryCode
 * and flag. Restaurant ids are parsed with toLong, so a non-numeric id throws. localRanking,
 * tagline and path are fixed placeholders. postcode and addressPostalCode both take the address
 * postal code.
 */
internal fun mapVerticals(
    verticals: List<Vertical>,
    promotedPlacement: PromotedPlacement,
    deliveryArea: Optional<DeliveryArea>,
    countryCode: CountryCode,
    unifiedTopRankEnabled: Boolean
): List<searchmodel.Vertical> {
    // Output verticals keep the input order, and each vertical's partners keep their order too.
    return verticals.map { vertical ->
        val sections = vertical
        // The arguments after the partner list (sections, banners, flags, hero image and auction
        // partners) pass through unchanged. The same sections list also feeds findSectionName for
        // each restaurant.
        searchmodel.Vertical(
            sections.verticalId,
            sections.verticalTitle,
            sections.partners.map { restaurant ->
            Restaurant(
                id = restaurant.id.value.toLong(),
                name = restaurant.name.value,
                uniqueName = restaurant.uniqueName.value,
                brandName = restaurant.brandName.mapOr(null, BrandName::nameText),
                availability = restaurant.availability,
                status = mapStatus(restaurant.status),
                serviceType = mapServiceType(restaurant.serviceType),
                ranking = restaurant.defaultDisplayRank,
                localRanking = 0.0,
                tagline = "",
                cuisines = restaurant.cuisines.mapCuisines(),
                labels = collectBadges(
                    restaurant.labels,
                    promotedPlacement,
                    restaurant.id,
                    restaurant.deliveryFee,
                    unifiedTopRankEnabled
                ),
                tags = mapTags(restaurant.tags),
                logos = listOf(Logo(url = restaurant.logoUrl.value)),
                banner = Banner(
                    url = restaurant.bannerUrl.mapOr(null, BannerUrl::urlText)
                ),
                deals = restaurant.deals.mapDeals(),
                rating = mapRating(restaurant.rating),
                deliveryOpeningDateTimeLocal = restaurant.deliveryOpeningTimeLocal.mapOr(null) { mapDeliveryOpening(it) },
                collectionOpeningDateTimeLocal = restaurant.collectionOpeningTimeLocal.mapOr(null) { mapCollectionOpening(it) },
                driveDistanceMeters = driveDistanceInUnit(
                    driveDistanceMeters = restaurant.driveDistanceMeters,
                    countryCode = countryCode
                ),
                deliveryDetails = mapDeliveryDetails(restaurant.deliveryFee),
                deliveryAreaId = deliveryArea.mapOr(null) { deliveryAreaName(it) },
                postcode = restaurant.address.postalCode.value,
                cityName = restaurant.address.city.value,
                deliveryType = mapDeliveryType(restaurant.deliveryType),
                addressPostalCode = restaurant.address.postalCode.value,
                deliveryEtaMinutes = mapEtaMinutes(restaurant.deliveryEtaMinutes),
                collectionEtaMinutes = mapEtaMinutes(restaurant.collectionEtaMinutes),
                dishes = mapDishes(restaurant.textSearchProducts),
                deliveryFees = mapDeliveryFees(restaurant.deliveryFee),
                address = restaurant.address.formatAddress(),
                path = "",
                section = sections.sections.findSectionName(restaurant.id.value),
                unlimitedFreeDelivery = hasUnlimitedDelivery(restaurant.benefits)
            )
        },
            sections.sections,
            sections.banners,
            sections.isHidden,
            sections.isLanding,
            sections.heroImageUrl,
            sections.auctionPartners
        )
    }
}
