/*
 * Gson model of the restaurant search answer. ApiRestaurantSearchResponse holds the restaurants,
 * then their delivery fees, offers and promotion in maps keyed by ApiRestaurantId, plus an
 * optional layout tree and carousels that point back at restaurants by id. Each small wrapper
 * names its own Gson adapter through @JsonAdapter. As a result, wherever it appears as a field,
 * list item or map key, it is read from a bare JSON value rather than from an object with a value
 * field.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import com.google.gson.TypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import kotlinx.serialization.Serializable

// The answer of the restaurant search API (GET /search/restaurants/{tenant}/...), as Gson reads it.
// The id-like values travel as plain JSON strings or numbers.

/** Reads and writes a one-value wrapper as its plain JSON string. */
abstract class StringValueAdapter<T>(private val wrap: (String) -> T, private val unwrap: (T) -> String) : TypeAdapter<T>() {
    override fun write(out: JsonWriter, value: T?) {
        if (value == null) out.nullValue() else out.value(unwrap(value))
    }

    /**
     * nextString also accepts a JSON number and returns its text, so 12345 and "12345" both read
     * as the same wrapped value, while an object or array throws.
     */
    override fun read(reader: JsonReader): T = wrap(reader.nextString())
}

@Serializable
@JsonAdapter(ApiRestaurantId.Adapter::class)
data class ApiRestaurantId(val value: String) {
    /**
     * Gson builds this adapter through its no-argument constructor, with the wrapper's constructor
     * as wrap and its value getter as unwrap. Writing ApiRestaurantId("12345") gives the JSON
     * string "12345".
     */
    class Adapter : StringValueAdapter<ApiRestaurantId>(::ApiRestaurantId, ApiRestaurantId::value)
}

@Serializable
@JsonAdapter(ApiRestaurantCampaignId.Adapter::class)
data class ApiRestaurantCampaignId(val value: String) {
    class Adapter : StringValueAdapter<ApiRestaurantCampaignId>(::ApiRestaurantCampaignId, ApiRestaurantCampaignId::value)
}

@JsonAdapter(ApiRestaurantBrandName.Adapter::class)
data class ApiRestaurantBrandName(val value: String) {
    class Adapter : StringValueAdapter<ApiRestaurantBrandName>(::ApiRestaurantBrandName, ApiRestaurantBrandName::value)
}

@JsonAdapter(ApiLayoutId.Adapter::class)
data class ApiLayoutId(val value: String) {
    class Adapter : StringValueAdapter<ApiLayoutId>(::ApiLayoutId, ApiLayoutId::value)
}

@JsonAdapter(ApiTagKey.Adapter::class)
data class ApiTagKey(val value: String) {
    class Adapter : StringValueAdapter<ApiTagKey>(::ApiTagKey, ApiTagKey::value)
}

@JsonAdapter(ApiEtaMinutes.Adapter::class)
data class ApiEtaMinutes(val value: Int) {
    class Adapter : TypeAdapter<ApiEtaMinutes>() {
        override fun write(out: JsonWriter, value: ApiEtaMinutes?) {
            if (value == null) out.nullValue() else out.value(value.value)
        }

        /**
         * nextInt also takes a numeric string, so 25 and "25" both give ApiEtaMinutes(25), while a
         * fractional number such as 25.5 throws NumberFormatException.
         */
        override fun read(reader: JsonReader) = ApiEtaMinutes(reader.nextInt())
    }
}

@JsonAdapter(ApiRestaurantDriveDistanceMeters.Adapter::class)
data class ApiRestaurantDriveDistanceMeters(val value: Double) {
    class Adapter : TypeAdapter<ApiRestaurantDriveDistanceMeters>() {
        override fun write(out: JsonWriter, value: ApiRestaurantDriveDistanceMeters?) {
            if (value == null) out.nullValue() else out.value(value.value)
        }

        override fun read(reader: JsonReader) = ApiRestaurantDriveDistanceMeters(reader.nextDouble())
    }
}

@JsonAdapter(ApiDeliveryArea.Adapter::class)
data class ApiDeliveryArea(val value: String) {
    class Adapter : StringValueAdapter<ApiDeliveryArea>(::ApiDeliveryArea, ApiDeliveryArea::value)
}

data class ApiLatitude(val value: Double)

data class ApiLongitude(val value: Double)

data class ApiLocation(val latitude: Double, val longitude: Double)

data class ApiRestaurantSearchResponse(
    val metadata: ApiMetadata,
    val restaurants: List<ApiRestaurant>,
    val deliveryFees: ApiDeliveryFees,
    val promotedPlacement: ApiPromotedPlacement,
    val offers: ApiOffers?,
    val layout: ApiVerticalsLayout?,
    val carousels: List<ApiCarousel>?,
)

/** A carousel of the answer: its restaurants, shown at [listPosition] among the list's restaurants. */
data class ApiCarousel(
    val id: String,
    val title: String?,
    val subtitle: String?,
    val restaurantIds: List<String>,
    val listPosition: Int,
    val verticalId: String,
    val focusedProperties: List<String>?,
)

