package com.renvalio.serp.screen.viewmodel

import address.AddressFormatter
import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renvalio.location.api.model.domain.RecentSearch
import com.renvalio.serp.proximitywarning.composable.TooltipKind
import com.renvalio.serp.screen.model.models.data.Restaurant
import com.renvalio.serp.screen.model.models.displaydata.DisplayCuisineType
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import app.brand.CountryCode
import featureflags.RefineFilterShortcutsFeature
import filtermodel.RefineState
import app.search.mapper.FiltersStore
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import locationsource.LocationSource
import locationtracking.LocationSnowplowTracker
import optional.Optional
import optionals.emptyOptional
import optionals.ifPresentOrElse
import optionals.optionalOf
import recentsearch.RecentSearchType
import app.restaurant.CarouselId
import restaurantlist.VerticalId
import searchquery.SearchQuery
import searchquery.SortOrder
import serp.model.CarouselData
import serpmodel.Position
import serp.model.Vertical
import verticalselection.selectVerticalId

/**
 * Screen state is kept in private fields, and each change is pushed to the screen through the
 * restaurants LiveData. The restaurants and filters streams are also merged into one combined
 * result.
 */
class SerpViewModel(
    private val countryCode: CountryCode,
    private val refineFilterShortcutsFeature: RefineFilterShortcutsFeature,
    private val locationSnowplowTracker: LocationSnowplowTracker,
    private val sortUseCase: (List<Restaurant>, SortOrder) -> nC.j_2<List<Restaurant>>,
    private val trackSnowplowLocationDeeplinkUseCase: (LocationSnowplowTracker, String, CountryCode) -> Unit,
    private val trackSnowplowLocationRestoreUseCase: suspend (LocationSnowplowTracker, Boolean) -> Unit,
    private val filtersStore: FiltersStore,
) : ViewModel() {

    private var isRestaurantListRefreshing: Boolean = false
    private var alternativeSearchLocationForTooltipCta: RecentSearch? = null

    private var sortByBottomSheetActivated: Boolean = false
    private var searchResultsInfoDialogDisplayed: Boolean = false

    private var verticals: List<Vertical> = emptyList()
    private var selectedVerticalId: Optional<VerticalId> = emptyOptional()
    private var addressDistrict: String? = null
    private var searchAddress: String? = null
    private var searchQuery: SearchQuery? = null
    private var conversationId: String? = null
    private var textSearchConversationId: String? = null
    private lateinit var sortingTypeCurrent: SortOrder
    private var carouselData: List<CarouselData> = emptyList()
    private var position: Position? = null
    private var scrollToOtherCategories: FiltersEvent? = null
    private var selectedLocationTooltipType: Optional<TooltipKind> = emptyOptional()

    private val restaurantsResultLiveData = MutableLiveData<Resource<RestaurantsPayload>>()
    private val filtersResultLiveData = MutableLiveData<FilterSource>()
    private val restaurantsAndFiltersResult: MediatorLiveData<RestaurantsAndFilters> = MediatorLiveData()

    fun setLocalCuisineOrRestaurantSearchFocusChange(showLocalCuisineOrRestaurantSearchBackground: Boolean) {
        updateRestaurantsResultLiveData({}) {
            // When no restaurants result has been posted yet, the safe calls yield null and null
            // is posted.
            getRestaurantsResult().value?.copy(
                data = getRestaurantsResult().value?.data?.copy(showLocalCuisineOrRestaurantSearchBackground = showLocalCuisineOrRestaurantSearchBackground)
            )
        }
    }

    private fun setSearchAddress(newSearchAddress: String) {
        updateRestaurantsResultLiveData({ this.searchAddress = newSearchAddress }) {
            getRestaurantsResult().value
                ?.copy(data = getRestaurantsResult().value?.data?.copy(searchAddress = newSearchAddress))
        }
    }

    private fun setSearchAddressFromConfig(recentSearch: RecentSearch) {
        // Only GOOGLE_PLACES_V2 is reported as GOOGLE_V2. Every other type, including UNKNOWN, is
        // reported as GOOGLE.
        setSearchAddress(AddressFormatter(countryCode, recentSearch, true).get())
        when (recentSearch.type) {
            RecentSearchType.GOOGLE_PLACES_V2 -> locationSnowplowTracker.trackLocationSearch(
                searchExpression = recentSearch.searchExpression,
                locationSource = LocationSource.GOOGLE_V2
            )
            RecentSearchType.SAVED_ADDRESS -> locationSnowplowTracker.trackLocationSearch(
                searchExpression = recentSearch.searchExpression,
                locationSource = LocationSource.GOOGLE
            )
            RecentSearchType.POSTCODE, RecentSearchType.GOOGLE_PLACES, RecentSearchType.UNKNOWN -> locationSnowplowTracker.trackLocationSearch(
                searchExpression = recentSearch.searchExpression,
                locationSource = LocationSource.GOOGLE
            )
        }
    }

    private fun setSearchResultsInfoDialogVisibility(visible: Boolean) {
        updateRestaurantsResultLiveData({ searchResultsInfoDialogDisplayed = visible }) {
            getRestaurantsResult().value?.copy(data = getRestaurantsResult().value?.data?.copy(shouldDisplayInfoDialog = visible))
        }
    }

    private fun setSortByBottomSheetActivationStatus(active: Boolean) {
        updateRestaurantsResultLiveData({ sortByBottomSheetActivated = active }) {
            getRestaurantsResult().value?.copy(data = getRestaurantsResult().value?.data?.copy(sortName = active))
        }
    }

    //Live data
    fun getRestaurantsResult(): LiveData<Resource<RestaurantsPayload>> = restaurantsResultLiveData

    private fun setUpMergedRestaurantsAndFiltersResultsLivedata() {
        // Each source keeps the other half from the previous merged value. Until both sources have
        // emitted, one half is null.
        restaurantsAndFiltersResult.addSource(restaurantsResultLiveData) {
            restaurantsAndFiltersResult.value = RestaurantsAndFilters(restaurants = it, filters = restaurantsAndFiltersResult.value?.filters)
        }
        restaurantsAndFiltersResult.addSource(filtersResultLiveData) {
            restaurantsAndFiltersResult.value = RestaurantsAndFilters(restaurants = restaurantsAndFiltersResult.value?.restaurants, filters = it)
        }
    }

    //Helpers

    private fun shouldRestaurantSearchBeSkipped(latestQuery: SearchQuery): Boolean {
        // Stored filters that are null count as an empty list, so a query with no filters matches
        // one stored without filters.
        return searchQuery?.address == latestQuery.address &&
                searchQuery?.searchExpression == latestQuery.searchExpression &&
                searchQuery?.coordinates == latestQuery.coordinates &&
                searchQuery?.serviceType == latestQuery.serviceType &&
                (searchQuery?.selectedFilters ?: listOf()) == latestQuery.selectedFilters &&
                searchQuery?.sortOrder == latestQuery.sortOrder
    }

    /**
     * sortingTypeCurrent is lateinit. Calling this before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    private fun sortRestaurants(restaurants: List<Restaurant>) = sortUseCase(restaurants, sortingTypeCurrent)

    private fun trackSnowplowLocationSearchRestaurants(
        l: SearchQuery,
        fromOnboarding: Boolean,
        fromDeeplink: Boolean = false
    ) {
        // Deeplink tracking takes precedence. Restore tracking happens only outside onboarding and
        // for non-refresh queries; any other case tracks nothing.
        when {
            fromDeeplink -> trackSnowplowLocationDeeplinkUseCase(locationSnowplowTracker, l.searchExpression, countryCode)
            // This runs in viewModelScope and is cancelled when the ViewModel is cleared.
            !fromOnboarding && !l.isRefresh -> viewModelScope.launch {
                trackSnowplowLocationRestoreUseCase(locationSnowplowTracker, l.isLocationRestored)
            }
        }
    }

    private fun trackSponsoredPartnerClick(restaurant: DisplayRestaurant, carouselId: String) {
        // Blank or whitespace-only ids are treated as no carousel.
        val optionalCarouselId = if (carouselId.isNotBlank()) {
            optionalOf(CarouselId(carouselId))
        } else {
            emptyOptional()
        }
        ifPresentOrElse(selectedVerticalId, "all") { verticalId ->
            viewModelScope.launch {
                trackSponsoredPartnerClickCoroutine(verticalId, restaurant, optionalCarouselId)
            }
        }
    }

    private fun updateAlternativeSearchLocationForTooltipCta(recentSearch: RecentSearch) {
        updateRestaurantsResultLiveData({ alternativeSearchLocationForTooltipCta = recentSearch }) {
            getRestaurantsResult().value?.copy(data = getRestaurantsResult().value?.data?.copy(alternativeSearchLocation = recentSearch))
        }
    }

    @SuppressLint("CheckResult")
    private fun updateFiltersResult() {
        // The snapshot is built on the Schedulers.a() scheduler. Only the finished FilterSource is
        // assigned on the main thread.
        Single.fromCallable {
            val filterShortcutsCarouselEnabled = isFilterShortcutsCarouselEnabled(refineFilterShortcutsFeature.variant())
            FiltersSnapshot(
                spendGuide = filtersStore.isSpendGuideActive(),
                carouselFilters = getCarouselFilters(filterShortcutsCarouselEnabled),
                applicableFiltersSelected = getApplicableFiltersThatWereSelected(),
                isRefineEnabledAndFilteredSearchQueryExecuted = filtersStore.getRefineState(
                    verticalId = selectedVerticalId,
                    filterShortcutsCarouselEnabled = filterShortcutsCarouselEnabled
                ),
                allCuisineNamesOnPageLowerCase = filtersStore.getCuisines(verticalId = selectedVerticalId)
                    .map { it.name }
            )
        }
            .subscribeOn(Schedulers.a())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { (spendGuide, carouselFilters, applicableFiltersSelected, refineState, cuisineNames) ->
                filtersResultLiveData.value = FilterSource(
                    carouselFilterApplicableList = carouselFilters,
                    filters = applicableFiltersSelected,
                    activeSpendGuide = spendGuide,
                    isFilterScreenOpen = false,
                    isRefineEnabledAndFilteredSearchQueryExecuted = refineState,
                    allCuisineNamesOnPageLowerCase = cuisineNames,
                    scrollToOtherCategories = scrollToOtherCategories,
                )
            }
    }

    /**
     * The property order must stay in step with the destructuring in updateFiltersResult. Swapping
     * two properties of the same type would silently swap their values.
     */
    data class FiltersSnapshot(
        val spendGuide: Boolean,
        val carouselFilters: List<DisplayCuisineType>,
        val applicableFiltersSelected: List<String>,
        val isRefineEnabledAndFilteredSearchQueryExecuted: RefineState,
        val allCuisineNamesOnPageLowerCase: List<String>,
    )

    /**
     * Each change happens in two steps. The field update runs on the Schedulers.c() scheduler, and
     * the new result is built and posted on the main thread once that step completes. The getter
     * therefore reads the restaurants result as it is at posting time, not as it was when the call
     * was made.
     */
    @SuppressLint("CheckResult")
    private fun updateRestaurantsResultLiveData(
        updateVariable: () -> Unit,
        getUpdatedRestaurantsResult: () -> Resource<RestaurantsPayload>?
    ) {
        Completable.fromCallable { updateVariable() }
            .subscribeOn(Schedulers.c())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The value is assigned with setValue, so it must run on the main thread;
                // observeOn above ensures this.
                restaurantsResultLiveData.value = getUpdatedRestaurantsResult.invoke()
            }
    }

    private fun updateScreenState(
        verticals: List<Vertical>,
        addressDistrict: String?,
        conversationId: String?,
        textSearchConversationId: String?,
        carouselData: List<CarouselData>,
        position: Position?,
    ) {
        this.verticals = verticals
        // The selection is derived from the new list together with the previous selection.
        selectedVerticalId = selectVerticalId(verticals, this.selectedVerticalId)
        this.addressDistrict = addressDistrict
        this.conversationId = conversationId
        // Null is stored as an empty string, so this field is non-null after every screen update.
        this.textSearchConversationId = textSearchConversationId.orEmpty()
        this.carouselData = carouselData
        this.position = position
        // A completed screen update always ends any refresh in progress.
        this.isRestaurantListRefreshing = false
    }

    private fun updateSelectedLocationTooltipType(locationTooltipType: Optional<TooltipKind>) {
        updateRestaurantsResultLiveData({ selectedLocationTooltipType = locationTooltipType }) {
            updateSelectedLocationTooltipTypeResource(locationTooltipType)
        }
    }

    @JvmInline
    private value class ImpressionId(val value: String)
    /**
     * Holds the latest value of each stream; either half is null until its source has emitted.
     */
    private data class RestaurantsAndFilters(val restaurants: Resource<RestaurantsPayload>?, val filters: FilterSource?)
}
