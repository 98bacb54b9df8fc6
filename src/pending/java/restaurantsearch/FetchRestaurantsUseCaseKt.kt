/*
 * Runs restaurant and dish searches against the remote API and turns each result into an Outcome
 * holding either a SearchError or a response paired with its conversation id.
 * fetchRestaurantsFromApi is the entry point. It builds typed request options from the SearchQuery
 * and the app settings, binds the service arguments onto three search functions, and hands them
 * all to fetchRestaurants. The latitude/longitude search and the postcode/slug search both go
 * through performRestaurantSearchApiCall, which turns faults and exceptions into SearchError
 * values. No state is kept between calls, and the clock and locale are read again on each call.
 */
package restaurantsearch

import arrow.core.Either
import arrow.core.f
import com.google.gson.stream.MalformedJsonException
import com.renvalio.serp.screen.model.network.api.DishSearchService
import com.renvalio.serp.screen.model.network.api.RestaurantSearchService
import options.BrandedExperienceEnabled
import options.ConversationId
import options.IncludeTestPartners
import com.renvalio.serp.shared.api.model.LocaleLanguage
import options.Location
import com.renvalio.serp.shared.api.model.RequestInstant
import options.SearchRequestKey
import com.renvalio.serp.shared.api.model.ServiceType
import options.Tenant
import com.renvalio.serp.shared.api.model.TextSearchQuery
import options.UnifiedTopRankEnabled
import options.UseLocationSlug
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiFault
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiRestaurantSearchResponse
import com.renvalio.serp.shared.api.model.textsearch.ApiTextSearchResponse
import com.renvalio.serp.shared.state.model.VerticalNavigationVariant
import app.brand.CountryCode
import errors.SearchError
import fetching.fetchRestaurants
import fp.Optional
import fp.Outcome
import fpext.failure
import fpext.map
import fpext.success
import http.Resource
import locale.AppLocaleManager
import locale.DeviceChecker
import logging.SearchKibanaLogger
import partial.ContentFactory
import query.SearchQuery
import app.restaurant.SearchResponse
import java.io.IOException
import java.time.Clock
import java.time.format.DateTimeFormatter
import kotlin.coroutines.cancellation.CancellationException

suspend fun fetchRestaurantsFromApi(
    searchQuery: SearchQuery,
    dishSearchQuery: Optional<String>,
    countryCode: CountryCode,
    logger: SearchKibanaLogger,
    restaurantSearchV2Service: RestaurantSearchService,
    dishSearchService: DishSearchService,
    includeTestPartners: Boolean,
    verticalNavigationVariant: String,
    isDeliveryToggleSelected: Boolean,
    appLocaleManager: AppLocaleManager,
    clock: Clock,
    excludedResultTypes: List<String>,
    useLocationSlug: Boolean,
    unifiedTopRankEnabled: Boolean,
    brandedExperienceEnabled: Boolean,
    brazeDeviceId: String,
    useTempBanners: Boolean,
): Outcome<SearchError, SearchResponse> {
    // Coordinates take precedence; the postcode is used only when no coordinates are present.
    val location = if (searchQuery.coordinates == null) {
        Location.PostalCode(searchQuery.postcode)
    } else {
        // Latitude and longitude are both read from the same coordinates object, which the null
        // check above has already ruled non-null.
        Location.LatLng(searchQuery.coordinates!!.latitude, searchQuery.coordinates!!.longitude)
    }

    // An empty dish query stays empty.
    val textSearchQuery = dishSearchQuery.map { TextSearchQuery(it) }

    // The locale is read once, when the request is built, so a locale change during the search
    // does not change this request's language.
    val localeLanguage = LocaleLanguage(DeviceChecker.languageOf(appLocaleManager.currentLocale()))

    // The country code's enum name is lowercased, so a name such as GB becomes "gb".
    val tenant = Tenant(countryCode.name.lowercase())
    // From here on the name refers to the parsed enum and hides the raw String parameter, so later
    // uses get the typed value.
    val verticalNavigationVariant = parseVerticalNavigationVariant(verticalNavigationVariant)

    // The service, device id and banner flag are bound here; fetchRestaurants supplies the
    // remaining per-request arguments.
    val postCodeSearch = ContentFactory.partial13(
        ::performRestaurantSearchApiCallUsingPostalCodeOrLocationSlug,
        restaurantSearchV2Service,
        brazeDeviceId,
        useTempBanners
    )
    // This function has no useLocationSlug parameter, which is the only difference in its
    // signature from the postcode one.
    val latLngSearch = ContentFactory.partial12(
        ::performRestaurantSearchApiCallUsingLatLng,
        restaurantSearchV2Service,
        brazeDeviceId,
        useTempBanners
    )
    // The lambda returns the list captured here, and performTextSearchApiCall calls it only when
    // it sends its request.
    val textSearch = ContentFactory.partial9(
        ::performTextSearchApiCall,
        dishSearchService,
        suspend { excludedResultTypes }
    )
    // ISO_INSTANT always renders in UTC with a trailing Z, whatever zone the clock has.
    val requestInstant = RequestInstant(DateTimeFormatter.ISO_INSTANT.format(clock.instant()))
    // The zone id is sent separately so the request keeps the local zone that requestInstant
    // drops.
    val timeZoneId = SearchRequestKey(clock.zone.toString())

    // trackFacetFilters hands the logger a Set of filter values, so repeated values are logged
    // once.
    return fetchRestaurants(
        location = location,
        dishSearchQuery = textSearchQuery,
        shouldIncludePickupLocations = isDeliveryToggleSelected,
        tenant = tenant,
        localeLanguage = localeLanguage,
        verticalNavigationVariant = verticalNavigationVariant,
        includeTestRestaurants = includeTestPartners,
        useLocationSlug = useLocationSlug,
        unifiedTopRankEnabled = unifiedTopRankEnabled,
        brandedExperienceEnabled = brandedExperienceEnabled,
        postCodeSearch = postCodeSearch,
        latLngSearch = latLngSearch,
        textSearch = textSearch,
        trackFacetFilters = {
            logger.logFacetFilters(it.map { filter -> filter.value }.toSet())
        },
        requestInstant = requestInstant,
        timeZoneId = timeZoneId,
    )
}

