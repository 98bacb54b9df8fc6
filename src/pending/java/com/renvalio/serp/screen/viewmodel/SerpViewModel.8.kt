package com.renvalio.serp.screen.viewmodel

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.braze.Braze
import com.renvalio.experiment.fullstack.BrandedExperienceFeature
import com.renvalio.experiment.fullstack.DealGroupBasedFeature
import com.renvalio.serp.screen.model.models.data.Restaurant
import com.renvalio.serp.screen.model.models.displaydata.DisplayCuisineType
import com.renvalio.serp.screen.model.network.api.DishSearchService
import com.renvalio.serp.screen.model.network.api.RestaurantSearchService
import counts.FilterCount
import app.brand.CountryCode
import dispatch.CoroutineDispatchers
import features.BrandedFeature
import features.MultiCardTempBannersFeature
import features.SmartSearchPromptFeature
import filters.Filter
import geo.SearchLocation
import helpers.Optionals
import helpers.ResultHandlers
import java.time.Clock
import kotlinx.coroutines.launch
import locale.AppLocale
import locale.AppLocaleManager
import logging.SearchKibanaLogger
import mapper.DisplayPlaceholderMapper
import performance.PerformanceLogger
import app.serp.model.PlaceholderContent
import query.SearchQuery
import app.restaurant.SmartSearchPrompt
import restaurant.VerticalId
import serp.model.CarouselData
import results.SearchPosition
import serp.model.SerpResponse
import selfexclusion.SelfExclusionSource
import app.search.mapper.FiltersStore
import toprank.UnifiedTopRankFeature
import wrappers.Optional

