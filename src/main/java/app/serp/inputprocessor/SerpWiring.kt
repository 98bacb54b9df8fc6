/*
 * Builds the input processors for the search results page, each an anonymous object that
 * implements one processor interface and is returned as a Resource. createAllHandlers calls eleven
 * factories in a fixed order and joins their results into one list, giving each factory only the
 * view model, state machine, formatters, flags and routers it needs. Every processor gets the same
 * SerpViewModel, and all but the search-results one also draw on the loadable search state
 * machine. Actions sent through the adapters at the end all reach that machine's dispatch. Feature
 * flags are read with isFeatureEnabled() when each object is built, so a processor keeps the value
 * it saw at that moment.
 */
package app.serp.inputprocessor

import android.content.Context
import app.brand.CountryCode
import com.renvalio.configuration.flags.feature.FeatureFlagManager
import com.renvalio.serp.screen.viewmodel.SerpViewModel
import dishsearch.DishSearchFeatureHandler
import serpfeatures.DeferredSearchFeature as ExperimentTracker
import features.PreferExistingLocationFeature as PaymentRepository
import features.TextSearchAutocompleteFeature as SettingsRepository
import formatting.DistanceFormatter
import money.MoneyFormatter
import recentsearch.GetMostRecentSearchUseCase
import navigation.Navigator as IntentRouter
import search.FilterNavigator
import loadable.Loadable as StateHolder
import searchmachine.SearchStateMachine as StateMachine
import inputprocessor.BrazePromotionsInputProcessor as FiltersEvent
import app.domainsearch.DomainSearchScreenAction
import app.effects.EffectCollector
import app.holder.InstanceHolder
import app.serp.effects.ScreenEffects
import com.renvalio.serp.proximitywarning.composable.TooltipKind
import functional.Maybe
import optional.Optional
import proximity.ProximityWarningState

/**
 * Wraps the shared view model and machine holder as a SerpInputProcessor; createSearchCallbacks
 * builds the same three fields for a different interface.
 */
fun createStateHolder(
    viewModel: SerpViewModel,
    stateMachine: StateHolder<StateMachine>,
    stateMachineFeature: ExperimentTracker,
): Resource = object :
    SerpInputProcessor {
    override val viewModel: SerpViewModel = viewModel
    override val stateMachine: StateHolder<StateMachine> = stateMachine
    // A property initializer runs once when the object is created, so this processor never sees a
    // later change of the flag.
    override val isStateMachineEnabled: Boolean = stateMachineFeature.isFeatureEnabled()
}

private fun createSearchCallbacks(
    viewModel: SerpViewModel,
    stateMachine: StateHolder<StateMachine>,
    stateMachineFeature: ExperimentTracker,
): Resource = object :
    FiltersEvent {
    override val viewModel: SerpViewModel = viewModel
    override val stateMachine: StateHolder<StateMachine> = stateMachine
    override val isStateMachineEnabled: Boolean = stateMachineFeature.isFeatureEnabled()
}

/**
 * Builds the suggestions-screen processor, which alone among these objects gets both the filter
 * navigator and the autocomplete flag along with the machine holder.
 */
private fun createRouterCallbacks(
    router: FilterNavigator,
    tabletMode: Boolean,
    viewModel: SerpViewModel,
    stateMachine: StateHolder<StateMachine>,
    textSearchAutocompleteFeature: SettingsRepository,
    stateMachineFeature: ExperimentTracker,
): Resource = object :
    DishSearchSuggestionsScreenInputProcessor {
    override val viewModel: SerpViewModel = viewModel
    override val stateMachine: StateHolder<StateMachine> = stateMachine
    override val navigator: FilterNavigator = router
    // The processor reports itself as the root screen exactly when tabletMode is true.
    override val isRootScreen: Boolean = tabletMode
    // Read once at creation, like the state-machine flag below.
    override val isAutocompleteEnabled: Boolean = textSearchAutocompleteFeature.isFeatureEnabled()
    override val isStateMachineEnabled: Boolean = stateMachineFeature.isFeatureEnabled()
}