/**
 * Produces the lowercase service-type string that both restaurant search calls send.
 */
private fun serviceTypeParameter(serviceType: ServiceType): String {
    // The when is exhaustive, so adding a ServiceType value stops this from compiling until it is
    // mapped.
    return when (serviceType) {
        ServiceType.DELIVERY -> "delivery"
        ServiceType.COLLECTION -> "collection"
    }
}

/**
 * Unrecognised strings fall back to CONTROL, so an unknown variant never fails the search.
 */
fun parseVerticalNavigationVariant(verticalNavigationVariant: String): VerticalNavigationVariant {
    // Matching is an exact, case-sensitive string comparison against each enum's value, so a value
    // in a different case falls through to CONTROL.
    return when (verticalNavigationVariant) {
        VerticalNavigationVariant.CONTROL.value -> VerticalNavigationVariant.CONTROL
        VerticalNavigationVariant.VARIANT_1.value -> VerticalNavigationVariant.VARIANT_1
        VerticalNavigationVariant.VARIANT_2.value -> VerticalNavigationVariant.VARIANT_2
        else -> VerticalNavigationVariant.CONTROL
    }
}

/**
 * Uses Double.toString, so 51.5 and -0.12 give "51.5,-0.12", and very small values such as 0.0001
 * come out as "1.0E-4".
 */
private fun formatLatLng(latitude: Double, longitude: Double): String {
    return "$latitude,$longitude"
}

/**
 * Shared by both restaurant searches. It calls the no-argument request and returns either the
 * parsed body with its conversation id or a SearchError.
 */
private suspend fun performRestaurantSearchApiCall(
    getRestaurants: suspend () -> Resource<ApiFault, ApiRestaurantSearchResponse>
): Outcome<SearchError, Pair<ApiRestaurantSearchResponse, ConversationId>> {
    // IOException maps to NetworkError before the broader catches, and the generic Throwable catch
    // goes last, so anything else except cancellation becomes UnknownError.
    return try {
        // The request is invoked inside the try, so exceptions thrown by the service call itself
        // are caught by the handlers below.
        val response = getRestaurants()
        // The body is an Either: Right holds the parsed response and Left holds the ApiFault
        // returned by the server.
        when (val body = response.body) {
            is Either.Right -> success(
                Pair(body.value, ConversationId(response.headers["x-je-conversation"] ?: ""))
            )
            is Either.Left -> {
                val fault = body.value
                // The HTTP status comes from the raw response. The fault's errors are joined with
                // joinToString's default ", " separator, so two errors give "errorCode: A ->
                // description: x, errorCode: B -> description: y".
                failure(
                    SearchError.ApiError(
                        response.raw.code(),
                        fault.message,
                        fault.errors.joinToString { "errorCode: ${it.errorCode} -> description: ${it.description}" }
                    )
                )
            }
        }
    } catch (e: IOException) {
        // Only I/O failures become NetworkError, which keeps connectivity problems apart from
        // server faults.
        failure(SearchError.NetworkError(e))
    } catch (e: CancellationException) {
        // CancellationException is a subclass of IllegalStateException, so this handler must come
        // before that one. Rethrowing it lets coroutine cancellation go on instead of being
        // reported as a search error.
        throw e
    } catch (e: IllegalStateException) {
        // An unparsable body is reported as a Cloudflare block
        if (e.cause is MalformedJsonException) {
            // The status is always 403 here, whatever code the response actually had.
            failure(
                SearchError.ApiError(
                    403,
                    "Cloudflare blocked the http api call",
                    "Cloudflare blocked the http api call"
                )
            )
        } else {
            // Any other IllegalStateException, including one with a different cause, is reported
            // as UnknownError.
            failure(SearchError.UnknownError(e))
        }
    } catch (e: Throwable) {
        failure(SearchError.UnknownError(e))
    }
}

