/*
 * Lays out the tablet search screen as two side-by-side panes: a refine pane on the left and, on
 * the right, either the restaurant list or dish search suggestions. SearchScreenTablet applies
 * padding, background and test-tag semantics, then hands every other argument to TabletContent.
 * TabletContent keeps one boolean, showFilters. It is fed from the state machine's view states or
 * from the view model's restaurant results, depending on isStateMachineEnabled. That boolean picks
 * the right pane's content, and each child screen receives the first input processor of its own
 * type from the shared inputProcessors list.
 */
package app.refine.ui

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.lifecycle.asFlow
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import android.content.res.Configuration
import com.renvalio.imageprovider.ImageProviderRequest
import com.renvalio.imageprovider.DishImageRequest
import com.renvalio.imageprovider.LandingHeroImageRequest
import com.renvalio.imageprovider.VerticalIconRequest
import com.renvalio.serp.cuisinesfilters.ui.composable.RefineScreen
import com.renvalio.serp.dishsearch.ui.composable.DishSearchSuggestionsScreen
import com.renvalio.serp.screen.viewmodel.SerpViewModel
import com.renvalio.serp.screen.ui.composable.statemachine.isFilterActive
import app.serp.inputprocessor.DishSearchSuggestionsScreenInputProcessor
import app.serp.inputprocessor.InputProcessor
import app.serp.inputprocessor.RefineScreenInputProcessor
import app.serp.inputprocessor.RestaurantListScreenInputProcessor
import app.theme.AppTheme
import app.brand.CountryCode
import optional.Optional
import statemachine.StateMachine
import restaurantlist.composable.SearchScreenPartnersUiModel
import restaurantlist.composable.restaurantListScreen

/**
 * Entry point for the tablet layout. paddingValues is used here and does not reach TabletContent,
 * while the other arguments pass through unchanged.
 */
@Composable
fun SearchScreenTablet(
    viewModel: SerpViewModel,
    stateMachine: Optional<StateMachine>,
    inputProcessors: List<InputProcessor>,
    isStateMachineEnabled: Boolean,
    uiModel: SearchScreenPartnersUiModel,
    shouldDishSearchNoResultsViewBePresented: (Boolean) -> Boolean,
    shouldNoAllergenSearchSupportedViewBePresented: (Boolean, Int) -> Boolean,
    shouldDishSearchNetworkErrorViewBePresented: (Boolean) -> Boolean,
    getTopCuisineFilterImageUri: suspend (DishImageRequest) -> String?,
    getRestaurantCuisineImageUri: suspend (ImageProviderRequest) -> String?,
    getVerticalIconUri: suspend (VerticalIconRequest) -> String?,
    getProductImageUri: suspend (DishImageRequest) -> String?,
    getLandingHeroImageUri: suspend (LandingHeroImageRequest) -> String?,
    paddingValues: PaddingValues,
    intent: Intent,
    countryCode: CountryCode
) {
    // Padding comes before background in the chain, so the background is drawn only inside the
    // padded area. testTagsAsResourceId exposes descendants' test tags as resource IDs for UI
    // automation, and mergeDescendants = false keeps children as separate semantics nodes.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
            .background(AppTheme.colors.background)
            .semantics(mergeDescendants = false) { testTagsAsResourceId = true }
    ) {
        TabletContent(
            viewModel = viewModel,
            stateMachine = stateMachine,
            inputProcessors = inputProcessors,
            isStateMachineEnabled = isStateMachineEnabled,
            getTopCuisineFilterImageUri = getTopCuisineFilterImageUri,
            uiModel = uiModel,
            shouldDishSearchNoResultsViewBePresented = shouldDishSearchNoResultsViewBePresented,
            shouldNoAllergenSearchSupportedViewBePresented = shouldNoAllergenSearchSupportedViewBePresented,
            shouldDishSearchNetworkErrorViewBePresented = shouldDishSearchNetworkErrorViewBePresented,
            getRestaurantCuisineImageUri = getRestaurantCuisineImageUri,
            getVerticalIconUri = getVerticalIconUri,
            getProductImageUri = getProductImageUri,
            getLandingHeroImageUri = getLandingHeroImageUri,
            intent = intent,
            countryCode = countryCode
        )
    }
}

/**
 * Builds the two-pane row and uses showFilters to decide which screen fills the right pane. The
 * left pane hosts the refine screen in both states.
 */
