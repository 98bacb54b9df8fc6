package app.restaurant

import com.renvalio.serp.shared.api.model.textsearch.EnergyUnit

// The values that the restaurant search's domain model is made of, each wrapping what the search
// API sends for it.

typealias Optional<T> = optional.Optional<T>

typealias Optional50<T> = optional.Optional<T>

/** The optional fields of the banner and product models. */
object Field {
    typealias Optional<T> = optional.Optional<T>
}

typealias Restaurant2 = Restaurant

typealias Deal2 = Deal

typealias Cuisine2 = Cuisine

typealias EnergyContent2 = EnergyContent

data class RestaurantId(val value: String)

data class RestaurantName(val value: String)

data class PartnerUniqueName(val value: String)

data class BrandName(val value: String)

data class LogoUrl(val value: String)

data class BannerUrl(val value: String)

data class CuisineId(val value: String)

data class CuisineName(val value: String)

data class City(val value: String)

typealias City2 = City

data class FirstLine(val value: String)

data class PostalCode(val value: String)

data class DeliveryArea(val value: String)

typealias DriveDistance = RestaurantDriveDistanceMeters

typealias AddressLine = FirstLine

data class EtaMinutesValue(val value: Int)

/** A delivery or collection estimate: one approximate figure, or a range. */
data class EtaMinutes(
    val approximate: Optional<EtaMinutesValue>,
    val rangeLower: Optional<EtaMinutesValue>,
    val rangeUpper: Optional<EtaMinutesValue>,
)

/** When a restaurant that is closed now opens for delivery. */
data class Badge(val value: RestaurantOpeningDateTimeLocal)

typealias DeliveryOpeningTime = Badge

/** When a restaurant that is closed now opens for collection. */
data class CollectionOpeningDateTime(val value: RestaurantOpeningDateTimeLocal)

typealias CollectionOpeningTime = CollectionOpeningDateTime

data class DeliveryFeeBand(val minimumAmount: Int, val fee: Int) {
    val value: Int get() = fee
}

/** The minimum order value ([price], in pence) and the fee bands of a restaurant's delivery. */
data class DeliveryFee(val price: Int, val bands: List<DeliveryFeeBand>)

data class TagName(val value: String)

data class TagDescription(val value: String)

data class RestaurantTag(val name: TagName, val description: TagDescription)

data class OfferId(val value: String)

data class ProductId(val value: String)

data class FullName(val value: String)

data class BasePrice(val value: Double)

data class DepositAmount(val value: Double)

data class ServingsMin(val value: Int)

data class ServingsMax(val value: Int)

data class NumberOfServings(val min: Optional<ServingsMin>, val max: Optional<ServingsMax>)

data class EnergyMin(val value: Int)

data class EnergyMax(val value: Int)

data class EnergyContent(val unit: Optional<EnergyUnit>, val min: Optional<EnergyMin>, val max: Optional<EnergyMax>)

/** The energy and servings line of a product, ready to show. */
data class CaloriesInfo(val value: String)

data class ProductImageUrl(val value: String)

typealias DescriptionDto = ProductImageUrl

data class CarouselId(val value: String)

data class NameDto(val value: String)

data class SectionTitleDto(val value: String)

data class CarouselIdDto(val value: String)

data class FilterId(val value: String) {
    val id: String get() = value
}

data class VerticalId(val value: String)

data class VerticalTitle(val value: String)

data class VerticalSection(val value: String)

data class HeroImage(val value: String)

data class AuctionId(val value: String)

data class CampaignId(val value: String)

data class CampaignName(val value: String)

data class BannerId(val value: String)

data class BannerTitle(val value: String)

data class BannerMessage(val value: String)

data class BannerImageUrl(val value: String)

data class BannerPosition(val position: Int)

data class ActionText(val value: String)

/** Where a promotion banner comes from: a Braze content card or the search answer itself. */
enum class BannerSource {
    BRAZE,
    SDUI,
}

/** The district the searched location lies in. */
data class SearchDistrict(val value: String) {
    val name: String get() = value
}

/** The sponsored restaurants of a search answer, and the sponsored carousels they are placed in. */
data class Sponsored(val restaurantIds: List<RestaurantId>, val carouselIds: List<CarouselId> = emptyList())

/** A filter that a search answer offers (a cuisine, a refinement, an offer). */
data class Filter(
    val id: FilterId,
    val selection: FilterSelection,
    val badge: FilterBadge,
) {
    data class FilterId(val value: String)

    sealed interface FilterSelection {
        data object Selected : FilterSelection
        data object Unselected : FilterSelection
        data object CampaignSelection : FilterSelection
    }

    sealed interface FilterBadge {
        data object FilterType : FilterBadge
        data class Count(val count: Int) : FilterBadge
    }
}

/** Where a filter chip stands in its row, from 0. */
data class FilterPosition(val value: Int)

/** Where a restaurant stands in a list, from 1. */
data class Position(val value: Int)

/** Where a dish stands among a restaurant's matching dishes. */
data class ProductPosition(val value: Int)

/** Where a vertical stands in the verticals row. */
data class VerticalPosition(val value: Int)

/** The title a filter chip shows. */
data class FilterTitle(val value: String)

/** The name of a filter's image, which the image provider turns into a URL. */
data class FilterImageName(val value: String)
