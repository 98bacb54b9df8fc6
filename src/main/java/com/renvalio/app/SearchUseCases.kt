/*
 * Runs the search results screen's server calls and list reshaping. fetchRestaurantsFromServer
 * calls the restaurant search and, when asked, a dish search, then merges both through
 * toRestaurants. It builds a SearchResponse whose verticals come from verticals, restaurantIdsOf,
 * bannersOf and vertical, and whose filters come from cuisineFilters. filterBySelection and
 * promoteRestaurants reshape an already fetched list and emit it once through an Observable.
 * fetchSuggestionsFromServer fetches suggestions for typed input inside a performance trace. Both
 * fetch functions report HTTP error bodies and IOExceptions as Either.Left rather than throwing
 * them.
 */
package com.renvalio.app

import app.brand.CountryCode
import app.restaurant.AuctionId
import app.restaurant.ActionTarget
import app.restaurant.Banner
import app.restaurant.BannerAction
import app.restaurant.BannerId
import app.restaurant.BannerImageUrl
import app.restaurant.BannerMessage
import app.restaurant.BannerSource
import app.restaurant.BannerTitle
import com.renvalio.serp.shared.api.model.restaurantsearch.BannerTheme
import com.renvalio.serp.shared.api.model.restaurantsearch.BannerType
import app.restaurant.Carousel
import app.restaurant.CarouselId
import app.restaurant.CarouselIdDto
import app.restaurant.NameDto
import app.restaurant.SectionTitleDto
import app.restaurant.FilterId
import app.restaurant.PartnerUniqueName
import app.restaurant.PromotedPlacement
import app.restaurant.PromotedPlacementRestaurant
import app.restaurant.Restaurant
import app.restaurant.RestaurantId
import app.restaurant.SearchDistrict
import app.restaurant.SearchResponse
import app.restaurant.Section
import app.restaurant.Sponsored
import app.restaurant.TextSearchRestaurant
import app.restaurant.Vertical
import app.restaurant.VerticalId
import app.restaurant.VerticalSection
import app.restaurant.VerticalTitle
import app.restaurant.DeliveryArea
import app.search.toRestaurants
import clock.TimeZoneId
import clock.Timestamp
import com.renvalio.serp.screen.model.network.api.DishSearchService
import com.renvalio.serp.screen.model.network.api.RestaurantSearchService
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiLayout
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiOffers
import com.renvalio.serp.shared.api.model.restaurantsearch.LayoutType
import com.renvalio.serp.shared.api.model.textsearch.ApiTextSearchRestaurant
import either.Either
import errors.SearchError
import filters.Filter
import filtermodel.FiltersEvent
import filtermodel.RestaurantsPayload
import com.renvalio.serp.shared.filtering.filterRestaurants
import io.reactivex.rxjava3.core.Observable
import locale.AppLocaleManager
import locale.AppLocaleMapper
import logging.SearchKibanaLogger
import options.ConversationId
import options.Location
import optional.Optional
import search.SearchQuery
import serp.model.PromotedPlacementData
import sorting.SortOrder
import java.io.IOException
import app.partnerlist.state.SuggestionsInput
import app.restaurant.DishSearchResponse
import app.restaurant.TextSearchSuggestion
import com.renvalio.serp.screen.model.network.api.DishSearchSuggestionsService
import com.renvalio.serp.shared.api.model.suggestionsearch.SuggestionCategory
import dishsearch.DishSearchFailure
import options.Language
import options.Tenant
import performance.PerformanceLogger
import java.time.Clock
import java.time.format.DateTimeFormatter
import java.util.UUID

/**
 * The restaurant search that the results view model runs: the restaurants that serve the searched
 * point (delivery when the delivery toggle is on, else collection), with the dishes a dish search
 * found on them, laid out in the answer's verticals (the first, and each other that holds a
 * restaurant found: a dish search that finds nothing leaves one, so the list shows its empty state) and carousels, with a cuisine filter for each
 * cuisine listed.
 */