/**
 * Searches by coordinates with getRestaurantsByLatLng, sending the latitude and longitude as
 * separate numbers.
 */
suspend fun performRestaurantSearchApiCallUsingLatLng(
    restaurantSearchV2Service: RestaurantSearchService,
    brazeDeviceId: String,
    useTempBanners: Boolean,
    latLng: Location.LatLng,
    serviceType: ServiceType,
    tenant: Tenant,
    localeLanguage: LocaleLanguage,
    verticalNavigationVariant: VerticalNavigationVariant,
    includeTestPartners: IncludeTestPartners,
    unifiedTopRankEnabled: UnifiedTopRankEnabled,
    brandedExperienceEnabled: BrandedExperienceEnabled,
): Outcome<SearchError, Pair<ApiRestaurantSearchResponse, ConversationId>> {
    // Every argument goes positionally into the service method and must follow its parameter
    // order. The result is a no-argument call that performRestaurantSearchApiCall runs inside its
    // try block.
    return performRestaurantSearchApiCall(
        ContentFactory.partial15(
            restaurantSearchV2Service::getRestaurantsByLatLng,
            tenant.value,
            latLng.latitude,
            latLng.longitude,
            true,
            includeTestPartners.value,
            serviceTypeParameter(serviceType),
            localeLanguage.value,
            "application/json;v=3",
            "true",
            verticalNavigationVariant.value,
            unifiedTopRankEnabled.value,
            brazeDeviceId,
            useTempBanners,
            brandedExperienceEnabled.value,
        )
    )
}

/**
 * Searches by postcode or slug. The flag chooses the path segment: true sends "byslug" and false
 * sends "bypostcode", with postalCode.value sent in both cases.
 */
suspend fun performRestaurantSearchApiCallUsingPostalCodeOrLocationSlug(
    restaurantSearchV2Service: RestaurantSearchService,
    brazeDeviceId: String,
    useTempBanners: Boolean,
    postalCode: Location.PostalCode,
    serviceType: ServiceType,
    tenant: Tenant,
    localeLanguage: LocaleLanguage,
    verticalNavigationVariant: VerticalNavigationVariant,
    includeTestRestaurants: IncludeTestPartners,
    useLocationSlug: UseLocationSlug,
    unifiedTopRankEnabled: UnifiedTopRankEnabled,
    brandedExperienceEnabled: BrandedExperienceEnabled,
): Outcome<SearchError, Pair<ApiRestaurantSearchResponse, ConversationId>> {
    // Apart from the service method and the location arguments, the argument list matches the
    // latitude/longitude variant, so both searches share the same constants and flags.
    return performRestaurantSearchApiCall(
        ContentFactory.partial15(
            restaurantSearchV2Service::getRestaurants,
            tenant.value,
            if (useLocationSlug.value) "byslug" else "bypostcode",
            postalCode.value,
            true,
            includeTestRestaurants.value,
            serviceTypeParameter(serviceType),
            localeLanguage.value,
            "application/json;v=3",
            "true",
            verticalNavigationVariant.value,
            unifiedTopRankEnabled.value,
            brazeDeviceId,
            useTempBanners,
            brandedExperienceEnabled.value,
        )
    )
}

/**
 * Runs the dish text search. It places the latitude and longitude into one comma-separated string
 * through formatLatLng, rather than sending two numbers as the restaurant search does.
 */
suspend fun performTextSearchApiCall(
    dishSearchService: DishSearchService,
    excludedResultTypes: suspend () -> List<String>,
    textSearchQuery: TextSearchQuery,
    latLng: Location.LatLng,
    tenant: Tenant,
    localeLanguage: LocaleLanguage,
    includeTestPartners: IncludeTestPartners,
    unifiedTopRankEnabled: UnifiedTopRankEnabled,
): Outcome<SearchError, Pair<ApiTextSearchResponse, ConversationId>> {
    // This call is not wrapped in a try block, so exceptions from search or from
    // excludedResultTypes reach the caller instead of becoming SearchError values.
    val response = dishSearchService.search(
        tenant.value,
        textSearchQuery.value,
        formatLatLng(latLng.latitude, latLng.longitude),
        includeTestPartners.value,
        language = localeLanguage.value,
        excludedResultTypes = excludedResultTypes(),
        unifiedTopRankEnabled = unifiedTopRankEnabled.value,
    )
    // The conversation header is read the same way as in performRestaurantSearchApiCall, so a
    // missing header gives an empty ConversationId on both paths.
    return when (val body = response.body) {
        is Either.Right -> success(
            Pair(body.value, ConversationId(response.headers["x-je-conversation"] ?: ""))
        )
        is Either.Left -> mapTextSearchError(f(body.value))
    }
}
