/*
 * Turns a restaurant search response into the app's Restaurant list, drawing on side lookups for
 * delivery fees, text-search matches, promoted placements and offers. toRestaurants drives the
 * work. For each API restaurant it calls the small converters here, and each one either wraps a
 * raw value or derives a status, label set, opening time or display string. Most nullable API
 * values become none or empty lists, and the side lookups are matched to a restaurant by its id.
 * The delivery toggle decides whether delivery or collection data drives the opening status,
 * service type and drone label.
 */
package app.search

import app.restaurant.AddressLine
import app.restaurant.BannerUrl
import app.restaurant.BasePrice
import app.restaurant.Benefit
import app.restaurant.CaloriesInfo
import app.restaurant.City
import app.restaurant.CollectionOpeningTime
import app.restaurant.Cuisine
import app.restaurant.CuisineId
import app.restaurant.CuisineName
import app.restaurant.Deal
import app.restaurant.DeliveryFee
import app.restaurant.DeliveryFeeBand
import app.restaurant.DeliveryOpeningTime
import app.restaurant.DepositAmount
import app.restaurant.DriveDistance
import app.restaurant.EnergyContent
import app.restaurant.EnergyMax
import app.restaurant.EnergyMin
import app.restaurant.EtaMinutes
import app.restaurant.EtaMinutesValue
import app.restaurant.FullName
import app.restaurant.Latitude
import app.restaurant.LogoUrl
import app.restaurant.Longitude
import app.restaurant.NumberOfServings
import app.restaurant.OfferId
import app.restaurant.PartnerUniqueName
import app.restaurant.PostalCode
import app.restaurant.ProductId
import app.restaurant.ProductImageUrl
import app.restaurant.ProductPriceDetails
import app.restaurant.Restaurant
import app.restaurant.RestaurantAddress
import app.restaurant.RestaurantId
import app.restaurant.RestaurantName
import app.restaurant.RestaurantOpeningDateTimeLocal
import app.restaurant.RestaurantRating
import app.restaurant.RestaurantTag
import app.restaurant.ServingsMax
import app.restaurant.ServingsMin
import app.restaurant.TagDescription
import app.restaurant.TagName
import app.restaurant.TextSearchProduct
import app.restaurant.WeekDay
import clock.TimeZoneId
import clock.Timestamp
import option.Option
import options.map
import options.none
import options.optionOf
import options.some

import com.renvalio.serp.shared.api.model.restaurantsearch.ApiAvailability
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiBenefit
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiCuisine
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiDeliveryArea
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiDeliveryCollectionEtaMinutes
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiDeliveryFees
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiEtaMinutes
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiMetadata
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiOffers
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiPromotedPlacement
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiRestaurant
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiRestaurantAddress
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiRestaurantDriveDistanceMeters
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiRestaurantId
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiRestaurantRating
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiStatus
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiTagKey
import com.renvalio.serp.shared.api.model.textsearch.ApiEnergyContent
import com.renvalio.serp.shared.api.model.textsearch.ApiNumberOfServings
import com.renvalio.serp.shared.api.model.textsearch.ApiProductPriceDetails
import com.renvalio.serp.shared.api.model.textsearch.ApiTextSearchRestaurant
import com.renvalio.serp.shared.api.model.textsearch.EnergyUnit

import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.daysUntil
import kotlinx.datetime.isoDayNumber
import kotlinx.datetime.toLocalDateTime

private fun mapCuisines(apiCuisines: List<ApiCuisine>) = apiCuisines.map { cuisine -> Cuisine(name = CuisineId(cuisine.name), uniqueName = CuisineName(cuisine.id)) }

/**
 * A null area gives none, and otherwise DeliveryAreaMapper wraps its value.
 */
private fun toDeliveryArea(apiDeliveryArea: ApiDeliveryArea?) = optionOf(apiDeliveryArea).map(DeliveryAreaMapper)

/**
 * Each of the three ETA parts is optional on its own, so an ETA with only a range has a none
 * approximate value, and a null argument makes all three none.
 */
