/*
 * Runs a restaurant search for a postal code or a coordinate location and turns the results into
 * one SearchResponse. fetchRestaurants picks a path from the location's type. Each path first
 * calls its injected restaurant search. Only when that succeeds, and a text query is present, does
 * it also call the text search and pair both results in a SearchApiResponse. buildSearchResult
 * then derives verticals, filters, carousels, promoted and sponsored results, location data and
 * conversation ids from that pair. Errors that parsing gathers in the shared ParsingLogger are
 * passed to the logging callback after each search, and the logger is then cleared.
 */
package app.search

import app.partnerlist.state.SearchFilters
import app.restaurant.Carousel
import app.restaurant.DeliveryArea
import app.restaurant.Filter
import app.restaurant.PartnerUniqueName
import app.restaurant.PromotedPlacement
import app.restaurant.Restaurant
import app.restaurant.SearchDistrict
import app.restaurant.SearchResponse
import app.restaurant.Sponsored
import app.restaurant.Vertical
import app.search.SearchApiResponse.RestaurantAndTextSearchResponse
import app.search.SearchApiResponse.RestaurantSearchResponse
import app.util.Optional
import app.util.Optionals
import app.util.Result
import app.util.ResultOps
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiDeliveryArea
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiLatitude
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiLocation
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiLongitude
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiOffers
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiRestaurantSearchResponse
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiVerticalsLayout
import com.renvalio.serp.shared.api.model.textsearch.ApiTextSearchResponse
import com.renvalio.serp.shared.api.model.textsearch.ApiTextSearchRestaurant
import fetch.FetchError
import options.BrandedExperienceEnabled
import options.DeviceChecker
import options.FulfilmentType
import options.IncludeTestPartners
import options.Instant2
import options.Location
import options.ResponseError
import options.RestaurantsPayload
import options.SearchQuery
import options.SearchRequestKey
import options.Tenant
import options.UnifiedTopRankEnabled
import options.UseLocationSlug
import parsing.ParsingLogger

/**
 * Entry point for a search. The defaults for currentTime and currentTimeZone are evaluated on each
 * call that omits them. The result is a failure when the restaurant call fails, or when a text
 * search is attempted and fails.
 */
suspend fun fetchRestaurants(
    location: Location,
    textSearchQuery: Optional<SearchQuery>,
    isDeliveryToggleSelected: Boolean,
    tenant: Tenant,
    localeLanguage: RestaurantsPayload,
    verticalNavigationVariant: SearchFilters,
    includeTestPartners: Boolean,
    useLocationSlug: Boolean,
    unifiedTopRankEnabled: Boolean,
    brandedExperienceEnabled: Boolean,
    performRestaurantSearchApiCallUsingPostalCodeOrLocationSlug: suspend (Location.PostalCode, FulfilmentType, Tenant, RestaurantsPayload, SearchFilters, IncludeTestPartners, UseLocationSlug, UnifiedTopRankEnabled, BrandedExperienceEnabled) -> Result<FetchError, Pair<ApiRestaurantSearchResponse, ResponseError>>,
    performRestaurantSearchApiCallUsingLatLng: suspend (Location.LatLng2, FulfilmentType, Tenant, RestaurantsPayload, SearchFilters, IncludeTestPartners, UnifiedTopRankEnabled, BrandedExperienceEnabled) -> Result<FetchError, Pair<ApiRestaurantSearchResponse, ResponseError>>,
    performTextSearchApiCall: suspend (SearchQuery, Location.LatLng2, Tenant, RestaurantsPayload, IncludeTestPartners, UnifiedTopRankEnabled) -> Result<FetchError, Pair<ApiTextSearchResponse, ResponseError>>,
    logRestaurantsParsingErrors: suspend (Set<DeviceChecker>) -> Unit,
    partnersWithDroneDelivery: Set<PartnerUniqueName> = emptySet(),
    currentTime: Instant2 = SearchRequestFactory.defaultSearchTag(),
    currentTimeZone: SearchRequestKey = SearchRequestFactory.defaultSearchKey()
): Result<FetchError, SearchResponse> {

    // This when is an expression with no else branch, so a new Location subtype will not compile
    // until it gets a branch here.
    val searchResult: Result<FetchError, SearchResponse> = when (location) {
        is Location.PostalCode -> fetchRestaurantsUsingPostcode(
            performRestaurantSearchApiCallUsingPostalCodeOrLocationSlug,
            location,
            localeLanguage,
            textSearchQuery,
            isDeliveryToggleSelected,
            partnersWithDroneDelivery,
            performTextSearchApiCall,
            tenant,
            verticalNavigationVariant,
            includeTestPartners,
            useLocationSlug,
            unifiedTopRankEnabled,
            brandedExperienceEnabled,
            currentTime,
            currentTimeZone
        )

        is Location.LatLng2 -> fetchRestaurantsUsingLatLng(
            performRestaurantSearchApiCallUsingLatLng,
            location,
            localeLanguage,
            textSearchQuery,
            isDeliveryToggleSelected,
            partnersWithDroneDelivery,
            performTextSearchApiCall,
            tenant,
            verticalNavigationVariant,
            includeTestPartners,
            currentTime,
            currentTimeZone,
            unifiedTopRankEnabled,
            brandedExperienceEnabled,
        )
    }

    // Report the errors collected while parsing the responses, then reset the collector
    logRestaurantsParsingErrors(ParsingLogger.errors)

    // Clearing after the report keeps this search's parsing errors out of the next call's report.
    // Clearing before the report would send an empty set.
    ParsingLogger.clear()

    return searchResult
}