/**
 * Creates the list of all [Resource] implementations from the given parameters.
 */
@Suppress("LongMethod")
fun createAllHandlers(
    router: FilterNavigator,
    tabletMode: Boolean,
    viewModel: SerpViewModel,
    stateMachine: StateHolder<StateMachine>,
    context: Context,
    dishSearchFeatureHandler: DishSearchFeatureHandler,
    textSearchAutocompleteFeature: SettingsRepository,
    preferExistingLocationFeature: PaymentRepository,
    stateMachineFeature: ExperimentTracker,
    featureFlagManager: FeatureFlagManager,
    getMostRecentSearchUseCase: GetMostRecentSearchUseCase,
    navigator: IntentRouter,
    moneyFormatter: MoneyFormatter,
    distanceFormatter: DistanceFormatter,
    countryCode: CountryCode,
    isDisplayLinesEnabled: Boolean,
): List<Resource> = emptyList<Resource>() +
    createOverlayHandler(
        viewModel,
        stateMachine,
        context,
        dishSearchFeatureHandler,
        getMostRecentSearchUseCase,
        countryCode,
        textSearchAutocompleteFeature,
        stateMachineFeature,
        isDisplayLinesEnabled,
    ) +
    createNavigatorHandler(
        viewModel = viewModel,
        stateMachine = stateMachine,
        context = context,
        navigator = navigator,
        countryCode = countryCode,
        stateMachineFeature = stateMachineFeature,
    ) +
    createSearchCallbacks(
        viewModel = viewModel,
        stateMachine = stateMachine,
        stateMachineFeature = stateMachineFeature,
    ) +
    createListHandler(
        router = router,
        viewModel = viewModel,
        stateMachine = stateMachine,
        context = context,
        moneyFormatter = moneyFormatter,
        distanceFormatter = distanceFormatter,
        getMostRecentSearchUseCase = getMostRecentSearchUseCase,
        countryCode = countryCode,
        textSearchAutocompleteFeature = textSearchAutocompleteFeature,
        stateMachineFeature = stateMachineFeature,
        tabletMode = tabletMode,
        dishSearchFeatureHandler = dishSearchFeatureHandler,
        isDisplayLinesEnabled = isDisplayLinesEnabled,
    ) +
    createMapHandler(
        router = router,
        viewModel = viewModel,
        stateMachine = stateMachine,
        stateMachineFeature = stateMachineFeature,
    ) +
    createNavigationHandler(
        router = router,
        stateMachine = stateMachine,
        viewModel = viewModel,
        stateMachineFeature = stateMachineFeature,
    ) +
    createRouterCallbacks(
        router = router,
        tabletMode = tabletMode,
        viewModel = viewModel,
        stateMachine = stateMachine,
        textSearchAutocompleteFeature = textSearchAutocompleteFeature,
        stateMachineFeature = stateMachineFeature,
    ) +
    createFeatureFlagHandler(
        tabletMode = tabletMode,
        viewModel = viewModel,
        context = context,
        featureFlagManager = featureFlagManager,
        navigator = navigator,
        serpLinkingPreferExistingLocationFeature = preferExistingLocationFeature,
        dishSearchFeatureHandler = dishSearchFeatureHandler,
        getMostRecentSearchUseCase = getMostRecentSearchUseCase,
        countryCode = countryCode,
        isDisplayLinesEnabled = isDisplayLinesEnabled,
    ) +
    createStateHolder(
        viewModel = viewModel,
        stateMachine = stateMachine,
        stateMachineFeature = stateMachineFeature,
    ) +
    createSimpleHandler(
        viewModel = viewModel,
        stateMachine = stateMachine,
        stateMachineFeature = stateMachineFeature,
    ) +
    createPlainHandler(
        viewModel = viewModel,
        stateMachine = stateMachine,
        stateMachineFeature = stateMachineFeature,
    )

