/*
 * Builds the Compose search results screen and wires it to a state machine, a view model and a
 * list of input processors. SearchScreenTopLevel gathers the window size, navigation objects,
 * feature flags and dependencies from the entry-point accessor. It builds the state machine
 * asynchronously through initialiseStateMachine, which reports not loaded until its configuration
 * exists. It then rebuilds the input processors and passes everything to SearchScreen.
 * SearchScreen lays out bars, a phone or tablet body, sheets, a dialog and a navigation handler,
 * each driven by the processor of its type. When search is not deferred, it forwards the intent
 * once and reports every resume.
 */
package app.refine.ui

import android.content.Intent
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import app.brand.CountryCode
import com.renvalio.imageprovider.DishImageProvider
import com.renvalio.imageprovider.VerticalIconRequest as VerticalImageRequest
import com.renvalio.serp.brazepromotions.ui.composable.BrazeModalBottomSheet
import com.renvalio.serp.screen.ui.composable.statemachine.StateMachineConfiguration
import com.renvalio.serp.screen.ui.composable.statemachine.createStateMachine
import com.renvalio.serp.screen.ui.composable.statemachine.createStateMachineConfiguration
import com.renvalio.serp.screen.viewmodel.SerpViewModel
import com.renvalio.utilities.compose.WindowSizeClass
import com.renvalio.utilities.compose.rememberWindowSizeClass
import com.sebaslogen.resaca.rememberScoped
import com.renvalio.serp.restaurantslist.ui.composable.restaurantcard.isLoading as LocalScreenFlag
import theme.PieTheme
import dishsearch.DishSearchFeatureHandler as DishSearchPresenter
import app.di.modules.SearchEntryPointAccessor
import app.di.modules.rememberSearchEntryPointAccessor
import search.FilterNavigator
import app.refine.ui.SearchResultsInfoDialog
import filter.sortbottomsheet.SortByBottomSheet
import serpmachine.SerpStateMachine
import statemachine.StateMachineProvider
import inputprocessor.BottomNavigationInputProcessor
import inputprocessor.BrazePromotionsInputProcessor
import app.serp.inputprocessor.InputProcessor
import app.serp.inputprocessor.NavigationInputProcessor
import app.serp.inputprocessor.SearchResultsInfoDialogInputProcessor
import app.serp.inputprocessor.SearchResultsInputProcessor
import app.serp.inputprocessor.SortByBottomSheetInputProcessor
import app.serp.inputprocessor.TrackingHandler
import app.serp.inputprocessor.createAllHandlers
import intentextras.readStringExtra
import loadable.Loadable
import loadablefunctions.isNotLoaded
import loadablefunctions.loaded
import loadablefunctions.map
import loadablefunctions.notLoaded
import restaurantlist.composable.SearchScreenPartnersUiModel as SearchScreenFlags
import searchmachine.SearchStateMachine
import serp.navigation.HandleInternalAndExternalNavigation
import theme.AppTheme

/**
 * Lays out the whole screen from values computed by SearchScreenTopLevel; it holds no state of its
 * own, so everything it shows is recomputed from its parameters on each recomposition.
 */
