/*
 * Calls the restaurant and dish search services and returns each answer as an Either with a
 * SearchError on the left. Both restaurant searches hand their service call to
 * performRestaurantSearchApiCall, which reads the body, the conversation header and the fault, and
 * maps thrown exceptions to errors. The dish search does a smaller mapping of its own and reads no
 * conversation id.
 */
package search

import app.partnerlist.state.AppLanguage
import app.partnerlist.state.DeliveryCollectionToggleMode
import com.renvalio.serp.screen.model.network.api.DishSearchService
import com.renvalio.serp.screen.model.network.api.RestaurantSearchService
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiFault
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiRestaurantSearchResponse
import com.renvalio.serp.shared.api.model.textsearch.ApiTextSearchResponse
import com.renvalio.serp.shared.state.model.VerticalNavigationVariant
import either.Either
import errors.SearchError
import http.Resource
import options.BrandedExperienceEnabled
import options.ConversationId
import options.IncludeTestPartners
import options.Location
import options.SearchQuery
import options.Tenant
import options.UnifiedTopRankEnabled
import options.UseLocationSlug
import com.google.gson.stream.MalformedJsonException
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

/** What the search state machine's restaurant search asks besides the place: as the search API takes it. */
data class RestaurantSearchParameters(
    val serviceType: DeliveryCollectionToggleMode,
    val tenant: Tenant,
    val language: AppLanguage,
    val verticalNavigationVariant: VerticalNavigationVariant,
    val includeTestPartners: IncludeTestPartners,
    val useLocationSlug: UseLocationSlug,
    val unifiedTopRankEnabled: UnifiedTopRankEnabled,
    val brandedExperienceEnabled: BrandedExperienceEnabled,
)

/** The restaurants around a point, with the answer's conversation id. */
suspend fun performRestaurantSearchApiCallUsingLatLng(
    restaurantSearchService: RestaurantSearchService,
    brazeDeviceId: String,
    useTempBanners: Boolean,
    latLng: Location.LatLng,
    parameters: RestaurantSearchParameters,
): Either<SearchError, Pair<ApiRestaurantSearchResponse, ConversationId>> = performRestaurantSearchApiCall {
    /**
     * The arguments are positional, so their order must match the service method's parameters; the
     * literal true values and the versioned JSON media type are the same on every call.
     */
    restaurantSearchService.getRestaurantsByLatLng(
        parameters.tenant.value, latLng.latitude, latLng.longitude, true, parameters.includeTestPartners.value,
        serviceTypeParameter(parameters.serviceType), parameters.language.code, "application/json;v=3", "true",
        parameters.verticalNavigationVariant.value, parameters.unifiedTopRankEnabled.value, brazeDeviceId, useTempBanners,
        parameters.brandedExperienceEnabled.value,
    )
}

/** The restaurants of a postcode (or, with [RestaurantSearchParameters.useLocationSlug], of a location slug). */
suspend fun performRestaurantSearchApiCallUsingPostalCodeOrLocationSlug(
    restaurantSearchService: RestaurantSearchService,
    brazeDeviceId: String,
    useTempBanners: Boolean,
    postalCode: Location.PostalCode,
    parameters: RestaurantSearchParameters,
): Either<SearchError, Pair<ApiRestaurantSearchResponse, ConversationId>> = performRestaurantSearchApiCall {
    // The second argument picks the lookup, byslug when useLocationSlug is set and bypostcode
    // otherwise; the same postalCode value is sent in both cases.
    restaurantSearchService.getRestaurants(
        parameters.tenant.value, if (parameters.useLocationSlug.value) "byslug" else "bypostcode", postalCode.value, true,
        parameters.includeTestPartners.value, serviceTypeParameter(parameters.serviceType), parameters.language.code,
        "application/json;v=3", "true", parameters.verticalNavigationVariant.value, parameters.unifiedTopRankEnabled.value,
        brazeDeviceId, useTempBanners, parameters.brandedExperienceEnabled.value,
    )
}

/** The dish (text) search around a point: the restaurants serving dishes that match [textSearchQuery]. */
suspend fun performTextSearchApiCall(
    dishSearchService: DishSearchService,
    excludedResultTypes: suspend () -> List<String>,
    textSearchQuery: SearchQuery,
    latLng: Location.LatLng,
    parameters: RestaurantSearchParameters,
): Either<SearchError, ApiTextSearchResponse> = try {
    // excludedResultTypes is called here, once per search; the point goes as one string, such as
    // 51.5,-0.12.
    val response = dishSearchService.search(
        parameters.tenant.value, textSearchQuery.value, "${latLng.latitude},${latLng.longitude}",
        parameters.includeTestPartners.value, parameters.language.code, excludedResultTypes(), parameters.unifiedTopRankEnabled.value,
    )
    // A body gives Right; without one, the HTTP code and the fault's message (empty when absent)
    // form an ApiError with an empty detail.
    response.body.getOrNull()?.let { Either.Right(it) }
        ?: Either.Left(SearchError.ApiError(response.raw.code(), response.body.leftOrNull()?.message.orEmpty(), ""))
} catch (e: IOException) {
    // Only IOException is caught here, so any other exception, cancellation included, leaves this
    // function.
    Either.Left(SearchError.NetworkError(e))
}

/**
 * The catch clauses are ordered so that the specific cases, and cancellation, are handled before
 * the final Throwable clause.
 */
private suspend fun performRestaurantSearchApiCall(
    getRestaurants: suspend () -> Resource<ApiFault, ApiRestaurantSearchResponse>,
): Either<SearchError, Pair<ApiRestaurantSearchResponse, ConversationId>> = try {
    val response = getRestaurants()
    // The conversation id is the x-je-conversation header, or empty when the header is missing;
    // each fault error becomes "errorCode: X -> description: Y", and these are joined with commas.
    response.body.getOrNull()?.let { Either.Right(it to ConversationId(response.headers["x-je-conversation"] ?: "")) }
        ?: response.body.leftOrNull().let { fault ->
            Either.Left(
                SearchError.ApiError(
                    response.raw.code(), fault?.message.orEmpty(),
                    fault?.errors.orEmpty().joinToString { "errorCode: ${it.errorCode} -> description: ${it.description}" },
                ),
            )
        }
} catch (e: IOException) {
    Either.Left(SearchError.NetworkError(e))
} catch (e: CancellationException) {
    // Cancellation is rethrown so that the coroutine stops rather than reporting an error.
    throw e
} catch (e: IllegalStateException) {
    // An unparsable body is reported as a Cloudflare block.
    Either.Left(
        if (e.cause is MalformedJsonException) {
            // The same text fills both message and detail, and 403 is set whatever the response's
            // code was.
            SearchError.ApiError(403, "Cloudflare blocked the http api call", "Cloudflare blocked the http api call")
        } else {
            SearchError.UnknownError(e)
        },
    )
} catch (e: Throwable) {
    // Anything else that is thrown becomes an UnknownError.
    Either.Left(SearchError.UnknownError(e))
}

/**
 * Because this when is exhaustive, a new toggle mode will not compile until it is given a
 * parameter value.
 */
private fun serviceTypeParameter(serviceType: DeliveryCollectionToggleMode) = when (serviceType) {
    DeliveryCollectionToggleMode.DELIVERY -> "delivery"
    DeliveryCollectionToggleMode.COLLECTION -> "collection"
}
