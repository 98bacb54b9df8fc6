/*
 * Hosts the phone search flow as a navigation graph with four destinations: restaurant list,
 * refine, other filters and dish suggestions. Every destination shares the same view model and
 * `isModal` flag. All destinations but other filters also get the same `stateMachine`; other
 * filters gets it converted by `toOtherFiltersMachine`. Each destination pulls its own input
 * processor out of `inputProcessors` by type. The image lookups and view predicates go only to the
 * restaurant list, except `getTopCuisineFilterImageUri`, which the refine screen also receives.
 */
package app.refine.ui

import android.content.Intent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.brand.CountryCode
import app.serp.inputprocessor.DishSearchSuggestionsScreenInputProcessor
import app.serp.inputprocessor.InputProcessor
import app.serp.inputprocessor.OtherFiltersScreenInputProcessor
import app.serp.inputprocessor.RefineScreenInputProcessor
import app.serp.inputprocessor.RestaurantListScreenInputProcessor
import com.renvalio.imageprovider.VerticalIconRequest
import com.renvalio.imageprovider.LandingHeroImageRequest
import com.renvalio.imageprovider.DishImageRequest
import com.renvalio.imageprovider.ImageProviderRequest
import com.renvalio.serp.cuisinesfilters.ui.composable.RefineScreen
import com.renvalio.serp.dishsearch.ui.composable.DishSearchSuggestionsScreen
import com.renvalio.serp.screen.viewmodel.SerpViewModel
import machine.toOtherFiltersMachine
import optional.Optional
import otherfilters.OtherFiltersScreen
import restaurantlist.composable.SearchScreenPartnersUiModel
import restaurantlist.composable.restaurantListScreen
import search.FilterNavigator
import statemachine.StateMachine

/**
 * Callers must put exactly one processor of each type a reached destination needs into
 * `inputProcessors`. The lookup runs only when that destination is composed, so a missing or
 * duplicate processor fails only on reaching that screen.
 */
@Composable
fun SearchScreenPhone(
    uiModel: SearchScreenPartnersUiModel,
    navController: NavHostController,
    viewModel: SerpViewModel,
    stateMachine: Optional<StateMachine>,
    inputProcessors: List<InputProcessor>,
    isModal: Boolean,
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
    countryCode: CountryCode,
) {
    // The `uiModel` flag picks where the host opens: true starts on the refine screen, false
    // starts on the restaurant list.
    val navHostRoute = if (uiModel.shouldNavigateInitiallyToRefineScreen) {
        FilterNavigator.FilterRoute.REFINE.screenRoute
    } else {
        FilterNavigator.FilterRoute.RESTAURANT_LIST.screenRoute
    }
    // Setting `testTagsAsResourceId` on the host lets UI automation see test tags below it as
    // resource ids. The padding is applied here, so every destination is inset by `paddingValues`.
    NavHost(
        navController = navController,
        startDestination = navHostRoute,
        modifier = Modifier
            .semantics { testTagsAsResourceId = true }
            .padding(paddingValues),
        enterTransition = {
            // Slide in the new destination while fading it in
            slideIntoContainer(
                AnimatedContentTransitionScope.SlideDirection.Start,
                tween(easing = FastOutSlowInEasing),
            ) + fadeIn(animationSpec = tween(durationMillis = 700, delayMillis = 0))
        },
    ) {
        // Its own `enterTransition` replaces the host default, so the restaurant list fades in
        // over 700 ms without sliding.
        composable(
            route = FilterNavigator.FilterRoute.RESTAURANT_LIST.screenRoute,
            enterTransition = {
                fadeIn(animationSpec = tween(durationMillis = 700, delayMillis = 0))
            },
        ) {
            // `single()` throws `NoSuchElementException` when no
            // `RestaurantListScreenInputProcessor` is present. It throws
            // `IllegalArgumentException` when more than one is present.
            val restaurantListScreenInputProcessor =
                inputProcessors
                    .filterIsInstance<RestaurantListScreenInputProcessor>()
                    .single()

            // Guest add-to-basket is always switched on for this phone layout. All other inputs
            // are passed through unchanged.
            restaurantListScreen(
                uiModel = uiModel,
                viewModel = viewModel,
                stateMachine = stateMachine,
                inputProcessor = restaurantListScreenInputProcessor,
                isModal = isModal,
                shouldDishSearchNoResultsViewBePresented = shouldDishSearchNoResultsViewBePresented,
                shouldNoAllergenSearchSupportedViewBePresented = shouldNoAllergenSearchSupportedViewBePresented,
                shouldDishSearchNetworkErrorViewBePresented = shouldDishSearchNetworkErrorViewBePresented,
                getTopCuisineFilterImageUri = getTopCuisineFilterImageUri,
                getRestaurantCuisineImageUri = getRestaurantCuisineImageUri,
                getVerticalIconUri = getVerticalIconUri,
                getProductImageUri = getProductImageUri,
                getLandingHeroImageUri = getLandingHeroImageUri,
                showAddToBasketGuestFunctionality = true,
                intent = intent,
                countryCode = countryCode,
            )
        }
        composable(
            route = FilterNavigator.FilterRoute.REFINE.screenRoute,
        ) {
            // Same lookup rule as the restaurant list: exactly one `RefineScreenInputProcessor`
            // must be in the list.
            val refineScreenInputProcessor =
                inputProcessors
                    .filterIsInstance<RefineScreenInputProcessor>()
                    .single()

            // `isPhoneDevice` is fixed to true. The two feature flags are read from `uiModel` on
            // each composition of this destination.
            RefineScreen(
                viewModel = viewModel,
                stateMachine = stateMachine,
                inputProcessor = refineScreenInputProcessor,
                isModal = isModal,
                isPhoneDevice = true,
                verticalNavigationFeatureVariant2 = uiModel.verticalNavigationFeatureVariant2,
                getTopCuisineFilterImageUri = getTopCuisineFilterImageUri,
                preOrderOpeningTimeCopyChangeFeatureEnabled = uiModel.preOrderOpeningTimeCopyChangeFeatureEnabled,
            )
        }
        composable(
            route = FilterNavigator.FilterRoute.OTHER_FILTERS.screenRoute,
        ) {
            // Exactly one `OtherFiltersScreenInputProcessor` must be present, or `single()`
            // throws.
            val otherFiltersScreenInputProcessor =
                inputProcessors
                    .filterIsInstance<OtherFiltersScreenInputProcessor>()
                    .single()

            // Unlike the other destinations, this screen gets the result of
            // `toOtherFiltersMachine()` rather than `stateMachine` itself.
            OtherFiltersScreen(
                viewModel = viewModel,
                stateMachine = stateMachine.toOtherFiltersMachine(),
                inputProcessor = otherFiltersScreenInputProcessor,
                isModal = isModal,
            )
        }
        composable(
            route = FilterNavigator.FilterRoute.DISH_SUGGESTIONS.screenRoute,
        ) {
            // Exactly one `DishSearchSuggestionsScreenInputProcessor` must be present, or
            // `single()` throws.
            val inputProcessor =
                inputProcessors
                    .filterIsInstance<DishSearchSuggestionsScreenInputProcessor>()
                    .single()
            // `isModal` is passed in as `isStateMachineEnabled`. `isRootScreen` is false because
            // this route is never the host's start destination.
            DishSearchSuggestionsScreen(
                viewModel = viewModel,
                stateMachine = stateMachine,
                inputProcessor = inputProcessor,
                isStateMachineEnabled = isModal,
                isRootScreen = false,
            )
        }
    }
}