@Composable
private fun SearchScreen(
    isLargeScreen: Boolean,
    flags: SearchScreenFlags,
    navController: NavHostController,
    filterNavigator: FilterNavigator,
    inputProcessors: List<InputProcessor>,
    viewModel: SerpViewModel,
    stateMachine: Loadable<SearchStateMachine>,
    imageProvider: DishImageProvider,
    isSearchDeferred: Boolean,
    dishSearchPresenter: DishSearchPresenter,
    searchEntryPointAccessor: SearchEntryPointAccessor,
    intent: Intent,
    navigateToIxteNix: () -> Unit,
    countryCode: CountryCode,
    modifier: Modifier = Modifier,
) {
    // Every composable below this point reads false from LocalScreenFlag unless it provides its
    // own value further down.
    CompositionLocalProvider(LocalScreenFlag provides false) {
        AppTheme {
            // The background is applied before safeDrawingPadding, so the colour fills the area
            // behind the system bars while the Scaffold inside is inset from them.
            Box(modifier = modifier.fillMaxSize().background(PieTheme.colors.background).safeDrawingPadding()) {
                // Each filterIsInstance<...>().first() in this screen throws
                // NoSuchElementException if the list has no processor of that type.
                // createAllHandlers must therefore supply at least one of each. When it
                // supplies more than one, the first in list order is used.
                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                    topBar = {
                        if (isLargeScreen) {
                            // The top bar exists only on large screens; on Compact windows the
                            // topBar slot stays empty and SearchScreenPhone gets the full height
                            // above the bottom bar.
                            TabletTopAppBar(
                                flags.shouldNavigateInitiallyToRefineScreen,
                                flags.tabletMode,
                                flags.verticalNavigationFeatureVariant,
                                viewModel,
                                stateMachine,
                                inputProcessors.filterIsInstance<TrackingHandler>().first(),
                                flags.predictiveDishSearchFeatureEnabled,
                                isSearchDeferred,
                                verticalImageLoader(flags.verticalNavigationFeatureVariant, imageProvider),
                                intent,
                                countryCode,
                                flags.jetPlusExclusivePartnerOffersFeatureEnabled,
                            )
                        }
                    },
                    bottomBar = {
                        SearchBottomNavigationBar(
                            isLargeScreen,
                            viewModel,
                            stateMachine,
                            isSearchDeferred,
                            inputProcessors.filterIsInstance<BottomNavigationInputProcessor>().first(),
                        )
                    },
                ) { paddingValues ->
                    if (!isLargeScreen) {
                        // The phone body is the only one handed navController; both bodies receive
                        // the Scaffold paddingValues so their content clears the bars. The
                        // dish-search checks and image lookups are passed as bound method
                        // references, so calls go straight to dishSearchPresenter and
                        // imageProvider.
                        SearchScreenPhone(
                            flags,
                            navController,
                            viewModel,
                            stateMachine,
                            inputProcessors,
                            isSearchDeferred,
                            dishSearchPresenter::shouldDishSearchNoResultsViewBePresented,
                            dishSearchPresenter::shouldNoAllergenSearchSupportedViewBePresented,
                            dishSearchPresenter::shouldDishSearchNetworkErrorViewBePresented,
                            imageProvider::cuisineIconUri,
                            imageProvider::restaurantImageUri,
                            verticalImageLoader(flags.verticalNavigationFeatureVariant, imageProvider),
                            imageProvider::dishImageUri,
                            imageProvider::landingHeroImageUri,
                            paddingValues,
                            intent,
                            countryCode,
                        )
                    } else {
                        // Takes the same inputs as the phone body except navController, with flags
                        // in a different argument position, so edits to one call must be checked
                        // against the other.
                        SearchScreenTablet(
                            viewModel,
                            stateMachine,
                            inputProcessors,
                            isSearchDeferred,
                            flags,
                            dishSearchPresenter::shouldDishSearchNoResultsViewBePresented,
                            dishSearchPresenter::shouldNoAllergenSearchSupportedViewBePresented,
                            dishSearchPresenter::shouldDishSearchNetworkErrorViewBePresented,
                            imageProvider::cuisineIconUri,
                            imageProvider::restaurantImageUri,
                            verticalImageLoader(flags.verticalNavigationFeatureVariant, imageProvider),
                            imageProvider::dishImageUri,
                            imageProvider::landingHeroImageUri,
                            paddingValues,
                            intent,
                            countryCode,
                        )
                    }
                    // A new provider object is built on every recomposition, and its stateMachine
                    // is read once when the object is built, so it holds whatever
                    // stateMachine.orNull() returned in that composition.
                    SortByBottomSheet(
                        viewModel,
                        object : StateMachineProvider<SerpStateMachine> { override val stateMachine = stateMachine.orNull() },
                        isSearchDeferred,
                        inputProcessors.filterIsInstance<SortByBottomSheetInputProcessor>().first(),
                    )
                    // Composed on every recomposition for both screen sizes, like the sort sheet
                    // and info dialog; each receives the first processor of its own type from
                    // inputProcessors.
                    BrazeModalBottomSheet(
                        viewModel,
                        stateMachine,
                        isSearchDeferred,
                        inputProcessors.filterIsInstance<BrazePromotionsInputProcessor>().first(),
                    )
                    SearchResultsInfoDialog(
                        viewModel,
                        stateMachine,
                        isSearchDeferred,
                        inputProcessors.filterIsInstance<SearchResultsInfoDialogInputProcessor>().first(),
                    )
                    // Receives isLargeScreen and filterNavigator so navigation can differ by
                    // screen size, and navigateToIxteNix is passed through unchanged from the
                    // caller.
                    HandleInternalAndExternalNavigation(
                        viewModel,
                        stateMachine,
                        isSearchDeferred,
                        isLargeScreen,
                        filterNavigator,
                        inputProcessors.filterIsInstance<NavigationInputProcessor>().first(),
                        searchEntryPointAccessor,
                        countryCode,
                        navigateToIxteNix,
                    )
                    // With deferred search on, neither effect is composed, so the intent is never
                    // forwarded and resumes are never reported from here.
                    if (!isSearchDeferred) {
                        // Keyed on Unit, this starts once when it first enters composition and
                        // never restarts. Its block keeps the inputProcessors list from that
                        // composition, which on a first launch is built while the state machine is
                        // still not loaded.
                        LaunchedEffect(Unit) {
                            inputProcessors.filterIsInstance<SearchResultsInputProcessor>().first().onNewIntent(intent)
                        }
                        // Fires on each ON_RESUME while composed. A newly added lifecycle observer
                        // is brought up to the current state, so this also fires right after entry
                        // if the screen is already resumed.
                        LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
                            inputProcessors.filterIsInstance<SearchResultsInputProcessor>().first().onScreenResumed()
                        }
                    }
                }
            }
        }
    }
}