private fun toEtaMinutes(apiDeliveryCollectionEtaMinutes: ApiDeliveryCollectionEtaMinutes?) =
        EtaMinutes(optionOf(apiDeliveryCollectionEtaMinutes?.approximate).map(::mapFirstEta),
                optionOf(apiDeliveryCollectionEtaMinutes?.rangeLower).map(::mapSecondEta),
                optionOf(apiDeliveryCollectionEtaMinutes?.rangeUpper).map(::mapThirdEta))

/**
 * The three ETA mappers do the same conversion, one per slot, and each wraps the minute value
 * unchanged.
 */
private fun mapFirstEta(minutes: ApiEtaMinutes): EtaMinutesValue = EtaMinutesValue(minutes.value)
private fun mapSecondEta(minutes: ApiEtaMinutes): EtaMinutesValue = EtaMinutesValue(minutes.value)
private fun mapThirdEta(minutes: ApiEtaMinutes): EtaMinutesValue = EtaMinutesValue(minutes.value)

/**
 * When userRating is null, the count is kept beside starRating; otherwise the count is dropped and
 * userRating takes the rating slot. For example, count 120 with starRating 4.5 and no userRating
 * gives (some(120), 4.5), while a userRating of 4 gives (none, 4).
 */
fun toRating(apiRating: ApiRestaurantRating): RestaurantRating = if (apiRating.userRating == null) RestaurantRating(some(apiRating.count), apiRating.starRating)
else RestaurantRating(none(), apiRating.userRating)

fun toRestaurants(
        apiMetadata: ApiMetadata,
        apiRestaurants: List<ApiRestaurant>,
        apiDeliveryFees: ApiDeliveryFees,
        apiTextSearchRestaurants: List<ApiTextSearchRestaurant>,
        apiPromotedPlacement: ApiPromotedPlacement,
        partnersWithDroneDelivery: Set<PartnerUniqueName>,
        currentTime: Timestamp,
        currentTimeZone: TimeZoneId,
        isDeliveryToggleSelected: Boolean,
        unifiedTopRankEnabled: Boolean,
        apiOffers: ApiOffers
): List<Restaurant> {
    // Output has one Restaurant per input, in input order. Restaurants missing from the fee,
    // offer, text-search or placement lookups still map, with none, empty or false values for
    // those fields. deliveryArea comes from the response metadata, so every restaurant gets the
    // same one. A null nextAvailability becomes an empty string through orEmpty, which
    // parseOpeningTime turns into none.
    return apiRestaurants.map { apiRestaurant ->
        Restaurant(
                id = RestaurantId(apiRestaurant.id.value),
                name = RestaurantName(apiRestaurant.name),
                uniqueName = PartnerUniqueName(apiRestaurant.uniqueName),
                brandName = optionOf(apiRestaurant.brandName).map(BrandNameMapper),
                availability = toAvailabilityStatus(apiRestaurant.availability),
                status = toOpeningStatus(apiRestaurant.availability, isDeliveryToggleSelected),
                serviceType = getDeliveryMode(
                        apiRestaurant.availability.delivery.isOpenNow, apiRestaurant.availability.collection.isOpenNow,
                        apiRestaurant.availability.delivery.canPreOrder, apiRestaurant.availability.collection.canPreOrder, isDeliveryToggleSelected),
                defaultDisplayRank = apiRestaurant.displayRank,
                cuisines = mapCuisines(apiRestaurant.cuisines),
                labels = getRestaurantLabels(
                        apiRestaurant.isNew, apiRestaurant.isPremier,
                        isPromoted(apiRestaurant.id, apiPromotedPlacement,
                                apiTextSearchRestaurants, unifiedTopRankEnabled),
                        apiRestaurant.uniqueName, isDeliveryToggleSelected, partnersWithDroneDelivery),
                tags = getRestaurantTags(apiRestaurant, apiMetadata),
                logoUrl = LogoUrl(apiRestaurant.logoUrl),
                bannerUrl = toBannerUrlOption(apiRestaurant.bannerUrl),
                deals = toOffers(apiRestaurant.id.value, apiOffers),
                rating = toRating(apiRestaurant.rating),
                deliveryOpeningTimeLocal = parseOpeningTime(
                        apiRestaurant.availability.delivery.nextAvailability?.dateTime.orEmpty(),
                        currentTime, currentTimeZone).map(::toDeliveryOpeningTime),
                collectionOpeningTimeLocal = parseOpeningTime(
                        apiRestaurant.availability.collection.nextAvailability?.dateTime.orEmpty(),
                        currentTime, currentTimeZone).map(::toCollectionOpeningTime),
                driveDistanceMeters = toDriveDistance(apiRestaurant.driveDistanceMeters),
                deliveryFee = toDeliveryFee(apiRestaurant, apiDeliveryFees),
                address = toAddress(apiRestaurant.address),
                deliveryArea = toDeliveryArea(apiMetadata.deliveryArea),
                deliveryType = getRestaurantBadge(
                        apiRestaurant.availability.delivery.isOpenNow, apiRestaurant.tags),
                deliveryEtaMinutes = toEtaMinutes(apiRestaurant.availability.delivery.etaMinutes),
                collectionEtaMinutes = toEtaMinutes(apiRestaurant.availability.collection.etaMinutes),
                textSearchProducts = getMatchingProducts(apiRestaurant, apiTextSearchRestaurants),
                benefits = toBenefits(apiRestaurant.activeBenefits)
        )
    }
}

