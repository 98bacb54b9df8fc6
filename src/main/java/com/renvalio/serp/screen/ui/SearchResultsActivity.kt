/*
 * Hosts the search results screen as a Compose activity whose dependencies come from a
 * per-activity Dagger component built on top of the application component. onCreate may hand off
 * to a redirect and stop early; otherwise it injects fields, sets up edge-to-edge drawing and
 * builds the content. The composed content reads many feature flags into one SearchResultsConfig
 * and creates the input processors. Those processors are then reached by type from the retry
 * callback, the chat-assistant toggle and onNewIntent.
 */
package com.renvalio.serp.screen.ui

import actions.SearchActions
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import com.renvalio.app.HiltStyleActivity
import androidx.compose.runtime.remember
import androidx.lifecycle.lifecycleScope
import androidx.navigation.compose.rememberNavController
import appnavigation.AppNavigator
import cheekytuesday.CheekyTuesdayFeatureHelper
import com.renvalio.configuration.flags.feature.FeatureFlagManager
import com.renvalio.di.AppComponent
import com.renvalio.di.config.AppComponentConfig
import com.renvalio.di.managedComponent
import com.renvalio.serp.screen.viewmodel.SearchResultsViewModel
import com.renvalio.serp.screen.ui.SearchResultsViewModelFactory
import components.ComponentLookup.find as findComponent
import app.brand.CountryCode
import dishsearch.DishSearchFeatureHandler
import edgetoedge.enableLegacyAndroidEdgeToEdge
import features.CarouselSponsoredTagFeature
import features.FilterShortcutsFeature
import features.HideDishSearchProductPriceFeature
import features.LimitNumberOfRatingsFeature
import features.MinimiseCarouselDatapointsFeature
import features.OffersPlacementFeature
import features.PreferExistingLocationFeature
import features.SearchResultsInfoDialogFeature
import features.TextSearchAutocompleteFeature
import serpfeatures.VerticalNavigationFeature
import formatting.DistanceFormatter
import money.MoneyFormatter
import com.renvalio.imageprovider.ImageProvider
import injection.DaggerSearchResultsComponent
import inputprocessing.ChatAssistantInputProcessor
import app.serp.inputprocessor.InputProcessor
import inputprocessing.NewIntentInputProcessor
import inputprocessing.RetryInputProcessor
import inputprocessing.createInputProcessors
import intents.stringExtra
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import recentsearch.GetMostRecentSearchUseCase
import redirect.redirectedToHighestPermittedActivity
import resultsconfig.SearchResultsConfig
import resultsscreen.SearchResultsScreen
import theme.AppTheme
import windowsize.WindowWidthClass
import windowsize.calculateWindowWidthClass

class SearchResultsActivity : HiltStyleActivity() {

    @Inject
    lateinit var viewModelFactory: SearchResultsViewModelFactory

    @Inject
    lateinit var navigator: AppNavigator

    @Inject
    lateinit var featureFlagManager: FeatureFlagManager

    @Inject
    lateinit var preferExistingLocationFeature: PreferExistingLocationFeature

    @Inject
    lateinit var imageProvider: ImageProvider

    @Inject
    lateinit var dishSearchFeatureHandler: DishSearchFeatureHandler

    @Inject
    lateinit var cheekyTuesdayFeatureHelper: CheekyTuesdayFeatureHelper

    @Inject
    lateinit var getMostRecentSearchUseCase: GetMostRecentSearchUseCase

    @Inject
    lateinit var offersPlacementFeature: OffersPlacementFeature

    @Inject
    lateinit var searchResultsInfoDialogFeature: SearchResultsInfoDialogFeature

    @Inject
    lateinit var textSearchAutocompleteFeature: TextSearchAutocompleteFeature

    @Inject
    lateinit var verticalNavigationFeature: VerticalNavigationFeature

    @Inject
    lateinit var filterShortcutsFeature: FilterShortcutsFeature

    @Inject
    lateinit var moneyFormatter: MoneyFormatter

    @Inject
    lateinit var distanceFormatter: DistanceFormatter