internal suspend fun fetchRestaurantsFromServer(
    searchQuery: SearchQuery,
    dishSearchQuery: Optional<String>,
    countryCode: CountryCode,
    logger: SearchKibanaLogger,
    restaurantSearchService: RestaurantSearchService,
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
): Either<SearchError, SearchResponse> {
    val tenant = countryCode.toLowerCaseName()
    val language = AppLocaleMapper.toLanguage(appLocaleManager.getLocale())
    // Exact coordinates win over the query's location, and both service calls use this one point.
    val point = searchQuery.coordinates ?: searchQuery.location
    val serviceType = if (isDeliveryToggleSelected) "delivery" else "collection"
    // Only IOException is caught, so any other exception reaches the caller.
    try {
        // Arguments are positional, so their order must match the service method's parameters,
        // including the literal strings.
        val resource = restaurantSearchService.getRestaurantsByLatLng(
            tenant, point.latitude, point.longitude, true, includeTestPartners, serviceType, language,
            "application/json;v=3", "true", verticalNavigationVariant, unifiedTopRankEnabled, brazeDeviceId,
            useTempBanners, brandedExperienceEnabled,
        )
        // A failed body yields ApiError with the HTTP status, the fault's message and its error
        // codes joined by ", ". For example, codes A and B give "A, B". A missing fault gives an
        // empty message and empty codes.
        val answer = resource.body.getOrNull()
            ?: return Either.Left(
                resource.body.leftOrNull().let { fault ->
                    SearchError.ApiError(resource.raw.code(), fault?.message.orEmpty(), fault?.errors.orEmpty().joinToString { it.errorCode })
                },
            )
        // Runs only when there is a dish query. The point is sent as "lat,lng", so 51.5 and -0.12
        // give "51.5,-0.12". A failed or empty dish answer becomes an empty list instead of an
        // error, but an IOException still ends the whole search at the catch.
        val dishes: List<ApiTextSearchRestaurant> = dishSearchQuery.orNull()?.let { term ->
            dishSearchService.search(tenant, term, "${point.latitude},${point.longitude}", includeTestPartners, language, excludedResultTypes, unifiedTopRankEnabled)
                .body.getOrNull()?.restaurants.orEmpty()
        }.orEmpty()
        // The current instant is formatted as an ISO instant, and the clock's zone id goes
        // alongside it. With a dish query, restaurants without matched products are dropped, which
        // can leave the list empty.
        val restaurants = toRestaurants(
            answer.metadata, answer.restaurants, answer.deliveryFees, dishes, answer.promotedPlacement, emptySet<PartnerUniqueName>(),
            Timestamp(DateTimeFormatter.ISO_INSTANT.format(clock.instant())), TimeZoneId(clock.zone.id),
            isDeliveryToggleSelected, unifiedTopRankEnabled, answer.offers ?: ApiOffers(emptyMap()),
        ).let { found -> if (dishSearchQuery.isPresent()) found.filter { it.textSearchProducts.isNotEmpty() } else found }
        // Collects the ids of entries flagged sponsored, in the placement map's iteration order.
        // They are reused as the ranked ids and, with unified top rank, as the sponsored list.
        val sponsoredIds = answer.promotedPlacement.restaurants.filterValues { it.isSponsored }.keys.map { RestaurantId(it.value) }
        // Built after the dish filtering, so filters only count restaurants that stay in the
        // results.
        val filters = cuisineFilters(restaurants)
        // Each call draws a new random conversation id, plus a second one only for a dish search.
        // The promoted limit is 0, and the refine and hidden filters are empty.
        return Either.Right(
            SearchResponse(
                verticals = verticals(answer.layout?.layouts.orEmpty(), restaurants),
                promotedPlacement = PromotedPlacement(
                    restaurants = answer.promotedPlacement.restaurants.entries.associate { (id, promoted) ->
                        RestaurantId(id.value) to PromotedPlacementRestaurant(RestaurantId(id.value), promoted.isSponsored)
                    },
                    filteredSearchPromotedLimit = 0,
                    rankedIds = sponsoredIds,
                    textSearchRestaurants = dishes.map { TextSearchRestaurant(RestaurantId(it.restaurantId.value), it.isPromoted == true) },
                ),
                carousels = answer.carousels.orEmpty().map {
                    // CarouselId wraps both the carousel's id and each restaurant id in it. A
                    // missing title or subtitle becomes an empty optional.
                    Carousel(
                        CarouselId(it.id), it.restaurantIds.map(::CarouselId), Optional.ofNullable(it.title?.let(::NameDto)),
                        Optional.ofNullable(it.subtitle?.let(::SectionTitleDto)), Optional.Some(CarouselIdDto(it.id)), it.listPosition,
                        VerticalId(it.verticalId), it.focusedProperties.orEmpty(),
                    )
                },
                applicableFilters = filters,
                refineFilters = emptyList(),
                hiddenFilters = emptyList(),
                searchDistrict = Optional.ofNullable(answer.metadata.district?.let(::SearchDistrict)),
                searchLatLng = Optional.ofNullable(answer.metadata.location?.let { Location.LatLng(it.latitude, it.longitude) }),
                deliveryArea = Optional.ofNullable(answer.metadata.deliveryArea?.let { DeliveryArea(it.value) }),
                conversationId = ConversationId(UUID.randomUUID().toString()),
                textSearchConversationId = if (dishSearchQuery.isPresent()) Optional.Some(ConversationId(UUID.randomUUID().toString())) else Optional.NONE,
                sponsored = if (unifiedTopRankEnabled) Optional.Some(Sponsored(sponsoredIds)) else Optional.NONE,
            ),
        )
    } catch (e: IOException) {
        // Transport failures become NetworkError, while server errors were already returned as
        // ApiError above.
        return Either.Left(SearchError.NetworkError(e))
    }
}