/**
 * Both wrappers keep the same parsed opening time, and only the wrapper type tells delivery apart
 * from collection.
 */
private fun toDeliveryOpeningTime(deliveryOpeningTimeLocal: RestaurantOpeningDateTimeLocal) =
        DeliveryOpeningTime(deliveryOpeningTimeLocal)

private fun toCollectionOpeningTime(collectionOpeningTimeLocal: RestaurantOpeningDateTimeLocal) =
        CollectionOpeningTime(collectionOpeningTimeLocal)


/**
 * A null banner URL gives none instead of a BannerUrl.
 */
private fun toBannerUrlOption(apiRestaurantBannerUrl: String?) = optionOf(apiRestaurantBannerUrl).map(::toBannerUrl)

private fun toBannerUrl(it: String) = BannerUrl(it)

/**
 * Gives "min-max" whenever the bounds differ, so (2, 4) gives "2-4". Equal bounds give the single
 * number, or an empty string if that number is in valuesToOmit, so (1, 1) with [0, 1] gives "".
 */
private fun formatRange(min: Int, max: Int, valuesToOmit: List<Int>): String {
    if (min != max) {
        return "$min-$max"
    } else if (!valuesToOmit.contains(max)) {
        return max.toString()
    }
    return ""
}

/**
 * Handles partial ranges. With both bounds it defers to formatRange, with neither it gives an
 * empty string, and with one it shows that value unless it is omitted, so min null and max 3 gives
 * "3".
 */
private fun formatServingsRange(min: Int?, max: Int?, valuesToOmit: List<Int> = emptyList()): String {
    if (min != null && max != null) {
        return formatRange(min, max, valuesToOmit)
    } else if (min == null && max == null) {
        return ""
    } else {
        // Exactly one bound is null here, so value is the non-null one.
        val value = min ?: max
        if (!valuesToOmit.contains(value)) {
            return value.toString()
        }

        return ""
    }
}

/**
 * A missing drive distance gives none.
 */
private fun toDriveDistance(apiRestaurantDriveDistanceMeters: ApiRestaurantDriveDistanceMeters?) =
        optionOf(apiRestaurantDriveDistanceMeters).map(::toDriveDistanceValue)

private fun toDriveDistanceValue(meters: ApiRestaurantDriveDistanceMeters) = DriveDistance(meters.value)


/**
 * Takes the first offers entry whose restaurant id string equals restaurantId and maps its
 * featured offers in order. No matching entry, or null featuredOffers, gives an empty list.
 */
fun toOffers(restaurantId: String, apiOffers: ApiOffers): List<Deal> =
        apiOffers.restaurants.firstNotNullOfOrNull { (apiRestaurantId, offers) -> offers.takeIf { apiRestaurantId.value == restaurantId } }
                ?.featuredOffers?.map {
                    // A null isHighlighted counts as not highlighted.
                    Deal(OfferId(it.offerId), it.title, it.isHighlighted == true)
                } ?: emptyList()