    @Inject
    lateinit var countryCode: CountryCode

    @Inject
    lateinit var appComponentConfig: AppComponentConfig

    @Inject
    lateinit var hideDishSearchProductPriceFeature: HideDishSearchProductPriceFeature

    @Inject
    lateinit var limitNumberOfRatingsFeature: LimitNumberOfRatingsFeature

    @Inject
    lateinit var carouselSponsoredTagFeature: CarouselSponsoredTagFeature

    @Inject
    lateinit var minimiseCarouselDatapointsFeature: MinimiseCarouselDatapointsFeature

    /**
     * Assigned inside the composable content, not in onCreate. Code that runs before the first
     * composition must not read it unguarded.
     */
    private lateinit var inputProcessors: List<InputProcessor>

    /**
     * The factory is read only when viewModel is first accessed, so that access must come after
     * injection.
     */
    private val viewModel: SearchResultsViewModel by viewModels { viewModelFactory }

    /**
     * Builds the activity's Dagger component from the application's AppComponent, found through
     * findComponent and cast. The cast throws if the lookup returns another type.
     */
    private val componentLazy = managedComponent {
        DaggerSearchResultsComponent.builder()
            .appComponent(findComponent(application, AppComponent::class.java) as AppComponent)
            .activity(this)
            .build()
    }
    /**
     * component delegates to componentLazy, so injection goes through the object managedComponent
     * returns.
     */
    private val component by componentLazy

    @Suppress("EmptySuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        // When the redirect check reports true, onCreate returns at once. That path calls
        // super.onCreate only inside the lambda, with null in place of the saved state, and it
        // skips injection and content setup.
        if (redirectedToHighestPermittedActivity {
                super.onCreate(null)
            }) return

        // Injection must come before setUpSearchActivity, which reads viewModel and the injected
        // feature objects.
        component.inject(this)
        enableLegacyAndroidEdgeToEdge()

        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        // The activity cannot run without a launching intent. The content later reads its
        // "navigation" extra.
        intent ?: throw IllegalArgumentException("Search Result Screen started without initial arguments")

        setUpSearchActivity(savedInstanceState)
    }