/**
 * The public entry point. The caller supplies the launching intent and the IxteNix navigation
 * callback, and Hilt provides the view model by default.
 */
@Composable
fun SearchScreenTopLevel(
    intent: Intent,
    navigateToIxteNix: () -> Unit,
    viewModel: SerpViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    // The !! throws if the composable is not hosted in an activity, so this screen cannot be
    // previewed or composed without one.
    val windowSizeClass = LocalActivity.current!!.rememberWindowSizeClass()
    val navController = rememberNavController()
    // Remembered against navController, so a new FilterNavigator is made only when the nav
    // controller instance changes.
    val filterNavigator = remember(navController) { FilterNavigator(navController) }
    // Any window size class other than Compact counts as large, so every non-Compact class gets
    // the tablet layout.
    val isLargeScreen = windowSizeClass != WindowSizeClass.Compact
    val searchEntryPointAccessor = rememberSearchEntryPointAccessor()
    // The remembered notLoaded value is overwritten on the next line in every composition, so
    // stateMachine always holds the latest result of initialiseStateMachine.
    var stateMachine by remember { mutableStateOf(notLoaded<SearchStateMachine>()) }
    stateMachine = initialiseStateMachine(intent, searchEntryPointAccessor)
    // Keyed on stateMachine among others, so when the machine changes from not loaded to loaded,
    // createAllHandlers runs again and a new processor list bound to the loaded machine replaces
    // the old one. viewModel is not a key, so a different view model alone does not rebuild the
    // list.
    val inputProcessors by remember(context, filterNavigator, isLargeScreen, searchEntryPointAccessor, stateMachine) {
        mutableStateOf(
            createAllHandlers(
                filterNavigator,
                isLargeScreen,
                viewModel,
                stateMachine,
                context,
                searchEntryPointAccessor.dishSearchPresenter(),
                searchEntryPointAccessor.searchTracker(),
                searchEntryPointAccessor.searchLogger(),
                searchEntryPointAccessor.deferredSearchFeature(),
                searchEntryPointAccessor.searchRepository(),
                searchEntryPointAccessor.locationProvider(),
                searchEntryPointAccessor.basketProvider(),
                searchEntryPointAccessor.restaurantListProvider(),
                searchEntryPointAccessor.analyticsProvider(),
                searchEntryPointAccessor.countryCode,
                searchEntryPointAccessor.promotedPlacementFeature().isFeatureEnabled(),
            ),
        )
    }
    // Reset to the new intent whenever the intent parameter changes; otherwise the same instance
    // is kept across recompositions.
    val currentIntent by remember(intent) { mutableStateOf(intent) }
    // This and the following flag reads run on every recomposition, so each flag reflects the
    // feature's current answer at that composition.
    val isDishSearchEnabled = searchEntryPointAccessor.dishSearchPresenter().isDishSearchEnabled()
    val isDishSearchFeatureEnabled = searchEntryPointAccessor.dishSearchFeature().isFeatureEnabled()
    val isDishResultsEnabled = searchEntryPointAccessor.dishSearchPresenter().isDishResultsEnabled()
    val isVerticalNavigationEnabled = searchEntryPointAccessor.verticalNavigationFeature().isVerticalNavigationEnabled()
    val verticalNavigationVariant = searchEntryPointAccessor.verticalNavigationFeature().variant()
    val searchBarVariant = searchEntryPointAccessor.searchBarFeature().variant()
    val layoutVariant = searchEntryPointAccessor.layoutFeature().variant()
    val isRunningUiTest = searchEntryPointAccessor.appComponentConfig.isRunningUiTest()
    // The screen was opened from the cuisine filter screen.
    val isFromCuisineFilter = currentIntent.readStringExtra("navigation") == "CuisineFilterScreen"
    val isCuisineCarouselEnabled = searchEntryPointAccessor.cuisineCarouselFeature().isFeatureEnabled()
    val isOffersCarouselEnabled = searchEntryPointAccessor.offersCarouselFeature().isFeatureEnabled()
    val isSfrvVerticalCarouselEnabled = searchEntryPointAccessor.sfrvVerticalCarouselFeature().isFeatureEnabled()
    val isRatingsEnabled = searchEntryPointAccessor.ratingsFeature().isFeatureEnabled()
    val isDeliveryFeesEnabled = searchEntryPointAccessor.deliveryFeesFeature().isFeatureEnabled()
    val isCollectionEnabled = searchEntryPointAccessor.collectionFeature().isFeatureEnabled()
    val isIxteNixAvailable = searchEntryPointAccessor.ixteNixFeature().isAvailable()
    val isPromotedPlacementEnabled = searchEntryPointAccessor.promotedPlacementFeature().isFeatureEnabled()
    val isSnowplowImpressionsEnabled = searchEntryPointAccessor.snowplowImpressionsFeature().isFeatureEnabled()
    // All arguments here and in SearchScreenFlags are positional, and many are Booleans, so
    // reordering a constructor parameter or swapping two lines still compiles but silently mixes
    // flags up.
    SearchScreen(
        isLargeScreen,
        SearchScreenFlags(
            isLargeScreen,
            isDishSearchEnabled,
            isDishSearchFeatureEnabled,
            isFromCuisineFilter,
            isVerticalNavigationEnabled,
            verticalNavigationVariant,
            searchBarVariant,
            layoutVariant,
            isRunningUiTest,
            isDishResultsEnabled,
            isCuisineCarouselEnabled,
            isOffersCarouselEnabled,
            isSfrvVerticalCarouselEnabled,
            isIxteNixAvailable,
            isRatingsEnabled,
            isDeliveryFeesEnabled,
            isCollectionEnabled,
            isPromotedPlacementEnabled,
            isSnowplowImpressionsEnabled,
        ),
        navController,
        filterNavigator,
        inputProcessors,
        viewModel,
        stateMachine,
        searchEntryPointAccessor.imageProvider,
        searchEntryPointAccessor.deferredSearchFeature().isFeatureEnabled(),
        searchEntryPointAccessor.dishSearchPresenter(),
        searchEntryPointAccessor,
        currentIntent,
        navigateToIxteNix,
        searchEntryPointAccessor.countryCode,
    )
}