/**
 * An empty string means no next availability and gives none. Otherwise the opening time is reduced
 * to clock time, weekday, day of month, month and a day offset from today, all in currentTimeZone.
 * An unparsable timestamp or zone id throws from kotlinx-datetime instead of giving none.
 */
fun parseOpeningTime(restaurantOpeningDateTime: String, currentTime: Timestamp, currentTimeZone: TimeZoneId): Option<RestaurantOpeningDateTimeLocal> {
    if (restaurantOpeningDateTime.isNotEmpty()) {
        val currentTimeZoneFormat = TimeZone.of(currentTimeZone.value)
        // The current moment is converted into the same zone so that the day offset compares
        // calendar dates on one clock.
        val currentLocalDateTime = Instant.parse(currentTime.value).toLocalDateTime(currentTimeZoneFormat)
        // Values without a trailing 'Z' are already local date-times
        val restaurantLocalDateTime = if (hasNoUtcSuffix(restaurantOpeningDateTime)) LocalDateTime.parse(restaurantOpeningDateTime)
        else Instant.parse(restaurantOpeningDateTime).toLocalDateTime(currentTimeZoneFormat)
        // Month ordinal is zero based, so adding 1 gives 3 for March.
        return some(RestaurantOpeningDateTimeLocal(
                formatClockTime(restaurantLocalDateTime),
                WeekDay.fromIsoDayNumber(restaurantLocalDateTime.dayOfWeek.isoDayNumber),
                restaurantLocalDateTime.dayOfMonth,
                restaurantLocalDateTime.month.ordinal + 1,
                compareDateTimes(currentLocalDateTime, restaurantLocalDateTime))
        )
    }
    return none()
}

/**
 * Pads hour and minute to two digits, so 9:05 gives "09:05" and 14:30 stays "14:30".
 */
private fun formatClockTime(localDateTime: LocalDateTime) : String {
    val zeroFormattedHour = if (localDateTime.hour < 10) "0" + localDateTime.hour else localDateTime.hour.toString()
    val zeroFormattedMin = if (localDateTime.minute < 10) "0" + localDateTime.minute else localDateTime.minute.toString()
    return "$zeroFormattedHour:$zeroFormattedMin"
}

/**
 * Builds the product calorie text. Each energy content with a unit becomes its range followed by
 * the unit's value, and these are joined with "/". Servings follow after a bullet, giving the
 * shape "<range> <unit>/<range> <unit> • <range> %servings%".
 */
fun formatEnergyAndServings(apiEnergyContents: List<ApiEnergyContent>?, apiNumberOfServings: ApiNumberOfServings?): String {
    // Unit-less or rangeless contents come back empty from formatEnergyContent and are filtered
    // out before joining, so no stray slashes appear.
    val energyContents = apiEnergyContents?.map { formatEnergyContent(it) }
            ?.filter { it.isNotEmpty() }
            ?.joinToString("/") ?: ""
    val servings = formatServings(apiNumberOfServings)
    // The bullet separator is added only when both parts exist. Otherwise concatenation yields
    // whichever part is non-empty, or an empty string.
    if (energyContents.isNotEmpty() && servings.isNotEmpty()) {
        return "$energyContents \u2022 $servings"
    }
    return energyContents + servings
}


/**
 * Counts calendar days between the two dates and ignores clock times. 23:00 today against 01:00
 * tomorrow gives 1, an opening later today gives 0, and an earlier date gives a negative number.
 */
private fun compareDateTimes(currentLocalDateTime: LocalDateTime, restaurantLocalDateTime: LocalDateTime) = currentLocalDateTime.date.daysUntil(restaurantLocalDateTime.date)

private fun formatEnergyContent(apiEnergyContent: ApiEnergyContent): String {
    // Contents with no unit or the NONE unit give an empty string, as do those with neither min
    // nor max. No values are omitted here, so a single 0 still shows.
    if (apiEnergyContent.unit != null && apiEnergyContent.unit != EnergyUnit.NONE) {
        val rangeFormat = formatServingsRange(apiEnergyContent.min, apiEnergyContent.max)
        return if (rangeFormat.isEmpty()) "" else "$rangeFormat " + apiEnergyContent.unit.value
    }
    return ""
}