    // Called when the running activity receives a new intent
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        lifecycleScope.launch {
            // Suspends until isReadyToAcceptNewIntentState emits true, ignoring any false values
            // emitted before it.
            viewModel.isReadyToAcceptNewIntentState().first { it }
            // Replaces the activity's intent, so later reads of intent, including the "navigation"
            // extra, see the new one.
            setIntent(intent)
            // first() throws NoSuchElementException if the list holds no NewIntentInputProcessor.
            inputProcessors.filterIsInstance<NewIntentInputProcessor>()
                .first()
                .onNewIntent()
        }
    }

    private fun setUpSearchActivity(savedInstanceState: Bundle?) {
        setContent {
            // Passes true on a fresh start and false when the activity is recreated with saved
            // state.
            AppTheme(savedInstanceState == null) {

                val windowSize = calculateWindowWidthClass(this)
                val navController = rememberNavController()
                val listNavigation = remember(navController) { SearchResultsNavigator(navController) }
                // Only the Compact width class gives false. Every other WindowWidthClass gives
                // true, which feeds both the processors and the screen.
                val listIsNotCompact: Boolean = (windowSize != WindowWidthClass.Compact)
                val viewModelState = viewModel
                // This assignment sits in composable code, so each recomposition of this block
                // replaces inputProcessors with a newly created list.
                inputProcessors = createInputProcessors(
                    listNavigation,
                    listIsNotCompact,
                    viewModelState,
                    this@SearchResultsActivity,
                    dishSearchFeatureHandler,
                    textSearchAutocompleteFeature,
                    preferExistingLocationFeature,
                    featureFlagManager,
                    getMostRecentSearchUseCase,
                    navigator,
                    moneyFormatter,
                    distanceFormatter,
                    countryCode,
                    savedInstanceState,
                )

                val enableSearchDishesButton = dishSearchFeatureHandler.isSearchDishesButtonEnabled()
                val enableSearchResultsInfoDialog = searchResultsInfoDialogFeature.isFeatureEnabled()

                val dishSearchEnabled = dishSearchFeatureHandler.isDishSearchEnabled()
                val verticalNavigationEnabled = verticalNavigationFeature.isVerticalNavigationEnabled()
                val verticalNavigationName = verticalNavigationFeature.getVerticalNavigationName()
                val filterShortcutsName = filterShortcutsFeature.getFilterShortcutsName()
                val offersPlacementName = offersPlacementFeature.getOffersPlacement()
                val isRunningUiTest = appComponentConfig.isRunningUiTest()

                val intentFilter = this.intent
                // True only when the "navigation" extra is exactly "CuisineFilterScreen". Any
                // other value gives false.
                val launchedFromFilter = (stringExtra(intentFilter, "navigation") == "CuisineFilterScreen")

                val limitNumberOfRatingsEnabled = limitNumberOfRatingsFeature.isFeatureEnabled()
                val hideDishSearchProductPriceEnabled = hideDishSearchProductPriceFeature.isFeatureEnabled()
                val carouselSponsoredTagEnabled = carouselSponsoredTagFeature.isFeatureEnabled()
                val minimiseCarouselCuisinesEnabled = minimiseCarouselDatapointsFeature.isCuisinesEnabled()
                val minimiseCarouselRatingEnabled = minimiseCarouselDatapointsFeature.isRatingEnabled()
                val minimiseCarouselPromotedEnabled = minimiseCarouselDatapointsFeature.isPromotedEnabled()
                val minimiseCarouselOffersEnabled = minimiseCarouselDatapointsFeature.isOffersEnabled()
                val minimiseCarouselTopRegionalEnabled = minimiseCarouselDatapointsFeature.isTopRegionalEnabled()
                val minimiseCarouselDeliveryFeeEnabled = minimiseCarouselDatapointsFeature.isDeliveryFeeEnabled()

                // The arguments are positional, so their order must match SearchResultsConfig's
                // constructor parameters. The carousel flags are passed with promoted before
                // cuisines, which differs from the order in which the values above are read.
                val buyerConfig =
                    SearchResultsConfig(
                        listIsNotCompact, enableSearchDishesButton, enableSearchResultsInfoDialog,
                        launchedFromFilter, verticalNavigationEnabled, verticalNavigationName,
                        filterShortcutsName, offersPlacementName, isRunningUiTest,
                        dishSearchEnabled, limitNumberOfRatingsEnabled,
                        hideDishSearchProductPriceEnabled,
                        carouselSponsoredTagEnabled,
                        minimiseCarouselPromotedEnabled,
                        minimiseCarouselCuisinesEnabled,
                        minimiseCarouselRatingEnabled,
                        minimiseCarouselOffersEnabled,
                        minimiseCarouselTopRegionalEnabled,
                        minimiseCarouselDeliveryFeeEnabled,
                    )

                SearchResultsScreen(
                    listIsNotCompact = listIsNotCompact,
                    buyerConfig = buyerConfig,
                    navController = navController,
                    inputProcessor = inputProcessors,
                    viewLifeCycle = this@SearchResultsActivity.lifecycle,
                    viewModel = viewModelState,
                    imageProvider = imageProvider,
                    invokeInputProcessorOnRetry = {
                        if (::inputProcessors.isInitialized) {
                            // Only the first RetryInputProcessor in the list is invoked.
                            inputProcessors.filterIsInstance<RetryInputProcessor>().first().onRetry()
                        }
                    },
                    cheekyTuesdayFeatureHelper = cheekyTuesdayFeatureHelper,
                    dishSearchFeatureHandler = dishSearchFeatureHandler,
                    searchActions = SearchActions(
                        navigateToRestaurantListScreen = listNavigation::navigateToRestaurantListScreen,
                        onEnableActivatedChanged = (
                            inputProcessors
                                .filterIsInstance<ChatAssistantInputProcessor>()
                                .first()
                            )::ixteNixActivated
                    )
                )
            }
        }
    }
}