class SerpViewModel(
  private val braze: Braze,
  private val searchKibanaLogger: SearchKibanaLogger,
  private val performanceLogger: PerformanceLogger,
  private val clock: Clock,
  private val countryCode: CountryCode,
  private val restaurantSearchService: RestaurantSearchService,
  private val dishSearchService: DishSearchService,
  private val verticalNavigationFeature: BrandedFeature,
  private val locationDeepLinksUseFullLocationSlugFeature: DealGroupBasedFeature,
  private val appLocaleManager: AppLocaleManager,
  private val selfExclusions: SelfExclusionSource,
  private val dispatchers: CoroutineDispatchers,
  private val filterByMultiSelectionUseCase: (List<Restaurant>, List<Filter>, (List<FilterCount>) -> Unit) -> nC.j_2<List<Restaurant>>,
  private val unifiedTopRankFeature : UnifiedTopRankFeature,
  private val multiCardTempBannersFeature: MultiCardTempBannersFeature,
  private val brandedExperienceFeature: BrandedExperienceFeature,
  private val fetchSmartSearchPromptsUseCase : (isSmartSearchEnabled: Boolean, performanceLogger: PerformanceLogger) -> Optional<SmartSearchPrompt>,
  private val smartSearchPromptFeature: SmartSearchPromptFeature,
  private val displayPlaceholderMapper: DisplayPlaceholderMapper,
  private val filtersStore: FiltersStore
) : ViewModel() {

  private var searchQuery : SearchQuery? = null

  private var selectedVerticalId: Optional<VerticalId> = Optionals.none()

  private var placeholderData : PlaceholderContent? = null

  /**
   * placeholderData stays at its previous value, null at first, until this coroutine finishes. It
   * is cancelled with the ViewModel.
   */
  private fun fetchSmartSearchPrompts() {
    viewModelScope.launch {
      val isSmartSearchEnabled = smartSearchPromptFeature.isFeatureEnabledSafe()
      val smartSearchPrompt = Optionals.unwrap(fetchSmartSearchPromptsUseCase.invoke(isSmartSearchEnabled, performanceLogger))
      placeholderData = displayPlaceholderMapper.map(smartSearchPrompt)
    }
  }

  /**
   * The searchQuery parameter shadows the property of the same name. Inside this function only the
   * argument is used.
   */
  private fun fetchAndFilterRestaurants(
    dealsVerticalExperiment: Boolean,
    searchQuery: SearchQuery?,
    selectedFacetName: Optional<String>
  ): nC.j_2<SerpResponse> = vE.b(dispatchers.io()) {
    // Records the locale this fetch runs under. Until the first fetch reaches this line, reading
    // lastKnownLocale throws UninitializedPropertyAccessException.
    lastKnownLocale = appLocaleManager.localeState().value

    // Feature flags, the delivery toggle and self-exclusions are read fresh on each call, so a
    // later toggle change only takes effect on the next fetch.
    val restaurantResult = fetchRestaurantsUseCase.invoke(
      searchQuery,
      selectedFacetName,
      countryCode,
      searchKibanaLogger,
      restaurantSearchService,
      dishSearchService,
      dealsVerticalExperiment,
      verticalNavigationFeature.variant(),
      isDeliveryToggleSelected,
      appLocaleManager,
      clock,
      selfExclusions.fetch(),
      locationDeepLinksUseFullLocationSlugFeature.isFeatureEnabled(),
      unifiedTopRankFeature.isFeatureEnabledSafe(),
      brandedExperienceFeature.isFeatureEnabledSafe(),
      braze.getDeviceId(),
      multiCardTempBannersFeature.isFeatureEnabledSafe()
    )
    // A failed fetch sends nothing, so collectors get no response for that attempt.
    ResultHandlers.handle(
      result = restaurantResult,
      onFail = { },
      onSuccess = { response -> send(response) }
    )
  }

  private fun filterByMultiSelection(
    restaurants: List<Restaurant>,
    selectedVerticalId: Optional<VerticalId>,
  ): nC.j_2<List<Restaurant>> =
    filterByMultiSelectionUseCase.invoke(
      restaurants,
      filtersStore.filtersFor(selectedVerticalId)
    ) {
        // Counts computed during filtering are written back to the store, so the store's counts
        // follow the latest filtered list.
        filtersStore.updateFilterCounts(it)
    }


  /**
   * Ids are taken only from the filters of the currently selected vertical.
   */
  private fun getApplicableFiltersThatWereSelected(): List<String> = filtersStore
    .selectedFilters(selectedVerticalId)
    .map(Filter.FilterId::id)

  private fun getCarouselFilters(excludeDealsFilter: Boolean): List<DisplayCuisineType> =
    filtersStore
      .sectionFor(selectedVerticalId, excludeDealsFilter)
      ?.filterList()
      ?.items
      ?.map {
        // Only a FilterType badge marks an item as deals. A missing section, list or items gives
        // an empty list rather than null.
        DisplayCuisineType(
          name = it.label,
          id = it.key,
          restaurantCount = it.count,
          badge = -1,
          isEnabled = false,
          isDeals = it.badge is Filter.FilterBadge.FilterType,
          verticalId = 0
        )
      } ?: emptyList()

  // With no vertical selected every carousel is kept; otherwise only carousels of the selected vertical.
  private fun getCarouselsForVertical(
    carousels: List<CarouselData>,
    selectedVerticalId: Optional<VerticalId>
  ): List<CarouselData> = carousels.filter { carousel ->
      Optionals.getOrDefault(selectedVerticalId, true) { currentlySelectedVerticalId ->
        Optionals.getOrDefault(carousel.verticalId(), false) {
          // When a vertical is selected, carousels without a verticalId are dropped.
          it == currentlySelectedVerticalId
        }
      }
    }

  @VisibleForTesting
  lateinit var lastKnownLocale : AppLocale
  private var position: SearchPosition? = null
  /**
   * Passed to every restaurant fetch. It is false until changed.
   */
  private var isDeliveryToggleSelected = false

  /**
   * A known search position wins over the query's location. With neither set, the result is none.
   */
  private fun getCurrentSearchLatLng(): Optional<SearchLocation.LatLng> =
    position?.let { searchPosition ->
      Optionals.some(
        SearchLocation.LatLng(
          latitude = searchPosition.latitude,
          longitude = searchPosition.longitude
        )
      )
    }
      ?: searchQuery?.location?.let {
        Optionals.some(
          SearchLocation.LatLng(
            latitude = it.latitude,
            longitude = it.longitude
          )
        )
      }
      ?: Optionals.none()

  @JvmInline
  private value class ImpressionId(val value: String)
}