/**
 * Coordinate path: the caller's own coordinates go to both the restaurant search and the text
 * search.
 */
private suspend fun fetchRestaurantsUsingLatLng(
    performRestaurantSearchApiCallUsingLatLng: suspend (Location.LatLng2, FulfilmentType, Tenant, RestaurantsPayload, SearchFilters, IncludeTestPartners, UnifiedTopRankEnabled, BrandedExperienceEnabled) -> Result<FetchError, Pair<ApiRestaurantSearchResponse, ResponseError>>,
    location: Location.LatLng2,
    localeLanguage: RestaurantsPayload,
    textSearchQuery: Optional<SearchQuery>,
    isDeliveryToggleSelected: Boolean,
    partnersWithDroneDelivery: Set<PartnerUniqueName>,
    performTextSearchApiCall: suspend (SearchQuery, Location.LatLng2, Tenant, RestaurantsPayload, IncludeTestPartners, UnifiedTopRankEnabled) -> Result<FetchError, Pair<ApiTextSearchResponse, ResponseError>>,
    tenant: Tenant,
    verticalNavigationVariant: SearchFilters,
    includeTestPartners: Boolean,
    currentTime: Instant2,
    currentTimeZone: SearchRequestKey,
    unifiedTopRankEnabled: Boolean,
    brandedExperienceEnabled: Boolean,
): Result<FetchError, SearchResponse> {

    // A selected delivery toggle means DELIVERY, otherwise COLLECTION. The same flag is passed on
    // unchanged to the mapping step.
    val serviceType: FulfilmentType = toServiceType(isDeliveryToggleSelected)

    // The restaurant search always runs first. If it fails, flatMap below short-circuits, so no
    // text search is made and its failure is returned as is.
    val restaurantApiResponse: Result<FetchError, Pair<ApiRestaurantSearchResponse, ResponseError>> =
        performRestaurantSearchApiCallUsingLatLng(
            location,
            serviceType,
            tenant,
            localeLanguage,
            verticalNavigationVariant,
            IncludeTestPartners(includeTestPartners),
            UnifiedTopRankEnabled(unifiedTopRankEnabled),
            BrandedExperienceEnabled(brandedExperienceEnabled)
        )

    // With no query the result is restaurant-only. With a query, a failed text search fails the
    // whole result, even though the restaurant data arrived.
    val searchResult: Result<FetchError, SearchApiResponse> =
        restaurantApiResponse.flatMap { nestedRestaurantResponse: Pair<ApiRestaurantSearchResponse, ResponseError> ->
            if (Optionals.isEmpty(textSearchQuery)) {
                ResultOps.success(
                    RestaurantSearchResponse(
                        nestedRestaurantResponse
                    )
                )
            } else {
                // The query is known to be present here, so orElse returns it.
                performTextSearchApiCall(
                    Optionals.orElse(textSearchQuery, SearchQuery("")),
                    location,
                    tenant,
                    localeLanguage,
                    IncludeTestPartners(includeTestPartners),
                    UnifiedTopRankEnabled(unifiedTopRankEnabled)
                ).map { nestedTextResponse: Pair<ApiTextSearchResponse, ResponseError> ->
                    RestaurantAndTextSearchResponse(
                        nestedRestaurantResponse,
                        nestedTextResponse
                    )
                }
            }
        }

    // Mapping runs only on success and cannot itself fail.
    return searchResult.map { searchApiResponse: SearchApiResponse ->
        mapLatLngSearchResponse(
            currentTime,
            currentTimeZone,
            isDeliveryToggleSelected,
            partnersWithDroneDelivery,
            unifiedTopRankEnabled,
            searchApiResponse
        )
    }
}