@Composable
private fun TabletContent(
    viewModel: SerpViewModel,
    stateMachine: Optional<StateMachine>,
    inputProcessors: List<InputProcessor>,
    isStateMachineEnabled: Boolean,
    getTopCuisineFilterImageUri: suspend (DishImageRequest) -> String?,
    uiModel: SearchScreenPartnersUiModel,
    shouldDishSearchNoResultsViewBePresented: (Boolean) -> Boolean,
    shouldNoAllergenSearchSupportedViewBePresented: (Boolean, Int) -> Boolean,
    shouldDishSearchNetworkErrorViewBePresented: (Boolean) -> Boolean,
    getRestaurantCuisineImageUri: suspend (ImageProviderRequest) -> String?,
    getVerticalIconUri: suspend (VerticalIconRequest) -> String?,
    getProductImageUri: suspend (DishImageRequest) -> String?,
    getLandingHeroImageUri: suspend (LandingHeroImageRequest) -> String?,
    intent: Intent,
    countryCode: CountryCode
) {
    // Remembered across recompositions and starts false, so the restaurant list is shown until the
    // first emission sets the flag.
    val showFilters = remember { mutableStateOf(false) }
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // Keyed on lifecycle and stateMachine: if either changes, the running collection is cancelled
    // and a new one starts. Each run collects only one of the two sources.
    LaunchedEffect(key1 = lifecycle, key2 = stateMachine) {
        // When the machine is enabled but the Optional is empty, nothing is collected and
        // showFilters stays at its current value.
        if (isStateMachineEnabled) {
            // The machine's view states are collected, and only while the lifecycle is at least
            // STARTED. Below that, showFilters keeps its last value.
            stateMachine.ifPresent { state ->
                state.viewStates()
                    .flowWithLifecycle(lifecycle = lifecycle)
                    .collect { screenState ->
                        showFilters.value = isFilterActive(screenState)
                    }
            }
        } else {
            // The LiveData is turned into a flow and gated by the lifecycle in the same way as the
            // machine's states. A null result, null data or a dishSearchActivated that is not true
            // all give false; only true switches the right pane to suggestions.
            viewModel.restaurantsResult
                .asFlow()
                .flowWithLifecycle(lifecycle = lifecycle)
                .collect { result ->
                    showFilters.value = result?.data?.dishSearchActivated == true
                }
        }
    }
    Row(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background)
    ) {
        // Share of the row width given to the left panel
        val fraction = if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Example in portrait on a 1000 px wide row: the left pane gets weight 0.35 and the
            // right 0.65, giving 350 px and 650 px. The two weights always sum to 1.
            0.35f
        } else {
            // Landscape and any other orientation value fall here, giving a 25/75 split.
            0.25f
        }
        // isPhoneDevice is passed as false, and isModal follows isStateMachineEnabled.
        Box(
            modifier = Modifier.weight(fraction)
        ) {
            // filterIsInstance plus first throws when no processor of this type is in the list, and
            // passes the first one when there are several. The same rule applies to the other two
            // screens.
            RefineScreen(
                viewModel = viewModel,
                stateMachine = stateMachine,
                inputProcessor = inputProcessors.filterIsInstance<RefineScreenInputProcessor>().first(),
                isModal = isStateMachineEnabled,
                isPhoneDevice = false,
                verticalNavigationFeatureVariant2 = uiModel.verticalNavigationFeatureVariant2,
                getTopCuisineFilterImageUri = getTopCuisineFilterImageUri,
                preOrderOpeningTimeCopyChangeFeatureEnabled = uiModel.preOrderOpeningTimeCopyChangeFeatureEnabled
            )
        }

        // Takes the rest of the width, 1f - fraction.
        Box(
            modifier = Modifier.weight(1f - fraction)
        ) {
            // showFilters.value is read here, so each change of the flag recomposes this box and
            // swaps the screen.
            if (!showFilters.value) {
                // Guest add-to-basket is turned off for this pane, and isModal follows
                // isStateMachineEnabled as in the left pane.
                restaurantListScreen(
                    uiModel = uiModel,
                    viewModel = viewModel,
                    stateMachine = stateMachine,
                    inputProcessor = inputProcessors.filterIsInstance<RestaurantListScreenInputProcessor>().first(),
                    isModal = isStateMachineEnabled,
                    shouldDishSearchNoResultsViewBePresented = shouldDishSearchNoResultsViewBePresented,
                    shouldNoAllergenSearchSupportedViewBePresented = shouldNoAllergenSearchSupportedViewBePresented,
                    shouldDishSearchNetworkErrorViewBePresented = shouldDishSearchNetworkErrorViewBePresented,
                    getTopCuisineFilterImageUri = getTopCuisineFilterImageUri,
                    getRestaurantCuisineImageUri = getRestaurantCuisineImageUri,
                    getVerticalIconUri = getVerticalIconUri,
                    getProductImageUri = getProductImageUri,
                    getLandingHeroImageUri = getLandingHeroImageUri,
                    showAddToBasketGuestFunctionality = false,
                    intent = intent,
                    countryCode = countryCode
                )
            } else {
                // Arguments are positional here, so their order must match the screen's parameter
                // list. isRootScreen is false.
                DishSearchSuggestionsScreen(
                    viewModel,
                    stateMachine,
                    inputProcessors.filterIsInstance<DishSearchSuggestionsScreenInputProcessor>().first(),
                    isStateMachineEnabled,
                    isRootScreen = false
                )
            }
        }
    }
}
