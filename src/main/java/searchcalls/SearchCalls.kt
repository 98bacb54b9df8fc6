package searchcalls

import app.partnerlist.state.PromoBanner
import app.partnerlist.state.TextSearchUserInput
import com.braze.models.cards.Card
import app.restaurant.TextSearchSuggestion
import com.renvalio.serp.screen.model.network.api.DishSearchService
import com.renvalio.serp.screen.model.network.api.DishSearchSuggestionsService
import com.renvalio.serp.screen.model.network.api.RestaurantSearchService
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiRestaurantSearchResponse
import com.renvalio.serp.shared.api.model.textsearch.ApiTextSearchResponse
import either.Either
import errors.SearchError
import options.ConversationId
import options.Location
import options.SearchQuery
import options.Tenant
import search.RestaurantSearchParameters

/** The search state machine's restaurant search by postcode (or location slug). */
typealias RestaurantSearchCall =
    suspend (Location.PostalCode, RestaurantSearchParameters) -> Either<SearchError, Pair<ApiRestaurantSearchResponse, ConversationId>>

/** The search state machine's restaurant search around a point. */
typealias RestaurantSearchLatLngCall =
    suspend (Location.LatLng, RestaurantSearchParameters) -> Either<SearchError, Pair<ApiRestaurantSearchResponse, ConversationId>>

/** The search state machine's dish (text) search around a point. */
typealias TextSearchCall = suspend (SearchQuery, Location.LatLng, RestaurantSearchParameters) -> Either<SearchError, ApiTextSearchResponse>

/** [perform] with the service, the Braze device id and whether the search answer's banners are used bound in. */
fun restaurantSearchCall(
    perform: suspend (RestaurantSearchService, String, Boolean, Location.PostalCode, RestaurantSearchParameters) -> Either<SearchError, Pair<ApiRestaurantSearchResponse, ConversationId>>,
    restaurantSearchService: RestaurantSearchService,
    brazeDeviceId: String,
    useTempBanners: Boolean,
): RestaurantSearchCall = { postalCode, parameters -> perform(restaurantSearchService, brazeDeviceId, useTempBanners, postalCode, parameters) }

/** [perform] with the service, the Braze device id and whether the search answer's banners are used bound in. */
fun restaurantSearchLatLngCall(
    perform: suspend (RestaurantSearchService, String, Boolean, Location.LatLng, RestaurantSearchParameters) -> Either<SearchError, Pair<ApiRestaurantSearchResponse, ConversationId>>,
    restaurantSearchService: RestaurantSearchService,
    brazeDeviceId: String,
    useTempBanners: Boolean,
): RestaurantSearchLatLngCall = { latLng, parameters -> perform(restaurantSearchService, brazeDeviceId, useTempBanners, latLng, parameters) }

/** [perform] with the dish search service and the terms it is given (read on each search) bound in. */
fun textSearchCall(
    perform: suspend (DishSearchService, suspend () -> List<String>, SearchQuery, Location.LatLng, RestaurantSearchParameters) -> Either<SearchError, ApiTextSearchResponse>,
    dishSearchService: DishSearchService,
    terms: suspend () -> List<String>,
): TextSearchCall = { query, latLng, parameters -> perform(dishSearchService, terms, query, latLng, parameters) }

/** The search state machine's dish search suggestions for what was typed, around a point. */
typealias SuggestionSearchCall =
    suspend (TextSearchUserInput, Location.LatLng, RestaurantSearchParameters) -> Either<SearchError, List<TextSearchSuggestion>>

/** [perform] with the suggestions service bound in. */
fun suggestionSearchCall(
    perform: suspend (DishSearchSuggestionsService, TextSearchUserInput, Location.LatLng, RestaurantSearchParameters) -> Either<SearchError, List<TextSearchSuggestion>>,
    dishSearchSuggestionsService: DishSearchSuggestionsService,
): SuggestionSearchCall = { input, latLng, parameters -> perform(dishSearchSuggestionsService, input, latLng, parameters) }

/** The search state machine's promotion banners of a tenant, from Braze. */
typealias BrazeBannersCall = suspend (Tenant) -> List<PromoBanner>

/** [perform] with Braze's content cards and whether the user is logged in (both read on each call) bound in. */
fun brazeBannersCall(
    perform: suspend (suspend () -> List<Card>, () -> Boolean, Tenant) -> List<PromoBanner>,
    contentCards: suspend () -> List<Card>,
    isUserLoggedIn: () -> Boolean,
): BrazeBannersCall = { tenant -> perform(contentCards, isUserLoggedIn, tenant) }