/**
 * Postal-code path. The restaurant search takes the UseLocationSlug flag, and any text search uses
 * coordinates taken from the restaurant response.
 */
private suspend fun fetchRestaurantsUsingPostcode(
    performRestaurantSearchApiCallUsingPostalCodeOrLocationSlug: suspend (Location.PostalCode, FulfilmentType, Tenant, RestaurantsPayload, SearchFilters, IncludeTestPartners, UseLocationSlug, UnifiedTopRankEnabled, BrandedExperienceEnabled) -> Result<FetchError, Pair<ApiRestaurantSearchResponse, ResponseError>>,
    location: Location.PostalCode,
    localeLanguage: RestaurantsPayload,
    textSearchQuery: Optional<SearchQuery>,
    isDeliveryToggleSelected: Boolean,
    partnersWithDroneDelivery: Set<PartnerUniqueName>,
    performTextSearchApiCall: suspend (SearchQuery, Location.LatLng2, Tenant, RestaurantsPayload, IncludeTestPartners, UnifiedTopRankEnabled) -> Result<FetchError, Pair<ApiTextSearchResponse, ResponseError>>,
    tenant: Tenant,
    verticalNavigationVariant: SearchFilters,
    includeTestPartners: Boolean,
    useLocationSlug: Boolean,
    unifiedTopRankEnabled: Boolean,
    brandedExperienceEnabled: Boolean,
    currentTime: Instant2,
    currentTimeZone: SearchRequestKey,
): Result<FetchError, SearchResponse> {

    val serviceType: FulfilmentType = toServiceType(isDeliveryToggleSelected)

    val restaurantApiResponse: Result<FetchError, Pair<ApiRestaurantSearchResponse, ResponseError>> =
        performRestaurantSearchApiCallUsingPostalCodeOrLocationSlug(
            location,
            serviceType,
            tenant,
            localeLanguage,
            verticalNavigationVariant,
            IncludeTestPartners(includeTestPartners),
            UseLocationSlug(useLocationSlug),
            UnifiedTopRankEnabled(unifiedTopRankEnabled),
            BrandedExperienceEnabled(brandedExperienceEnabled)
        )

    val searchResult: Result<FetchError, SearchApiResponse> =
        restaurantApiResponse.flatMap { nestedRestaurantResponse: Pair<ApiRestaurantSearchResponse, ResponseError> ->

            // The text search needs coordinates, which only the restaurant response can provide here
            val nestedLatitude: Double? = nestedRestaurantResponse.first.metadata.location?.latitude
            val nestedLongitude: Double? = nestedRestaurantResponse.first.metadata.location?.longitude

            // The text search is skipped quietly, not failed, when coordinates are missing. For
            // example, a query of "pizza" with a response lacking metadata.location returns a
            // restaurant-only result, as if there were no query.
            if (Optionals.isEmpty(textSearchQuery) || nestedLatitude == null || nestedLongitude == null) {
                ResultOps.success(RestaurantSearchResponse(nestedRestaurantResponse))
            } else {
                // Both values are non-null here, because the check above returned early otherwise.
                val apiLocation: Location.LatLng2 = Location.LatLng2(nestedLatitude, nestedLongitude)

                performTextSearchApiCall(
                    Optionals.orElse(textSearchQuery, SearchQuery("")),
                    apiLocation,
                    tenant,
                    localeLanguage,
                    IncludeTestPartners(includeTestPartners),
                    UnifiedTopRankEnabled(unifiedTopRankEnabled)
                ).map { nestedTextResponse: Pair<ApiTextSearchResponse, ResponseError> ->
                    RestaurantAndTextSearchResponse(
                        nestedRestaurantResponse, nestedTextResponse
                    )
                }
            }
        }

    return searchResult.map { searchApiResponse: SearchApiResponse ->
        mapPostcodeSearchResponse(
            currentTime,
            currentTimeZone,
            isDeliveryToggleSelected,
            partnersWithDroneDelivery,
            unifiedTopRankEnabled,
            searchApiResponse,
        )
    }
}