/**
 * tagDetails use the same ApiTagKey type as ApiRestaurant.tags and give each key its name and
 * description.
 */
data class ApiMetadata(
    val location: ApiLocation?,
    val district: String?,
    val deliveryArea: ApiDeliveryArea?,
    val tagDetails: List<ApiTagDetail>,
)

data class ApiTagDetail(val key: ApiTagKey, val name: String, val description: String)

/**
 * id is the key under which this restaurant appears in ApiDeliveryFees, ApiOffers and
 * ApiPromotedPlacement. ApiCarousel.restaurantIds hold the bare string, which compares with
 * id.value.
 */
data class ApiRestaurant(
    val id: ApiRestaurantId,
    val name: String,
    val uniqueName: String,
    val brandName: ApiRestaurantBrandName?,
    val availability: ApiAvailability,
    val displayRank: Int,
    val cuisines: List<ApiCuisine>,
    val isNew: Boolean,
    val isPremier: Boolean,
    val tags: List<ApiTagKey>,
    val logoUrl: String,
    val bannerUrl: String?,
    val rating: ApiRestaurantRating,
    val driveDistanceMeters: ApiRestaurantDriveDistanceMeters?,
    val address: ApiRestaurantAddress,
    val activeBenefits: List<ApiBenefit>?,
)

data class ApiAvailability(val delivery: ApiStatus, val collection: ApiStatus)

/** Whether a restaurant serves one way (delivery or collection) now, later today, or not at all. */
data class ApiStatus(
    val isOpenNow: Boolean,
    val canPreOrder: Boolean,
    val isOffline: Boolean,
    val nextAvailability: ApiNextAvailability?,
    val etaMinutes: ApiDeliveryCollectionEtaMinutes?,
)

data class ApiNextAvailability(val dateTime: String?)

/**
 * Each bound is optional on its own, so an ETA may come as one approximate figure, as a lower and
 * upper range, or as neither.
 */
data class ApiDeliveryCollectionEtaMinutes(
    val approximate: ApiEtaMinutes?,
    val rangeLower: ApiEtaMinutes?,
    val rangeUpper: ApiEtaMinutes?,
)

data class ApiCuisine(val id: String, val name: String)

data class ApiRestaurantRating(val count: Int, val starRating: Double, val userRating: Double?)

data class ApiRestaurantAddress(
    val firstLine: String,
    val city: String,
    val postalCode: String,
    val location: ApiLocation?,
)

/**
 * Gson matches these by constant name, and a name not listed here reads as null, not as UNKNOWN.
 */
enum class ApiBenefit {
    UNLIMITED_FREE_DELIVERY,
    UNKNOWN,
}

/** The delivery fees of the listed restaurants, in pence. */
data class ApiDeliveryFees(val restaurants: Map<ApiRestaurantId, ApiDeliveryFee>)

data class ApiDeliveryFee(val minimumOrderValue: Int, val bands: List<ApiDeliveryFeeBand>)

data class ApiDeliveryFeeBand(val minimumAmount: Int, val fee: Int)

/**
 * A restaurant with no key in this map has no offers entry at all, and one with an entry may still
 * have null featuredOffers.
 */
data class ApiOffers(val restaurants: Map<ApiRestaurantId, ApiRestaurantOffers>)

data class ApiRestaurantOffers(val featuredOffers: List<ApiFeaturedOffer>?)

/**
 * title is read through DealOfferType's serialized names, so "stamp-card" gives STAMP_CARD.
 */
data class ApiFeaturedOffer(val offerId: String, val title: DealOfferType, val isHighlighted: Boolean?)

data class ApiPromotedPlacement(val restaurants: Map<ApiRestaurantId, ApiPromotedRestaurant>)

data class ApiPromotedRestaurant(val isSponsored: Boolean)

/** The tree of verticals, lists, banners and restaurants that the results are laid out in. */
data class ApiVerticalsLayout(val layouts: List<ApiLayout>)

/**
 * A layout nests further layouts, so the tree can be any depth. Gson leaves layouts null rather
 * than empty where the JSON omits it.
 */
data class ApiLayout(
    val id: ApiLayoutId,
    val type: LayoutType,
    val layoutType: LayoutType?,
    val title: String?,
    val layouts: List<ApiLayout>?,
    // A banner's (BANNER) message, colours, image and the restaurant its tap opens.
    val message: String? = null,
    val theme: BannerTheme? = null,
    val imageUrl: String? = null,
    val partnerId: String? = null,
)

enum class LayoutType {
    VERTICAL,
    LANDING,
    LIST,
    BANNER,
    RESTAURANT,
}

/** The error body of the search API. */
data class ApiFault(val message: String, val errors: List<ApiFaultError>)

data class ApiFaultError(val errorCode: String, val description: String)