private fun formatServings(numberOfServings: ApiNumberOfServings?): String {
    if (numberOfServings == null) return ""

    // Null servings, no bounds, or a single value of 0 or 1 give an empty string, while a range
    // such as 1-2 still shows. The %servings% token stays literally in the returned text.
    val rangeFormat = formatServingsRange(numberOfServings.min, numberOfServings.max, listOf(0, 1))
    return if (rangeFormat.isEmpty()) "" else "$rangeFormat %servings%"
}

/**
 * Each price part is optional on its own. A present basePrice or depositAmount whose value is null
 * also becomes none.
 */
private fun toProductPrice(productPrice: ApiProductPriceDetails) =
        ProductPriceDetails(
                optionOf(productPrice.basePrice?.value?.let { BasePrice(it) }),
                optionOf(productPrice.depositAmount?.value?.let { DepositAmount(it) }),
                optionOf(productPrice.unitPrice)
        )

/**
 * Branches are tried in order, so on each side isOpenNow beats canPreOrder, which beats the
 * offline check, and delivery is decided first. For example, delivery open with collection flagged
 * both open and offline matches the first branch.
 */
fun toAvailabilityStatus(availability: ApiAvailability) = when {
    availability.delivery.isOpenNow && availability.collection.isOpenNow -> Restaurant.AvailabilityStatus.OPEN_FOR_DELIVERY_OPEN_FOR_COLLECTION
    availability.delivery.isOpenNow && availability.collection.canPreOrder -> Restaurant.AvailabilityStatus.OPEN_FOR_DELIVERY_PREORDER_FOR_COLLECTION
    // isOfflineStatus is true whenever collection is neither open nor pre-orderable, so with the
    // two branches above, every delivery-open case is caught here at the latest.
    availability.delivery.isOpenNow && isOfflineStatus(availability.collection) -> Restaurant.AvailabilityStatus.OPEN_FOR_DELIVERY_OFFLINE_FOR_COLLECTION
    availability.delivery.canPreOrder && availability.collection.isOpenNow -> Restaurant.AvailabilityStatus.PREORDER_FOR_DELIVERY_OPEN_FOR_COLLECTION
    availability.delivery.canPreOrder && availability.collection.canPreOrder -> Restaurant.AvailabilityStatus.PREORDER_FOR_DELIVERY_PREORDER_FOR_COLLECTION
    availability.delivery.canPreOrder && isOfflineStatus(availability.collection) -> Restaurant.AvailabilityStatus.PREORDER_FOR_DELIVERY_OFFLINE_FOR_COLLECTION
    // Once delivery is neither open nor pre-orderable, isOfflineStatus(delivery) is always true.
    // These two branches and the fallback then split on collection alone, and the fallback means
    // neither side is open or pre-orderable.
    isOfflineStatus(availability.delivery) && availability.collection.isOpenNow -> Restaurant.AvailabilityStatus.OFFLINE_FOR_DELIVERY_OPEN_FOR_COLLECTION
    isOfflineStatus(availability.delivery) && availability.collection.canPreOrder -> Restaurant.AvailabilityStatus.OFFLINE_FOR_DELIVERY_PREORDER_FOR_COLLECTION
    else -> Restaurant.AvailabilityStatus.OFFLINE_FOR_DELIVERY_OFFLINE_FOR_COLLECTION
}

/**
 * The fee lookup is keyed by the API restaurant id object. A restaurant with no entry gets none
 * rather than a zero fee, and bands keep the order the API sends.
 */
private fun toDeliveryFee(apiRestaurant: ApiRestaurant, apiDeliveryFees: ApiDeliveryFees): Option<DeliveryFee> {
    val apiDeliveryFee = apiDeliveryFees.restaurants[apiRestaurant.id]
    if (apiDeliveryFee != null) {
        return some(DeliveryFee(
                apiDeliveryFee.minimumOrderValue,
                apiDeliveryFee.bands.map { DeliveryFeeBand(it.minimumAmount, it.fee) }))
    }
    return none()
}

/**
 * Only restaurants open now for delivery get a badge. The branded-delivery tag gives COMPANY and
 * any other tags give RESTAURANT, while a restaurant not open for delivery gets NONE even with
 * that tag.
 */