/**
 * Delegates straight to buildSearchResult. It has the same body as mapPostcodeSearchResponse, and
 * only its argument order differs from the builder's.
 */
private fun mapLatLngSearchResponse(
    currentTime: Instant2,
    currentTimeZone: SearchRequestKey,
    isDeliveryToggleSelected: Boolean,
    partnersWithDroneDelivery: Set<PartnerUniqueName>,
    unifiedTopRankEnabled: Boolean,
    searchApiResponse: SearchApiResponse,
): SearchResponse {
    return buildSearchResult(
        searchApiResponse,
        currentTime,
        currentTimeZone,
        isDeliveryToggleSelected,
        partnersWithDroneDelivery,
        unifiedTopRankEnabled
    )
}

/**
 * Delegates straight to buildSearchResult, just as mapLatLngSearchResponse does.
 */
private fun mapPostcodeSearchResponse(
    currentTime: Instant2,
    currentTimeZone: SearchRequestKey,
    isDeliveryToggleSelected: Boolean,
    partnersWithDroneDelivery: Set<PartnerUniqueName>,
    unifiedTopRankEnabled: Boolean,
    searchApiResponse: SearchApiResponse,
): SearchResponse {
    return buildSearchResult(
        searchApiResponse,
        currentTime,
        currentTimeZone,
        isDeliveryToggleSelected,
        partnersWithDroneDelivery,
        unifiedTopRankEnabled
    )
}

private fun toServiceType(isDeliveryToggleSelected: Boolean): FulfilmentType {
    return if (isDeliveryToggleSelected) FulfilmentType.DELIVERY else FulfilmentType.COLLECTION
}

/**
 * Flattens a SearchApiResponse into a SearchResponse. Most parts come from the restaurant
 * response. The text search restaurants, empty when there was no text search, feed the restaurant
 * list, the promoted placement and the sponsored result.
 */