/** The answer's verticals with the restaurants of their lists, in the search's order; with no layout, one vertical of them all. */
private fun verticals(layouts: List<ApiLayout>, restaurants: List<Restaurant>): List<Vertical> {
    // Only top-level VERTICAL and LANDING layouts become verticals, and other top-level types are
    // ignored.
    val verticalLayouts = layouts.filter { it.type == LayoutType.VERTICAL || it.type == LayoutType.LANDING }
    // The fallback vertical has a fixed id and title, is not a landing, and has no sections or
    // banners.
    if (verticalLayouts.isEmpty()) return listOf(vertical("restaurants", "Restaurants", false, restaurants, emptyList()))
    // After mapping, the first vertical is kept even when empty and later empty ones are dropped.
    // Partner counts 0, 2, 0 keep the first two.
    return verticalLayouts.map { layout ->
        val lists = layout.layouts.orEmpty().filter { it.type == LayoutType.LIST }
        // Sections come only from the layout's direct LIST children. A missing title falls back to
        // the id, and ids not among the found restaurants are removed while keeping layout order.
        val sections = lists.map { list ->
            Section(VerticalSection(list.title ?: list.id.value), restaurantIdsOf(list).filter { id -> restaurants.any { it.id == id } })
        }
        val ids = restaurantIdsOf(layout).toSet()
        // Partners are taken from restaurants in their own order, not the layout's. They include
        // any restaurant nested anywhere below the layout.
        vertical(layout.id.value, layout.title ?: layout.id.value, layout.type == LayoutType.LANDING, restaurants.filter { it.id in ids }, sections, bannersOf(layout))
    }.filterIndexed { index, vertical -> index == 0 || vertical.partners.isNotEmpty() }
}

/**
 * Walks the layouts depth-first, so LIST[RESTAURANT a, LIST[RESTAURANT b]] gives [a, b]. A layout
 * without children gives none, and duplicates are kept.
 */
private fun restaurantIdsOf(layout: ApiLayout): List<RestaurantId> =
    if (layout.type == LayoutType.RESTAURANT) listOf(RestaurantId(layout.id.value)) else layout.layouts.orEmpty().flatMap(::restaurantIdsOf)

/** The vertical's promotion banners (its BANNER layouts), from the search answer: each opens its restaurant's menu. */
private fun bannersOf(layout: ApiLayout): List<Banner> = layout.layouts.orEmpty().filter { it.type == LayoutType.BANNER }.map {
    // Source and type are fixed. A missing title or image becomes empty, and a missing theme
    // becomes Orange.
    Banner(
        BannerId(it.id.value), BannerSource.SDUI, BannerType.PASTEL, BannerTitle(it.title.orEmpty()),
        it.message?.let { message -> Optional.Some(BannerMessage(message)) } ?: Optional.NONE, it.theme ?: BannerTheme.Orange,
        BannerImageUrl(it.imageUrl.orEmpty()), BannerAction(Optional.NONE, ActionTarget.PartnerMenu(RestaurantId(it.partnerId.orEmpty())), Optional.NONE), Optional.NONE,
    )
}

/**
 * Every built vertical starts unselected and visible, with no hero image or auction partners.
 */
private fun vertical(id: String, title: String, isLanding: Boolean, partners: List<Restaurant>, sections: List<Section>, banners: List<Banner> = emptyList()) = Vertical(
    verticalId = VerticalId(id),
    verticalTitle = VerticalTitle(title),
    partners = partners,
    sections = sections,
    banners = banners,
    isSelected = false,
    isHidden = false,
    isLanding = isLanding,
    heroImageUrl = Optional.NONE,
    auctionPartners = emptyMap<RestaurantId, AuctionId>(),
)