fun getRestaurantBadge(isOpenNowForDelivery: Boolean, tags: List<ApiTagKey>) =
        if (isOpenNowForDelivery) {
            if (tags.any { it == ApiTagKey("branded-delivery") }) {
                Restaurant.DeliveryType.COMPANY
            } else {
                Restaurant.DeliveryType.RESTAURANT
            }
        } else {
            Restaurant.DeliveryType.NONE
        }

/**
 * Each true condition adds one label to the result set, so all four can appear together or none at
 * all. The drone label needs both the delivery toggle and the partner's unique name being in
 * partnersWithDroneDelivery.
 */
fun getRestaurantLabels(isNew: Boolean, isPremier: Boolean, isSponsored: Boolean, partnerUniqueName: String, isDeliveryToggleSelected: Boolean, partnersWithDroneDelivery: Set<PartnerUniqueName>) =
        (if (isNew) setOf(Restaurant.RestaurantLabel.NEW) else emptySet()) +
                (if (isPremier) setOf(Restaurant.RestaurantLabel.PREMIER) else emptySet()) +
                (if (isSponsored) listOf(Restaurant.RestaurantLabel.SPONSORED) else emptySet()) +
                (if (isDeliveryToggleSelected && partnersWithDroneDelivery.contains(PartnerUniqueName(partnerUniqueName))) setOf(Restaurant.RestaurantLabel.DRONE_DELIVERY) else emptySet())

/**
 * Uses the first text-search entry with the same restaurant id, and no entry or null products
 * gives an empty list. Products sharing a productId collapse to the first one.
 */
private fun getMatchingProducts(apiRestaurant: ApiRestaurant, apiTextSearchRestaurants: List<ApiTextSearchRestaurant>): List<TextSearchProduct> {
    val apiTextSearchRestaurant = apiTextSearchRestaurants.find { it.restaurantId == apiRestaurant.id }
    return apiTextSearchRestaurant?.products?.map {
        // The calorie text is built from the raw API values, separately from the structured
        // servings and energy fields. A content with no unit therefore stays in the energy list
        // but not in the text, and a single serving of 1 is kept as a structured value but left
        // out of the text.
        TextSearchProduct(ProductId(it.productId), FullName(it.fullName), BasePrice(it.price),
                optionOf(it.priceDetails?.let { price -> toProductPrice(price) }),
                optionOf(it.numberOfServings?.let { numberOfServings ->
                    NumberOfServings(
                            optionOf(numberOfServings.min?.let { ServingsMin(it) }),
                            optionOf(numberOfServings.max?.let { ServingsMax(it) }),
                    )
                }),
                it.energyContents?.map { energyContent ->
                    EnergyContent(
                            optionOf(energyContent.unit),
                            optionOf(energyContent.min?.let { EnergyMin(it) }),
                            optionOf(energyContent.max?.let { EnergyMax(it) })
                    )
                } ?: emptyList(),
                CaloriesInfo(formatEnergyAndServings(
                        it.energyContents, it.numberOfServings)),
                optionOf(it.imageUrl?.let { imageUrl -> ProductImageUrl(imageUrl.value) })
        )
    }?.distinctBy { product -> product.productId } ?: emptyList()
}

/**
 * With the delivery toggle on, collection availability decides between DELIVERY_AND_COLLECTION and
 * DELIVERY_ONLY. With it off, delivery availability decides between DELIVERY_AND_COLLECTION and
 * COLLECTION_ONLY, and open now and pre-order count the same.
 */
fun getDeliveryMode(isOpenNowForDelivery: Boolean, isOpenNowForCollection: Boolean, canPreOrderForDelivery: Boolean, canPreOrderForCollection: Boolean, isDeliveryToggleSelected: Boolean): Restaurant.ServiceType2 {
    if (isDeliveryToggleSelected) {
       return if (isOpenNowForCollection || canPreOrderForCollection) Restaurant.ServiceType2.DELIVERY_AND_COLLECTION else Restaurant.ServiceType2.DELIVERY_ONLY
    }
    return if (isDeliveryToggleSelected || (isOpenNowForDelivery || canPreOrderForDelivery)) Restaurant.ServiceType2.DELIVERY_AND_COLLECTION else Restaurant.ServiceType2.COLLECTION_ONLY
}