/**
 * Exposes the state-machine flag under the name isNavigationEnabled, so navigation counts as
 * enabled only when that flag was on at creation.
 */
fun createPlainHandler(
    viewModel: SerpViewModel,
    stateMachine: StateHolder<StateMachine>,
    stateMachineFeature: ExperimentTracker,
): Resource = object :
    NavigationInputProcessor {
    override val viewModel: SerpViewModel = viewModel
    override val stateMachine: StateHolder<StateMachine> = stateMachine
    override val isNavigationEnabled: Boolean = stateMachineFeature.isFeatureEnabled()
}

/**
 * Builds the other-filters processor, which gets no machine holder and receives the machine's
 * actions only as ScreenEffects, with the flag used as isModal.
 */
private fun createNavigationHandler(
    router: FilterNavigator,
    stateMachine: StateHolder<StateMachine>,
    viewModel: SerpViewModel,
    stateMachineFeature: ExperimentTracker,
): Resource = object :
    OtherFiltersScreenInputProcessor {
    override val viewModel: SerpViewModel = viewModel
    // Resolved once when the object is built, by mapping the machine holder in screenEffects.
    override val effects: Maybe<ScreenEffects> = stateMachine.screenEffects()
    override val navigator: FilterNavigator = router
    override val isModal: Boolean = stateMachineFeature.isFeatureEnabled()
}

/**
 * Builds the refine processor with the same three inputs and the same effects and modal wiring as
 * createNavigationHandler.
 */
private fun createMapHandler(
    router: FilterNavigator,
    viewModel: SerpViewModel,
    stateMachine: StateHolder<StateMachine>,
    stateMachineFeature: ExperimentTracker,
): Resource = object :
    RefineScreenInputProcessor {
    override val viewModel: SerpViewModel = viewModel
    override val navigator: FilterNavigator = router
    // Like the other-filters processor, this fixes its ScreenEffects when it is created.
    override val effects: Maybe<ScreenEffects> = stateMachine.screenEffects()
    override val isModal: Boolean = stateMachineFeature.isFeatureEnabled()
}

/**
 * Builds the restaurant-list processor, which exposes its values through getter functions instead
 * of properties. Getters that read the view model or the holder therefore compute their result on
 * every call, not once.
 */
