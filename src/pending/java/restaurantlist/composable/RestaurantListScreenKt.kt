/*
 * Renders the restaurant list screen in Compose. A coroutine tied to the lifecycle and the state
 * machine collects screen state from the input processor into remembered state. Once that state
 * reports it is loaded, the content is drawn with callbacks bound to the input processor. Private
 * mappers reshape the screen state into the list model and the filter header model that the
 * content takes. Until loading finishes, only a box filled with the theme background is shown.
 */
package restaurantlist.composable

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalFocusManager
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.brand.CountryCode
import app.serp.inputprocessor.RestaurantListScreenInputProcessor
import app.theme.AppTheme
import bottomsheet.AppBottomSheetHost
import com.renvalio.imageprovider.DishImageRequest
import com.renvalio.imageprovider.LandingHeroImageRequest
import com.renvalio.imageprovider.RestaurantCuisineImageRequest
import com.renvalio.imageprovider.TopCuisineFilterImageRequest
import com.renvalio.imageprovider.VerticalIconImageRequest
import com.renvalio.serp.proximitywarning.composable.TooltipKind
import com.renvalio.serp.screen.viewmodel.SerpViewModel
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.launch
import optional.Optional
import optionalutil.mapOrDefault
import serp.model.CarouselData
import statemachine.ScreenStateMachine

/**
 * Clears the focus unless the search is active, expanded or focused, then calls [onSideEffect].
 */
@Composable
private fun PerformSideEffect(
    isSearchActive: Boolean,
    isSearchExpanded: Boolean,
    isSearchFocused: Boolean,
    focusManager: FocusManager,
    onSideEffect: () -> Unit,
) {
    // SideEffect runs after every successful composition of this call, not just once, so focus may
    // be cleared repeatedly. Any one of the three flags being true keeps focus. For example,
    // active=false, expanded=false and focused=true skips clearFocus.
    SideEffect {
        if (!isSearchActive && !isSearchExpanded && !isSearchFocused) {
            focusManager.clearFocus()
        }
        // Called on every run, whether or not focus was cleared above.
        onSideEffect()
    }
}

/**
 * The three should-present predicates and the five suspend image-URI getters are not used here;
 * they are handed unchanged to RestaurantListContent. The intent is only handled when the content
 * invokes the lambda built from it.
 */