fun isPromoted(restaurantId: ApiRestaurantId, apiPromotedPlacement: ApiPromotedPlacement, apiTextSearchRestaurants: List<ApiTextSearchRestaurant>, unifiedTopRankEnabled: Boolean): Boolean {
    // Text search results decide promotion when present, otherwise the promoted placements do
    val isPromoted = if (apiTextSearchRestaurants.isNotEmpty()) {
        // When text-search results exist, a restaurant absent from them is not promoted, even if
        // the placements mark it sponsored.
        apiTextSearchRestaurants.find { it.restaurantId == restaurantId }?.isPromoted == true
    } else {
        apiPromotedPlacement.restaurants[restaurantId]?.isSponsored == true
    }

    // With unified top ranking on, this always returns false, so getRestaurantLabels never adds
    // SPONSORED.
    return !unifiedTopRankEnabled && isPromoted
}

/**
 * The delivery toggle picks which side is read: delivery when on and collection when off. On that
 * side, open now wins over pre-order, and anything else is OFFLINE.
 */
fun toOpeningStatus(availability: ApiAvailability, isDeliveryToggleSelected: Boolean) = when {
        isDeliveryToggleSelected && availability.delivery.isOpenNow -> Restaurant.OpeningStatus.OPEN
    isDeliveryToggleSelected && availability.delivery.canPreOrder -> Restaurant.OpeningStatus.PREORDER
    isDeliveryToggleSelected -> Restaurant.OpeningStatus.OFFLINE
    !isDeliveryToggleSelected && availability.collection.isOpenNow -> Restaurant.OpeningStatus.OPEN
    !isDeliveryToggleSelected && availability.collection.canPreOrder -> Restaurant.OpeningStatus.PREORDER
    else -> Restaurant.OpeningStatus.OFFLINE
}

/**
 * Keeps the restaurant's tag order. Each tag key takes its first matching metadata entry, keys
 * with no metadata are dropped, and a key repeated in the restaurant's tags yields the tag twice.
 */
private fun getRestaurantTags(apiRestaurant: ApiRestaurant, apiMetadata: ApiMetadata) =
        apiRestaurant.tags.mapNotNull { restaurantTagKey ->
            apiMetadata.tagDetails.filter { it.key == restaurantTagKey }
                    .map {
                        RestaurantTag(
                                TagName(it.name),
                                TagDescription(it.description)
                        )
                    }.firstOrNull()
        }

/**
 * last() throws on an empty string, so this relies on parseOpeningTime checking for emptiness
 * first.
 */
private fun hasNoUtcSuffix(time: String) = time.last() != 'Z'

// Offline when flagged so, or when neither open now nor open for pre-orders
private fun isOfflineStatus(serviceTypeAvailabilityStatus: ApiStatus) =
        serviceTypeAvailabilityStatus.isOffline || !serviceTypeAvailabilityStatus.isOpenNow && !serviceTypeAvailabilityStatus.canPreOrder && !serviceTypeAvailabilityStatus.isOffline

/**
 * Latitude and longitude are both present or both none, following whether location is set.
 */
private fun toAddress(apiAddress: ApiRestaurantAddress) = RestaurantAddress(
        City(apiAddress.city),
        AddressLine(apiAddress.firstLine),
        PostalCode(apiAddress.postalCode),
        if (apiAddress.location != null) some(Latitude(apiAddress.location.latitude)) else none(),
        if (apiAddress.location != null) some(Longitude(apiAddress.location.longitude)) else none()
)

/**
 * A null list gives none while an empty list gives some of an empty list, so the two cases stay
 * distinguishable.
 */
fun toBenefits(activeBenefits: List<ApiBenefit>?): Option<List<Benefit>> {
    return optionOf(activeBenefits?.map {
        // This when has no else, so a new ApiBenefit case must be mapped here before the code
        // compiles.
        when (it) {
            ApiBenefit.UNLIMITED_FREE_DELIVERY -> Benefit.UNLIMITED_FREE_DELIVERY
            ApiBenefit.UNKNOWN -> Benefit.UNKNOWN
        }
    })
}