private fun buildSearchResult(
    searchApiResponse: SearchApiResponse,
    currentTime: Instant2,
    currentTimeZone: SearchRequestKey,
    isDeliveryToggleSelected: Boolean,
    partnersWithDroneDelivery: Set<PartnerUniqueName>,
    unifiedTopRankEnabled: Boolean,
): SearchResponse {

    // These vals get exactly one value in each when branch. This compiles only while the when
    // covers every SearchApiResponse subtype.
    val restaurantSearchResponse: Pair<ApiRestaurantSearchResponse, ResponseError>
    val textSearchResponse: Optional<Pair<ApiTextSearchResponse, ResponseError>>

    when (searchApiResponse) {
        is RestaurantSearchResponse -> run {
            restaurantSearchResponse = searchApiResponse.restaurantSearchResponse
            textSearchResponse = Optionals.empty()
        }

        is RestaurantAndTextSearchResponse -> run {
            restaurantSearchResponse = searchApiResponse.restaurantSearchResponse
            textSearchResponse = Optionals.of(searchApiResponse.textSearchResponse)
        }
    }

    val apiRestaurantSearchResponse: ApiRestaurantSearchResponse = restaurantSearchResponse.first

    val location: ApiLocation? = apiRestaurantSearchResponse.metadata.location

    // Null when there was no text search, so the list below becomes empty and later steps see no
    // text results.
    val apiTextSearchResponse: ApiTextSearchResponse? = Optionals.orNull(textSearchResponse)?.first

    val apiTextSearchRestaurants: List<ApiTextSearchRestaurant> = apiTextSearchResponse?.restaurants ?: emptyList()

    // The layout is filtered against the returned restaurants. The filtered layout, not the raw
    // one, drives the applicable and refine filters, the verticals and the carousels.
    val filteredVerticalsLayout: ApiVerticalsLayout = LayoutFilter.filterVerticalsLayout(
        apiRestaurantSearchResponse.layout,
        apiRestaurantSearchResponse.restaurants,
    )

    // A missing offers field is replaced by an ApiOffers with an empty map, so toRestaurants never
    // receives null offers.
    val restaurants: List<Restaurant> = toRestaurants(
        apiRestaurantSearchResponse.metadata,
        apiRestaurantSearchResponse.restaurants,
        apiRestaurantSearchResponse.deliveryFees,
        apiTextSearchRestaurants,
        apiRestaurantSearchResponse.promotedPlacement,
        partnersWithDroneDelivery,
        currentTime,
        currentTimeZone,
        isDeliveryToggleSelected,
        unifiedTopRankEnabled,
        apiRestaurantSearchResponse.offers ?: ApiOffers(emptyMap())
    )

    val applicableFilters: List<Filter> = RestaurantsAndFilters.getApplicableFilters(
        filteredVerticalsLayout,
        apiRestaurantSearchResponse.filters
    )

    val refineFilters: List<Filter> = RestaurantsAndFilters.getRefineFilters(
        filteredVerticalsLayout,
        apiRestaurantSearchResponse.filters
    )

    // Receives the full filter list together with both lists chosen above, so those two must be
    // computed first.
    val unmatchedFilters: List<Filter> = RestaurantsAndFilters.getHiddenFilters(
        apiRestaurantSearchResponse.filters,
        applicableFilters,
        refineFilters
    )

    // Needs the restaurants built above plus the mapped auction partners, so it must come after
    // toRestaurants.
    val verticals: List<Vertical> = VerticalLayoutMapper.mapVerticalLayouts(
        restaurants,
        AuctionPartnerMapper.mapAuctionPartners(apiRestaurantSearchResponse.auctionPartners),
        filteredVerticalsLayout,
        apiRestaurantSearchResponse.verticals,
    )

    val promotedPlacement: PromotedPlacement = toPromotedPlacement(
        apiRestaurantSearchResponse.promotedPlacement,
        apiTextSearchRestaurants
    )

    val carousels: List<Carousel> =
        getCarousels(filteredVerticalsLayout, apiRestaurantSearchResponse.carousels)

    val searchDistrict: Optional<SearchDistrict> =
        toDistrict(apiRestaurantSearchResponse.metadata.district)

    // Each coordinate is wrapped in its API type only when present, and toLatLng needs both.
    val latLng: Optional<Location.LatLng2> = toLatLng(
        location?.latitude?.let(::ApiLatitude),
        location?.longitude?.let(::ApiLongitude)
    )

    // A null metadata or delivery area gives an empty Optional. Otherwise the raw value is wrapped
    // in ApiDeliveryArea and converted by DeliveryAreaMapper.
    val deliveryArea: Optional<DeliveryArea> = Optionals.map(
        Optionals.ofNullable(
            apiRestaurantSearchResponse.metadata?.deliveryArea?.let(::ApiDeliveryArea)
        ), DeliveryAreaMapper
    )

    // The second element of each response pair carries that call's conversation id. The text
    // search id stays empty when no text search ran.
    val conversationId: ResponseError = restaurantSearchResponse.second

    val textSearchConversationId: Optional<ResponseError> =
        Optionals.map(textSearchResponse) { it.second }

    // A sponsored section exists only when the restaurant response has one. Its result is built
    // with the text search restaurants, which may be empty.
    val sponsoredResult: Optional<Sponsored> = Optionals.map(
        Optionals.ofNullable(apiRestaurantSearchResponse.sponsored)
    ) { it -> SponsoredVerticalMapper.buildSponsoredResult(it, apiTextSearchRestaurants) }

    // The arguments are positional, so their order must match the SearchResponse constructor.
    return SearchResponse(
        verticals,
        promotedPlacement,
        carousels,
        applicableFilters,
        refineFilters,
        unmatchedFilters,
        searchDistrict,
        latLng,
        deliveryArea,
        conversationId,
        textSearchConversationId,
        sponsoredResult
    )
}

/**
 * A null district gives an empty Optional, and any non-null string, even an empty one, is wrapped.
 */
private fun toDistrict(apiDistrict: String?): Optional<SearchDistrict> =
    if (apiDistrict != null) Optionals.of(SearchDistrict(apiDistrict)) else Optionals.empty()

/**
 * Both coordinates are needed. For example, latitude 51.5 with a null longitude gives an empty
 * Optional, not a partial location.
 */
private fun toLatLng(latitude: ApiLatitude?, longitude: ApiLongitude?): Optional<Location.LatLng2> =
    if (latitude != null && longitude != null) Optionals.of(
        Location.LatLng2(
            latitude.value,
            longitude.value
        )
    )
    else Optionals.empty()