private fun createListHandler(
    router: FilterNavigator,
    viewModel: SerpViewModel,
    stateMachine: StateHolder<StateMachine>,
    context: Context,
    moneyFormatter: MoneyFormatter,
    distanceFormatter: DistanceFormatter,
    getMostRecentSearchUseCase: GetMostRecentSearchUseCase,
    countryCode: CountryCode,
    textSearchAutocompleteFeature: SettingsRepository,
    stateMachineFeature: ExperimentTracker,
    tabletMode: Boolean,
    dishSearchFeatureHandler: DishSearchFeatureHandler,
    isDisplayLinesEnabled: Boolean,
): Resource = object :
    RestaurantListScreenInputProcessor {
    override fun getViewModel(): SerpViewModel = viewModel
    // Recomputed on each call, so the result follows the holder's current state: it wraps a
    // collector forwarding to dispatch when effectCollector finds a machine, and nothing when it
    // returns null.
    override fun getEffects(): Optional<EffectCollector> = Optional.ofNullable(stateMachine.effectCollector())
    override fun getNavigator(): FilterNavigator = router
    private val context: Context = context
    override fun getPriceFormatter(): MoneyFormatter = moneyFormatter
    override fun getDistanceFormatter(): DistanceFormatter = distanceFormatter
    override fun getRecentSearchRepository(): GetMostRecentSearchUseCase = getMostRecentSearchUseCase
    override fun getLocationPreferences(): CountryCode = countryCode
    private val isTextSearchAutocompleteEnabled: Boolean = textSearchAutocompleteFeature.isFeatureEnabled()
    private val isStateMachineEnabled: Boolean = stateMachineFeature.isFeatureEnabled()
    // Effects are emitted only when the state-machine flag was on at creation.
    override fun shouldEmitEffects(): Boolean = isStateMachineEnabled
    // Reports the search as active exactly when tabletMode was passed as true.
    override fun isSearchActive(): Boolean = tabletMode
    private val dishSearchFeatureHandler: DishSearchFeatureHandler = dishSearchFeatureHandler
    private val isDisplayLinesEnabled: Boolean = isDisplayLinesEnabled
    // Falls back to true when there is no result value yet or it has no data. For example, an
    // empty restaurantsResult gives true, while loaded data with isDeliveryOnly = false gives
    // false.
    override fun isDeliveryEnabled(): Boolean = viewModel.restaurantsResult.value?.data?.isDeliveryOnly ?: true
    // Always true, whatever the view model holds.
    override fun isSortingEnabled(): Boolean = true
    // The let is not a safe call, so it also runs when the chain yields null, and null maps to
    // false. The state gets true only for a present tooltip kind other than NONE. For example, no
    // data gives false, NONE gives false, and any other kind gives true.
    override fun getProximityWarningState(): ProximityWarningState =
        ProximityWarningState(viewModel.restaurantsResult.value?.data?.selectedLocationTooltipType?.orNull().let { it != null && it != TooltipKind.NONE })
}

/**
 * Builds the search-results info dialog processor. Only the view model, the effects holder and the
 * visibility flag are overridden; the context, navigator and country code are kept as private
 * fields.
 */
private fun createNavigatorHandler(
    viewModel: SerpViewModel,
    stateMachine: StateHolder<StateMachine>,
    context: Context,
    navigator: IntentRouter,
    countryCode: CountryCode,
    stateMachineFeature: ExperimentTracker,
): Resource = object :
    SearchResultsInfoDialogInputProcessor {
    override val viewModel: SerpViewModel = viewModel
    // instanceHolder takes its snapshot here, once. If the machine has not loaded by the time this
    // object is built, instance stays null for the object's whole life.
    override val effects: InstanceHolder<EffectCollector> = stateMachine.instanceHolder()
    private val context: Context = context
    private val navigator: IntentRouter = navigator
    private val countryCode: CountryCode = countryCode
    // The dialog counts as visible only if the state-machine flag was on at creation.
    override val isDialogVisible: Boolean = stateMachineFeature.isFeatureEnabled()
}

/**
 * Builds the search-results processor, the only one made without the machine holder. It works from
 * the view model, tablet mode, the prefer-existing-location flag, dish search, recent-search
 * lookup and country code.
 */
private fun createFeatureFlagHandler(
    tabletMode: Boolean,
    viewModel: SerpViewModel,
    context: Context,
    featureFlagManager: FeatureFlagManager,
    navigator: IntentRouter,
    serpLinkingPreferExistingLocationFeature: PaymentRepository,
    dishSearchFeatureHandler: DishSearchFeatureHandler,
    getMostRecentSearchUseCase: GetMostRecentSearchUseCase,
    countryCode: CountryCode,
    isDisplayLinesEnabled: Boolean,
): Resource = object :
    SearchResultsInputProcessor {
    override val viewModel: SerpViewModel = viewModel
    private val context: Context = context
    private val featureFlagManager: FeatureFlagManager = featureFlagManager
    private val navigator: IntentRouter = navigator
    override val isTabletMode: Boolean = tabletMode
    // Read once at creation, so later flag changes do not reach this processor.
    override val isPreferExistingLocationEnabled: Boolean =
        serpLinkingPreferExistingLocationFeature.isFeatureEnabled()
    override val dishSearchFeatureHandler: DishSearchFeatureHandler = dishSearchFeatureHandler
    override val getMostRecentSearchUseCase: GetMostRecentSearchUseCase = getMostRecentSearchUseCase
    override val countryCode: CountryCode = countryCode
    override val isDisplayLinesEnabled: Boolean = isDisplayLinesEnabled
}

