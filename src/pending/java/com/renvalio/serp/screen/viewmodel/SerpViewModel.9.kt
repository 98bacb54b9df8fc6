package com.renvalio.serp.screen.viewmodel

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import bannermappers.toPromoBanners
import app.serp.model.PromoBanner
import com.renvalio.experiment.fullstack.courier.CourierPartnerSeoName
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import com.renvalio.serp.screen.viewmodel.exception.NetworkCallErrorException
import coroutines.DispatcherProvider
import features.UnifiedTopRankFeature
import app.search.mapper.FiltersStore
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.rx3.rxSingle
import serp.model.Vertical
import logging.SearchKibanaLogger
import networking.NetworkError
import option.Option
import optionutil.getOrNull
import optionutil.orDefault
import app.order2.FulfillmentType
import partners.PartnerListBuilder
import placement.PromotedPlacementState
import restaurant.SponsoredVerticals
import restaurant.VerticalId
import restaurantlist.ErrorHandler
import restaurantlist.RestaurantMapper
import restaurantlist.RestaurantNameFilter
import restaurantlist.SerpEventLogger
import restaurantlist.verticalRestaurants
import search.SearchQuery
import search.SortOrder
import toggles.MultiCardBannersFeature

class SerpViewModel constructor(
    private val filter: RestaurantNameFilter,
    private val domainToDisplayMapper: RestaurantMapper,
    private val serpEventLogger: SerpEventLogger,
    private val errorLogger: ErrorHandler,
    private val searchKibanaLogger: SearchKibanaLogger,
    private val dispatchers: DispatcherProvider,
    private val promotedPlacementState: PromotedPlacementState,
    private val unifiedTopRankFeature: UnifiedTopRankFeature,
    private val multiCardBannersFeature: MultiCardBannersFeature,
    private val filtersStore: FiltersStore
) : ViewModel() {

    @JvmInline
    private value class ImpressionId(val value: String)

    private var dishSearchActivated: Boolean = false
    private var searchQuery: SearchQuery? = null
    private var verticals: List<Vertical> = emptyList()
    /**
     * selectedVerticalId, sortingTypeCurrent and sponsoredVerticals must be assigned before the
     * transformer or the analytics run, or Kotlin throws UninitializedPropertyAccessException.
     */
    private lateinit var selectedVerticalId: Option<VerticalId>
    private var conversationId: String? = null
    private lateinit var sortingTypeCurrent: SortOrder
    private var filterByNameQuery: String? = null
    private var dishSearchQuery: String? = null
    private var dishSearchUserInput: String? = null
    private var isDeliveryToggleSelected: Boolean = false
    private var promoBanners: List<PromoBanner> = emptyList()
    private lateinit var sponsoredVerticals: SponsoredVerticals
    private val courierPartnerSeoNames = MutableLiveData<List<CourierPartnerSeoName>>()

    private suspend fun getPromoBanners(): List<PromoBanner> {
        if (multiCardBannersFeature.isFeatureEnabledSafe()) {
            // When the feature is on, banners come from the latest result's data, so this is empty
            // until a result with data exists.
            return restaurantsResult.value?.data?.promoBanners ?: emptyList()
        }
        return promoBanners
    }

    private fun getPromoBannersForVertical(
        verticals: List<Vertical>,
        selectedVerticalId: Option<VerticalId>
    ): List<PromoBanner> {
        if (multiCardBannersFeature.isFeatureEnabled()) {
            // No selected vertical means "all"; if no vertical matches, no banners are shown.
            return verticals.firstOrNull { it.id == selectedVerticalId.orDefault(VerticalId("all")) }
                ?.banners
                ?.toPromoBanners()
                ?: emptyList()
        }
        return promoBanners
    }

    private fun getResultTransformer(forceSuccessfulResultStatus: Boolean = false):
        ObservableTransformer<List<Vertical>, ResourceState<RestaurantsPayload>> {
        // Filtering by vertical and name runs on the subscribing thread, which subscribeOn below
        // makes io; the later steps are moved to io explicitly. Results reach observers on the
        // main thread. Any upstream error becomes a single error state instead of reaching
        // onError.
        return ObservableTransformer { verticalsList ->
            verticalsList.map { verticals ->
                verticals
                    .verticalRestaurants(selectedVerticalId, dishSearchQuery)
            }
                .flatMap { filter.filterRestaurants(it, filterByNameQuery) }
                .observeOn(Schedulers.io())
                .flatMap { filterByMultiSelection(it, selectedVerticalId) }
                .flatMap { sortRestaurants(it) }
                .flatMap {
                    when {
                        // With unified top rank, sponsored slots come from sponsoredVerticals;
                        // otherwise the current promoted placement state is used.
                        unifiedTopRankFeature.isFeatureEnabled() -> applySponsoredToPartners(it, sponsoredVerticals)
                        else -> promoteRestaurants(it, promotedPlacementState.current())
                    }
                }
                .flatMap {
                    // No selected vertical is treated as "all" when building the partner map.
                    val partnerSeoNames = PartnerListBuilder.buildPartnerMap(sponsoredVerticals.getOrNull(), selectedVerticalId.orDefault(VerticalId("all")))
                        .partnersByRestaurant()
                    domainToDisplayMapper.mapRestaurants(
                        isCollectionSelected = isDeliveryToggleSelected,
                        domainRestaurants = it,
                        partnersSeoNames = partnerSeoNames,
                        courierPartnerSeoNames = courierPartnerSeoNames.value.takeIf { isDeliveryToggleSelected } ?: emptyList()
                    )
                }
                .flatMap { createSerpResult(it) }
                .map {
                    // The loading status is kept unless a successful status is forced
                    if (restaurantsResult.value?.status == ResourceState.ResourceStatus.LOADING && !forceSuccessfulResultStatus) {
                        ResourceState.loading(it)
                    } else {
                        ResourceState.success(it)
                    }
                }
                .doOnNext {
                    // Filter state is refreshed on every emission, loading or success, before the
                    // restaurant count is logged.
                    updateFiltersResult()
                    logDisplayedRestaurantsNumber(it)
                }
                .onErrorReturn(::handleError)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }

    /**
     * Returns only the ids of the applicable filters, read on the io dispatcher.
     */
    fun getSelectedApplicableFilters(): Single<List<String>> =
        rxSingle(dispatchers.io) {
            filtersStore.filtersFor(selectedVerticalId)
                .map { it.id }
        }

    private fun getSelectedApplicableFiltersNumber(): Int = filtersStore.filtersFor(selectedVerticalId).size

    private fun getSerpUiState(displayRestaurants: List<DisplayRestaurant>): RestaurantsPayload.UiState =
        if (verticals.isNotEmpty() && verticals.verticalRestaurants(selectedVerticalId, dishSearchQuery).isNotEmpty()) {
            val hasDistance = displayRestaurants.any { it.distance != null }
            if (hasDistance) {
                RestaurantsPayload.UiState.SHOW_ALL_REFINEMENT
            } else {
                RestaurantsPayload.UiState.SHOW_ALL_BUT_SORT_BY_DISTANCE
            }
        } else {
            RestaurantsPayload.UiState.HIDE_ALL_REFINEMENT
        }

    private fun getServiceType(): FulfillmentType {
        // An unselected delivery toggle means collection.
        return if (!isDeliveryToggleSelected) FulfillmentType.COLLECTION else FulfillmentType.DELIVERY
    }

    private fun handleError(error: Throwable): ResourceState<RestaurantsPayload> {
        // Failures that are not HTTP Retrofit errors are logged before being mapped: a
        // malformed-JSON cause goes to the Kibana logger, anything else to the error handler.
        handleNotHttpErrors(error)
        return if (error is NetworkCallErrorException) handleNetworkCallError(error) else handleUnknownError(error)
    }

    private fun handleNetworkCallError(error: NetworkCallErrorException): ResourceState<RestaurantsPayload> {
        return when (error.networkError) {
            is NetworkError.Network -> {
                ResourceState.error(
                    error,
                    errorSource = ResourceState.ErrorType.NETWORK,
                    httpStatusCode = null,
                    data = createSerpResultForLoadingOrErrorState()
                )
            }
            is NetworkError.Server -> {
                ResourceState.error(
                    error,
                    errorSource = ResourceState.ErrorType.SERVER,
                    httpStatusCode = (error.networkError as NetworkError.Server).statusCode,
                    data = createSerpResultForLoadingOrErrorState()
                )
            }
            is NetworkError.Unknown -> {
                ResourceState.error(
                    error,
                    errorSource = ResourceState.ErrorType.UNKNOWN,
                    httpStatusCode = null,
                    data = createSerpResultForLoadingOrErrorState()
                )
            }
        }
    }

    private fun handleNotHttpErrors(error: Throwable) {
        if (!errorIsHttpRetrofitException(error)) {
            if (errorIsMalformedJsonException(error.cause)) {
                searchKibanaLogger.log(error)
            } else {
                errorLogger.onError(error)
            }
        }
    }

    private fun handleUnknownError(error: Throwable): ResourceState<RestaurantsPayload> {
        return ResourceState.error(
            error,
            errorSource = ResourceState.ErrorType.UNKNOWN,
            data = createSerpResultForLoadingOrErrorState()
        )
    }

    /**
     * The returned Disposable is not kept, so the tracking call runs whenever the filter lookup
     * completes. Nothing is tracked when no search query is set.
     */
    @SuppressLint("CheckResult")
    private fun invokeAnalytics(restaurants: List<DisplayRestaurant>) {
        searchQuery?.let { query ->
            getSelectedApplicableFilters()
                .subscribeOn(Schedulers.computation())
                .subscribe { filters ->
                    serpEventLogger.trackSearchResults(
                        restaurants = restaurants,
                        keywords = query.keywords,
                        sortingType = sortingTypeCurrent.analyticsValue,
                        filters = filters,
                        term = filterByNameQuery,
                        previousFilters = filtersStore.selectedFiltersFor(selectedVerticalId),
                        dishSearchQuery = dishSearchQuery,
                        autocompleteQuery = dishSearchUserInput,
                        conversationId = conversationId
                    )
                }
        }
    }

    private fun invokeAnalyticsForDishSearch(result: ResourceState<RestaurantsPayload>) {
        if (dishSearchActivated) {
            // The result must carry data, otherwise this throws a NullPointerException. Events are
            // sent only while dish search is active.
            if (result.data!!.restaurants.isNotEmpty()) {
                serpEventLogger.trackEvent("success")
            } else {
                serpEventLogger.trackEvent("error_noresults")
            }
        }
    }
}