@Composable
fun RestaurantListScreen(
    uiModel: SearchScreenPartnersUiModel,
    viewModel: SerpViewModel,
    stateMachine: Optional<ScreenStateMachine>,
    inputProcessor: RestaurantListScreenInputProcessor,
    isTablet: Boolean,
    shouldDishSearchNoResultsViewBePresented: (Boolean) -> Boolean,
    shouldNoAllergenSearchSupportedViewBePresented: (Boolean, Int) -> Boolean,
    shouldDishSearchNetworkErrorViewBePresented: (Boolean) -> Boolean,
    getTopCuisineFilterImageUri: suspend (TopCuisineFilterImageRequest) -> String,
    getRestaurantCuisineImageUri: suspend (RestaurantCuisineImageRequest) -> String,
    getVerticalIconUri: suspend (VerticalIconImageRequest) -> String,
    getProductImageUri: suspend (DishImageRequest) -> String,
    getLandingHeroImageUri: suspend (LandingHeroImageRequest) -> String,
    isLandscape: Boolean,
    intent: Intent,
    countryCode: CountryCode
) {
    // One list state is shared by the state collector and the content, so scrolling driven by the
    // input processor acts on the list that is on screen.
    val lazyListState = rememberLazyListState()
    // Delegated var: each assignment from the collector below updates the remembered state and
    // recomposes this screen.
    var screenState by rememberRestaurantListScreenState()
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // Keyed on lifecycle and stateMachine only, so a change to either cancels and restarts the
    // collection. A new isTablet, viewModel or countryCode alone does not restart it.
    LaunchedEffect(lifecycle, stateMachine) {
        launch {
            // Every state the processor emits replaces screenState wholesale through this
            // callback.
            inputProcessor.collectScreenState(
                isTablet,
                stateMachine,
                viewModel,
                lifecycle,
                countryCode,
                lazyListState
            ) { screenState = it }
        }
    }

    AppBottomSheetHost {
        // While isLoaded is false, no callbacks are wired up and the side effect below never runs.
        if (screenState.isLoaded) {
            // Arguments are positional, so their order must match the parameter order of
            // RestaurantListContent exactly. An empty proximityWarning becomes TooltipKind.NONE;
            // otherwise its value is passed as is. The title is built from the country code, the
            // location name and the search term.
            RestaurantListContent(
                uiModel,
                screenState.topBarState,
                screenState.contentState,
                screenState.scrollToIndex,
                toListUiModel(screenState),
                inputProcessor::onRestaurantClicked,
                toSearchHeaderModel(screenState),
                screenState.searchQuery,
                inputProcessor::onSearchQueryChanged,
                inputProcessor::onFilterSelected,
                inputProcessor::onBackClicked,
                inputProcessor::onRetryClicked,
                inputProcessor::onSortOptionSelected,
                inputProcessor::onCuisineSelected,
                inputProcessor::onCarouselRestaurantClicked,
                inputProcessor::onCarouselViewed,
                isLandscape,
                inputProcessor::onRestaurantViewed,
                inputProcessor::onOfferClicked,
                inputProcessor::onDishClicked,
                inputProcessor::onDishViewed,
                inputProcessor::onProductClicked,
                inputProcessor::onVerticalSelected,
                inputProcessor::onPromotedRestaurantClicked,
                inputProcessor::onCollectionClicked,
                inputProcessor::onCollectionViewed,
                inputProcessor::onBannerClicked,
                inputProcessor::onBannerViewed,
                inputProcessor::onFavouriteToggled,
                inputProcessor::onAddressClicked,
                inputProcessor::onServiceTypeChanged,
                inputProcessor::onAllergenInfoClicked,
                inputProcessor::onHeroClicked,
                inputProcessor::onHeroViewed,
                inputProcessor::onCarouselScrolled,
                shouldDishSearchNoResultsViewBePresented,
                shouldNoAllergenSearchSupportedViewBePresented,
                shouldDishSearchNetworkErrorViewBePresented,
                { inputProcessor.handleIntent(intent) },
                inputProcessor::onListScrolled,
                getTopCuisineFilterImageUri,
                getRestaurantCuisineImageUri,
                getVerticalIconUri,
                getProductImageUri,
                getLandingHeroImageUri,
                inputProcessor::onItemImpression,
                inputProcessor::onRefresh,
                inputProcessor::onDishSearchResultClicked,
                inputProcessor::onDishSearchResultViewed,
                inputProcessor::onCarouselCtaClicked,
                inputProcessor::onProximityWarningShown,
                inputProcessor::onProximityWarningDismissed,
                inputProcessor::onLandingTileClicked,
                inputProcessor::onLandingTileViewed,
                inputProcessor::onTooltipShown,
                screenState.proximityWarning.mapOrDefault(TooltipKind.NONE) { it },
                buildScreenTitle(countryCode, screenState.locationName, uiModel.searchTerm),
                lazyListState,
                screenState.isRefreshing
            )
            // Sits inside the loaded branch, so focus handling and onSideEffect only happen once
            // content is shown. It takes isSearchFocused from screenState but the other two flags
            // from uiModel.
            PerformSideEffect(
                uiModel.isSearchActive,
                uiModel.isSearchExpanded,
                screenState.isSearchFocused,
                LocalFocusManager.current,
                inputProcessor::onSideEffect
            )
        } else {
            // Fills the screen with the theme background so nothing else is shown while loading.
            Box(Modifier.fillMaxSize().background(AppTheme.colors.background))
        }
    }
}

/**
 * Maps one CarouselItem per CarouselData and keeps the input order. An empty list gives an empty
 * list.
 */
private fun toCarouselItems(carouselData: List<CarouselData>): List<CarouselItem> =
    carouselData.map {
        CarouselItem(
            it.id,
            it.name,
            it.additionalInformation,
            it.ctaLabel,
            it.ctaUrl,
            it.vendorIds,
            it.isPersonalised
        )
    }

/**
 * Builds the FiltersState header from seven screen-state fields, passed by position: title,
 * address, service type, filters, sort option, selected vertical and filter-bar visibility.
 */
private fun toSearchHeaderModel(restaurantListScreenState: RestaurantListScreenState): FiltersState =
    FiltersState(
        restaurantListScreenState.title,
        restaurantListScreenState.address,
        restaurantListScreenState.serviceType,
        restaurantListScreenState.filters,
        restaurantListScreenState.sortOption,
        restaurantListScreenState.selectedVertical,
        restaurantListScreenState.isFilterBarVisible
    )

/**
 * Only restaurants and verticals are converted to immutable lists here, and carousels go through
 * toCarouselItems. Every other field is passed through as it is, so its order must match the
 * ImmutableSerpResult constructor.
 */
private fun toListUiModel(restaurantListScreenState: RestaurantListScreenState): ImmutableSerpResult =
    ImmutableSerpResult(
        restaurantListScreenState.header,
        restaurantListScreenState.promotedPlacement,
        restaurantListScreenState.restaurants.toImmutableList(),
        restaurantListScreenState.dishResults,
        restaurantListScreenState.offers,
        restaurantListScreenState.banner,
        restaurantListScreenState.hero,
        restaurantListScreenState.verticals.toImmutableList(),
        toCarouselItems(restaurantListScreenState.carousels),
        restaurantListScreenState.collections,
        restaurantListScreenState.emptyState,
        restaurantListScreenState.errorState,
        restaurantListScreenState.landing,
        restaurantListScreenState.selectedFilters,
        restaurantListScreenState.isLoadingMore,
        restaurantListScreenState.isSearchFocused,
        restaurantListScreenState.isRefreshing,
        restaurantListScreenState.isDishSearch
    )