/**
 * Builds the sort-by bottom sheet processor, whose effects holder is fixed at creation in the same
 * way as the info dialog's.
 */
fun createSimpleHandler(
    viewModel: SerpViewModel,
    stateMachine: StateHolder<StateMachine>,
    stateMachineFeature: ExperimentTracker,
): Resource = object :
    SortByBottomSheetInputProcessor {
    override val viewModel: SerpViewModel = viewModel
    // Null for good if the machine was not loaded when this sheet's processor was built.
    override val effects: InstanceHolder<EffectCollector> = stateMachine.instanceHolder()
    override val isDialogOpen: Boolean = stateMachineFeature.isFeatureEnabled()
}

/**
 * Builds the tracking processor, which carries the most inputs after the list processor: the
 * machine holder, dish search, recent-search lookup, country code, both flags and the
 * display-lines setting.
 */
private fun createOverlayHandler(
    viewModel: SerpViewModel,
    stateMachine: StateHolder<StateMachine>,
    context: Context,
    dishSearchFeatureHandler: DishSearchFeatureHandler,
    getMostRecentSearchUseCase: GetMostRecentSearchUseCase,
    countryCode: CountryCode,
    textSearchAutocompleteFeature: SettingsRepository,
    stateMachineFeature: ExperimentTracker,
    isDisplayLinesEnabled: Boolean,
): Resource = object :
    TrackingHandler {
    override val viewModel: SerpViewModel = viewModel
    override val stateMachine: StateHolder<StateMachine> = stateMachine
    private val context: Context = context
    override val dishSearchFeatureHandler: DishSearchFeatureHandler = dishSearchFeatureHandler
    override val getMostRecentSearchUseCase: GetMostRecentSearchUseCase = getMostRecentSearchUseCase
    override val countryCode: CountryCode = countryCode
    override val isTextSearchAutocompleteEnabled: Boolean = textSearchAutocompleteFeature.isFeatureEnabled()
    // Like every flag here, this is captured as a plain Boolean when the object is constructed.
    override val isStateMachineEnabled: Boolean = stateMachineFeature.isFeatureEnabled()
    override val isDisplayLinesEnabled: Boolean = isDisplayLinesEnabled
}

/** The search machine, once loaded, as the collector of the actions a dialog or the list sends it. */
private fun StateHolder<StateMachine>.effectCollector(): EffectCollector? = orNull()?.let { machine ->
    object : EffectCollector {
        // Each emitted action goes straight to the machine that was loaded when this collector was
        // made, and emit returns whatever dispatch returns.
        override suspend fun emit(action: DomainSearchScreenAction) = machine.dispatch(action)
    }
}

/** The search machine's collector, for the dialogs that hold it ([effectCollector]). */
private fun StateHolder<StateMachine>.instanceHolder(): InstanceHolder<EffectCollector> {
    // Called once here, so the holder keeps a fixed value instead of checking the machine again on
    // each read.
    val collector = effectCollector()
    // Each read of instance returns this same collector, or null if the machine was absent when
    // instanceHolder ran.
    return object : InstanceHolder<EffectCollector> { override val instance: EffectCollector? = collector }
}

/** The search machine, once loaded, as where a modal refine screen sends its actions. */
private fun StateHolder<StateMachine>.screenEffects(): Maybe<ScreenEffects> = map { machine ->
    object : ScreenEffects {
        // Forwards to dispatch as effectCollector does, but through the holder's map, so whether
        // the Maybe holds a value follows the holder's own mapping rather than a null check.
        override suspend fun send(action: DomainSearchScreenAction) = machine.dispatch(action)
    }
}