// "variant_2" shows vertical images, every other variant shows vertical icons.
private fun verticalImageLoader(
    verticalNavigationFeatureVariant: String,
    imageProvider: DishImageProvider,
): suspend (VerticalImageRequest) -> String {
    // The match is exact. For example, "variant_2" returns the image lookup, while "variant_1" or
    // "Variant_2" fall through to the icon lookup.
    if (verticalNavigationFeatureVariant == "variant_2") {
        // Returned as a bound reference, so the loader keeps using this imageProvider instance.
        return imageProvider::verticalImageUri
    }
    return imageProvider::verticalIconUri
}

/**
 * Produces the state machine in two stages: an asynchronously built configuration, then a machine
 * created from it once. Callers see notLoaded until the configuration is ready.
 */
@Composable
private fun initialiseStateMachine(
    intent: Intent,
    searchEntryPointAccessor: SearchEntryPointAccessor,
): Loadable<SearchStateMachine> {
    // produceState has no keys, so the configuration is built once from the intent and accessor of
    // the first composition. A later intent change does not rebuild it.
    val stateMachineConfiguration by produceState(initialValue = notLoaded<StateMachineConfiguration>()) {
        value = loaded(createStateMachineConfiguration(intent, searchEntryPointAccessor))
    }
    // While the configuration coroutine has not yet assigned a value, this returns notLoaded
    // without touching rememberScoped.
    return if (stateMachineConfiguration.isNotLoaded()) {
        notLoaded()
    } else {
        // rememberScoped holds the created machine, so later compositions reuse it rather than
        // calling createStateMachine again. Because the lambda has no keys, a changed
        // configuration would not replace it.
        rememberScoped {
            stateMachineConfiguration.map { config -> createStateMachine(config, searchEntryPointAccessor) }
        }
    }
}