/** A filter for each cuisine the restaurants list, matching the restaurants that serve it. */
private fun cuisineFilters(restaurants: List<Restaurant>): List<Filter> =
    restaurants.flatMap { restaurant -> restaurant.cuisines.map { it to restaurant.id } }
        .groupBy({ it.first.uniqueName.value }, { it.second })
        .map { (cuisine, ids) ->
            val name = restaurants.flatMap { it.cuisines }.first { it.uniqueName.value == cuisine }.name.value
            // The display name comes from the first cuisine with this unique name, and ids are
            // deduplicated. For example, r1 listing pizza twice and r2 listing pizza give one
            // filter with [r1, r2]. groupBy keeps first-appearance order, so filters follow the
            // restaurant list.
            Filter(FilterId(cuisine), name, ids.distinct())
        }

/** The restaurants that match a selected filter of each selected group (kind of filter), as [filterRestaurants] keeps them; with none selected, all of them. */
internal fun filterBySelection(restaurants: List<Restaurant>, selected: List<Filter>): Observable<List<Restaurant>> {
    // Each selected filter becomes a selected event with its id, type and option ids.
    val events = selected.map { FiltersEvent(it.id.value, it.type, it.options.map { id -> id.value }.toSet(), true) }
    val ids = filterRestaurants(restaurants.map { RestaurantsPayload(it.id.value) }, events).restaurants.map { it.id }.toSet()
    // Filtering the original list keeps its order and full objects. The Observable emits that one
    // list and completes.
    return Observable.just(restaurants.filter { it.id.value in ids })
}

/**
 * The promoted restaurants first, in their rank, unless a dish search runs or filters are applied
 * while promotion under filtering is switched off.
 */
internal fun promoteRestaurants(
    restaurants: List<Restaurant>,
    placement: PromotedPlacementData,
    isAnyFilterApplied: Boolean,
    dishSearchQuery: String,
    disableForFiltering: Boolean,
): Observable<List<Restaurant>> {
    // Collects the promoted ids in rank order.
    val promoted = placement.promotedEntries.orEmpty().map { it.id }
    // The list is returned unchanged for a non-empty dish query, for applied filters with
    // promotion disabled, or when nothing is promoted.
    if (promoted.isEmpty() || dishSearchQuery.isNotEmpty() || (isAnyFilterApplied && disableForFiltering)) return Observable.just(restaurants)
    // sortedBy is stable, and unpromoted restaurants sort as Int.MAX_VALUE. Promoted [c, a] over
    // [a, b, c, d] gives [c, a, b, d].
    return Observable.just(restaurants.sortedBy { restaurant -> promoted.indexOf(restaurant.id.value).let { if (it < 0) Int.MAX_VALUE else it } })
}

/**
 * The dish search's suggestions for what the customer typed, from the server's suggestions search
 * near the searched point (for delivery or collection); with no point known, none. A failed call
 * is the failure of [DishSearchFailure.Error].
 */
internal suspend fun fetchSuggestionsFromServer(
    input: SuggestionsInput,
    latLng: Optional<Location.LatLng>,
    tenant: Tenant,
    service: DishSearchSuggestionsService,
    isDeliveryToggleSelected: Boolean,
    performanceLogger: PerformanceLogger,
    logger: SearchKibanaLogger,
    language: Language,
): Either<DishSearchFailure, DishSearchResponse> {
    // Without a point, nothing is called or traced, and the answer is an empty suggestion list for
    // the input.
    val point = latLng.orNull() ?: return Either.Right(DishSearchResponse(input, emptyList()))
    // The trace starts only after the point check. The finally block stops it on success, on a
    // Left and on any thrown exception.
    performanceLogger.startTrace(SUGGESTIONS_TRACE)
    return try {
        val resource = service.suggestions(
            tenant.value, input.value, "${point.latitude},${point.longitude}",
            if (isDeliveryToggleSelected) "delivery" else "collection", language.value,
        )
        // Categories must match enum names exactly, so any name not in the enum becomes NONE. A
        // failed body becomes an IOException carrying the HTTP code and message.
        resource.body.getOrNull()?.let { answer ->
            Either.Right(
                DishSearchResponse(
                    input,
                    answer.suggestions.map { suggestion ->
                        TextSearchSuggestion(suggestion.text, SuggestionCategory.entries.firstOrNull { it.name == suggestion.category } ?: SuggestionCategory.NONE)
                    },
                ),
            )
        } ?: Either.Left(DishSearchFailure.Error(IOException("suggestions failed: HTTP ${resource.raw.code()} ${resource.body.leftOrNull()?.message.orEmpty()}")))
    } catch (e: IOException) {
        Either.Left(DishSearchFailure.Error(e))
    } finally {
        performanceLogger.stopTrace(SUGGESTIONS_TRACE)
    }
}

/**
 * One constant for start and stop keeps both calls naming the same trace.
 */
private const val SUGGESTIONS_TRACE = "serp get suggestions"
