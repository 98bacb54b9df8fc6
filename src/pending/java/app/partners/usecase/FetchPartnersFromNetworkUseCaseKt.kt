/*
 * Turns the current search screen state into a partner search request, runs that request, and maps
 * the outcome into the next search state. The public entry point first derives a PartnerFetchData
 * snapshot from a Loading, ShowContent or ShowError state on the default dispatcher. It then hands
 * that snapshot to fetchPartners on the io dispatcher, which reads feature flags and a
 * build-dependent setting before delegating to fetchRestaurants with the injected API call
 * functions. The resulting Result is folded on the default dispatcher: a call failure becomes a
 * ShowError tagged by failure kind, a response with no verticals becomes a ShowError, and anything
 * else becomes a ShowContent with fresh sub-states. The same PartnerFetchData instance feeds both
 * the request and the state builder, so the new state echoes the location, tenant, language and
 * text search values the request was made with.
 */
package app.partners.usecase

import app.coroutines.CoroutineDispatchers
import app.domainsearch.SearchState
import app.domainsearch.SearchState.ShowContent
import app.domainsearch.SearchState.ShowError
import app.functional.Optional
import app.functional.Result
import app.functional.extensions.fold
import app.functional.extensions.mapOr
import app.functional.extensions.none
import app.functional.extensions.orDefault
import app.functional.extensions.some
import app.network.NetworkCallError
import app.partnerlist.state.AppLanguage
import app.partnerlist.state.BuildType
import app.partnerlist.state.DeliveryCollectionToggleMode
import app.partnerlist.state.ErrorSource
import app.partnerlist.state.FeatureFlags
import app.partnerlist.state.InitialFiltersSelection
import app.partnerlist.state.OneShotEvent
import app.partnerlist.state.PartnerFetchData
import app.partnerlist.state.SearchErrorDetails
import app.partnerlist.state.SearchResultItem
import app.partnerlist.state.ShowVerticalNavigationVariant
import app.partnerlist.state.SuggestionsInput
import app.partnerlist.state.TextSearchUserInput
import app.promobanner.TextSearchSuggestion
import app.prompts.getSmartSearchPrompts
import app.restaurant.PartnerUniqueName
import app.restaurant.SearchResponse
import app.restaurant.SmartSearchPrompt
import app.search.SearchRequestFactory
import app.search.fetchRestaurants
import app.sorting.SortingType
import app.statemachine.ChangedState
import app.statemachine.State
import app.storage.KeyValueRepository
import app.toggles.TogglesState
import app.userstate.CheckStatus
import app.userstate.RecentSearch
import app.verticals.getSelectedVerticalId
import app.verticals.resolveSelection
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiRestaurantSearchResponse
import com.renvalio.serp.shared.api.model.textsearch.ApiTextSearchResponse
import com.renvalio.serp.shared.filtering.getCuisineFilters
import com.renvalio.serp.shared.filtering.getOfferAndCampaignFilters
import com.renvalio.serp.shared.filtering.getRefinementFilters
import kotlinx.coroutines.withContext
import options.AppLanguageCode
import options.BrandedExperienceEnabled
import options.ConversationId
import options.FulfilmentType
import options.IncludeTestPartners
import options.Instant2
import options.Location
import options.ParsingError
import options.SearchQuery
import options.SearchRequestKey
import options.Tenant
import options.UnifiedTopRankEnabled
import options.UseLocationSlug
import promotions.PromotionsState
import suggestions.textsearch.SuggestionsState
import tracking.ErrorDetails
import tracking.ErrorType
import tracking.toErrorEvent

/**
 * Builds the PromotionsState that buildContentState gives each new ShowContent: no expanded
 * carousel filters and no pending fetch event, so promotions from an earlier screen are not
 * carried over.
 */
private fun createEmptyPartnerList(): PromotionsState {
	return PromotionsState(
		expandedCarouselFilters = emptyList(),
		fetchEvent = none()
	)
}

/**
 * Builds the SuggestionsState for a fresh ShowContent: text search off, empty query and
 * suggestions input, and no suggestions. This is separate from the text search values in
 * filtersState, which buildContentState copies from PartnerFetchData, so the two can differ after
 * a fetch.
 */
private fun createDefaultFilterState(): SuggestionsState {
	return SuggestionsState(
		isTextSearchActivated = false,
		textSearchQuery = TextSearchUserInput(""),
		textSearchSuggestionsInput = SuggestionsInput(""),
		textSearchSuggestions = emptyList()
	)
}

/**
 * Builds the TogglesState stored in ShowContent.pagination: an empty one-shot banner event, the
 * bottom sheet hidden and no highlight animation, so a reload never replays a banner or animation
 * from the previous content.
 */
private fun createDefaultPagination(): TogglesState {
	return TogglesState(
		bannerShownEvent = OneShotEvent.empty(),
		isNonModalBottomSheetVisible = false,
		showToggleHighlightAnimation = false
	)
}

/**
 * Produces the ShowError used when the call succeeded but returned no verticals. It copies the
 * screen context from data so the error screen keeps the user's address, mode and query. It tags
 * the failure as ErrorSource.OTHER with the fixed message NoVerticalsError, and leaves
 * searchErrorDetails empty because there is no server error code.
 */
private fun createNoPartnersState(data : PartnerFetchData): SearchState.ShowError {
	return SearchState.ShowError(
		location = data.location,
		formattedSearchAddress = data.formattedSearchAddress,
		deliveryCollectionToggleMode = data.deliveryCollectionToggleMode,
		tenant = data.tenant,
		isTextSearchActivated = data.isTextSearchActivated,
		textSearchQuery = data.textSearchQuery,
		textSearchQuerySource = data.textSearchQuerySource,
		appLanguage = data.appLanguage,
		errorSource = ErrorSource.OTHER,
		errorDetails = ErrorDetails(
			message = "NoVerticalsError",
			type = ErrorType.OTHER
		),
		searchErrorDetails = none()
	)
}


/**
 * Unpacks PartnerFetchData and FeatureFlags into the separate arguments fetchRestaurants takes and
 * returns its Result untouched, so any NetworkCallError from the injected API functions reaches
 * buildSearchResultState as is. An empty currentTime or currentTimeZone is replaced by
 * SearchRequestFactory.defaultSearchTag() or defaultSearchKey() before the call. buildContentState
 * uses the same defaultSearchTag fallback, so the request and the resulting state agree on the
 * time when none is given.
 */
private suspend fun fetchPartners(
    data : PartnerFetchData ,
    featureFlags : FeatureFlags ,
    buildType : BuildType ,
    keyValueRepository : KeyValueRepository ,
    performRestaurantSearchApiCallUsingPostalCodeOrLocationSlug : suspend (Location.PostalCode , FulfilmentType , Tenant , AppLanguageCode , ShowVerticalNavigationVariant , IncludeTestPartners , UseLocationSlug , UnifiedTopRankEnabled , BrandedExperienceEnabled) -> Result < NetworkCallError , Pair < ApiRestaurantSearchResponse , ConversationId > > ,
    performRestaurantSearchApiCallUsingLatLng : suspend (Location.LatLng2 , FulfilmentType , Tenant , AppLanguageCode , ShowVerticalNavigationVariant , IncludeTestPartners , UnifiedTopRankEnabled , BrandedExperienceEnabled) -> Result < NetworkCallError , Pair < ApiRestaurantSearchResponse , ConversationId > > ,
    performTextSearchApiCall : suspend (query : SearchQuery, latLng : Location.LatLng2, tenant : Tenant, appLanguageCode : AppLanguageCode, includeTestPartnersTag : IncludeTestPartners, unifiedTopRankEnabled : UnifiedTopRankEnabled) -> Result < NetworkCallError , Pair < ApiTextSearchResponse , ConversationId > > ,
    logRestaurantsParsingErrors: suspend (Set<ParsingError>) -> Unit,
    currentTime : Optional <Instant2> ,
    currentTimeZone: Optional <SearchRequestKey>,
    coroutineDispatchers: CoroutineDispatchers,
): Result <NetworkCallError , SearchResponse >{
		val location: Location = data.location
		val textSearchQuery = data.textSearchQuery
		val tenant: Tenant = data.tenant
		// Only the language code is wrapped for the request; the full AppLanguage stays in data
		// and is echoed into the next state by the builders below.
		val appLanguageCode: AppLanguageCode = AppLanguageCode(data.appLanguage.code)
		val showVerticalNavigationVariant: ShowVerticalNavigationVariant = featureFlags.verticalNavigationVariant
		// Computed inside the io context that the caller set up, since fetchPartners runs there;
		// the dispatchers are still handed down so the non-debug path can pass them on to
		// getIncludeTestPartners.
		val containsDeliveryListInRestaurantResponse: Boolean = isNetworkCheckRequired(
			buildType = buildType,
			keyValueRepository = keyValueRepository,
			coroutineDispatchers = coroutineDispatchers
		)
		// These three flags are read from featureFlags once per fetch, so a flag change only
		// affects the next call, not a request already under way.
		val useLocationSlug: UseLocationSlug = featureFlags.useLocationSlug
		val unifiedTopRankEnabled: UnifiedTopRankEnabled = featureFlags.unifiedTopRankEnabled
		val brandedExperienceEnabled: BrandedExperienceEnabled = featureFlags.brandedExperienceEnabled

		// Fetch data
		return fetchRestaurants(
			location = location,
			textSearchQuery = textSearchQuery,
			isDelivery = data.deliveryCollectionToggleMode.toBoolean(),
			tenant = tenant,
			appLanguageCode = appLanguageCode,
			showVerticalNavigationVariant = showVerticalNavigationVariant,
			containsDeliveryListInRestaurantResponse = containsDeliveryListInRestaurantResponse,
			useLocationSlug = useLocationSlug,
			unifiedTopRankEnabled = unifiedTopRankEnabled,
			brandedExperienceEnabled = brandedExperienceEnabled,
			performRestaurantSearchApiCallUsingPostalCodeOrLocationSlugFunction =performRestaurantSearchApiCallUsingPostalCodeOrLocationSlug,
			performRestaurantSearchApiCallUsingLatLng = performRestaurantSearchApiCallUsingLatLng,
			performTextSearchApiCall = performTextSearchApiCall,
			logRestaurantsParsingErrorsFunction = logRestaurantsParsingErrors,
			partnersWithDroneDelivery = data.partnersWithDroneDelivery,
			maybeCurrentTime = currentTime.mapOr(default = SearchRequestFactory.defaultSearchTag()) { it },
			maybeCurrentTimeZone = currentTimeZone.mapOr(default = SearchRequestFactory.defaultSearchKey()) { it }
		)
}

/**
 * Runs one full fetch cycle and returns the incoming state overridden by the outcome. The three
 * withContext blocks must run in this order because the PartnerFetchData built first is read both
 * by the request and by the state builder. A NetworkCallError returned by the API functions is
 * turned into a ShowError rather than propagated, so a failed call still yields a ChangedState.
 */
suspend fun fetchPartnersAndSwitchToShowContentOrShowErrorState(state: State<out SearchState>,
																isPartnerListRefreshing: Boolean,
																featureFlags: FeatureFlags,
																buildType: BuildType,
																appLanguage: AppLanguage,
																keyValueRepository: KeyValueRepository,
																performRestaurantSearchApiCallUsingPostalCodeOrLocationSlug: suspend (Location.PostalCode, FulfilmentType, Tenant, AppLanguageCode, ShowVerticalNavigationVariant, IncludeTestPartners, UseLocationSlug, UnifiedTopRankEnabled, BrandedExperienceEnabled) -> Result<NetworkCallError, Pair<ApiRestaurantSearchResponse, ConversationId>>,
																performRestaurantSearchApiCallUsingLatLng: suspend (Location.LatLng2, FulfilmentType, Tenant, AppLanguageCode, ShowVerticalNavigationVariant, IncludeTestPartners, UnifiedTopRankEnabled, BrandedExperienceEnabled) -> Result<NetworkCallError, Pair<ApiRestaurantSearchResponse, ConversationId>>,
																performTextSearchApiCall: suspend (query: SearchQuery, latLng: Location.LatLng2, tenant: Tenant, appLanguageCode: AppLanguageCode, includeTestPartnersTag: IncludeTestPartners, unifiedTopRankEnabled: UnifiedTopRankEnabled) -> Result<NetworkCallError, Pair<ApiTextSearchResponse, ConversationId>>,
																logRestaurantsParsingErrors: suspend (Set<ParsingError>) -> Unit,
																getSearchResultItems: suspend () -> Map<PartnerUniqueName, SearchResultItem>,
																currentTime: Optional<Instant2>,
																currentTimeZone: Optional<SearchRequestKey>,
																coroutineDispatchers: CoroutineDispatchers,
																listComponentIdGenerator: () -> String,
																getPromoBannerSuggestionState: () -> Optional<TextSearchSuggestion>,
																recentSearch: Optional<RecentSearch>,
): ChangedState<out SearchState>{
	// Computed on the default dispatcher before any network work; both fetchPartners and
	// buildSearchResultState read this same value.
	val partnerFetchData: PartnerFetchData = withContext(coroutineDispatchers.default) {
		// Only the keys of the map from getSearchResultItems are kept; the SearchResultItem values
		// are not used here. An empty map gives an empty set, which is passed through to
		// fetchRestaurants as partnersWithDroneDelivery.
		val partnersWithDroneDelivery: Set<PartnerUniqueName> = getSearchResultItems().keys
		val smartSearchPromptFeatureEnabled = featureFlags.smartSearchPromptFeatureEnabled
		// This holds the function itself, not its result: getPromoBannerSuggestionState is not
		// invoked here, so getSmartSearchPrompts receives the provider and decides whether to call
		// it.
		val promoBannerSuggestions = getPromoBannerSuggestionState
		// The resulting Optional is stored in PartnerFetchData and later copied unchanged into
		// ShowContent.smartSearchPrompts.
		val smartSearchPrompts = getSmartSearchPrompts(smartSearchPromptFeatureEnabled, promoBannerSuggestions)

		toPartnersData(state, partnersWithDroneDelivery, isPartnerListRefreshing, appLanguage, smartSearchPrompts, recentSearch)
	}

	// The request runs on the io dispatcher; failures that the API functions report come back
	// inside the Result rather than as exceptions.
	val searchApiResponse = withContext(coroutineDispatchers.io) {
		fetchPartners(
			data = partnerFetchData,
			featureFlags = featureFlags,
			buildType = buildType,
			keyValueRepository = keyValueRepository,
			performRestaurantSearchApiCallUsingPostalCodeOrLocationSlug = performRestaurantSearchApiCallUsingPostalCodeOrLocationSlug,
			performRestaurantSearchApiCallUsingLatLng = performRestaurantSearchApiCallUsingLatLng,
			performTextSearchApiCall = performTextSearchApiCall,
			logRestaurantsParsingErrors = logRestaurantsParsingErrors,
			currentTime = currentTime,
			currentTimeZone = currentTimeZone,
			coroutineDispatchers = coroutineDispatchers
		)
	}

	// The Result is folded back on the default dispatcher; currentTime and
	// listComponentIdGenerator are only used on the success path.
	val nextState = withContext(coroutineDispatchers.default) {
		buildSearchResultState(
			data = partnerFetchData,
			featureFlags = featureFlags,
			eitherSearchResponse = searchApiResponse,
			currentTime = currentTime,
			listComponentIdGenerator = listComponentIdGenerator
		)
	}

	// The computed state replaces the incoming value through state.override, whichever of Loading,
	// ShowContent or ShowError the caller had.
	return state.override { nextState }
}

/**
 * Maps each screen state onto a PartnerFetchData, deciding which selections survive into the next
 * request. Loading keeps its stored filters and initial selection. ShowContent recomputes filters
 * from its live filtersState and drops the initial selection. ShowError resets every selection to
 * empty, sorting to BEST_MATCH and the tooltip state to NOT_CHECKED. The injected values (drone
 * partners, refresh flag, language, prompts and recent search) are copied the same way in all
 * three branches.
 */
private fun toPartnersData(
    state : State < out SearchState > ,
    partnersWithDroneDelivery : Set<PartnerUniqueName> ,
    isPartnerListRefreshing : Boolean ,
    appLanguage : AppLanguage,
    smartSearchPrompts : Optional<SmartSearchPrompt>,
    recentSearch : Optional<RecentSearch>,
) : PartnerFetchData {
    // This when is an expression with no else branch, so Kotlin requires these cases to cover
    // every SearchState subtype; a new subtype stops compilation here until it gets a branch.
    return when (val currentState = state.value) {
        is SearchState.Loading-> when {
            else -> {
                // The enclosing when has only an else branch, so this block always runs for a
                // Loading state.
                val location = currentState.location
                val formattedSearchAddress = currentState.formattedSearchAddress
                val TextSearchActivated = currentState.textSearchActivated
                val TextSearchQuery = currentState.textSearchQuery
                val TextSearchQuerySource = currentState.textSearchQuerySource
                // Sorting is forced to BEST_MATCH for Loading, while the vertical id, filters and
                // initialFiltersSelection come straight from the loading state, so an initial
                // selection is still available when the content is first built. The delivery mode
                // goes through createDeliveryCollectionMode so that an initial selection's mode
                // can override the one in the loading state.
                PartnerFetchData(
                    location = location,
                    formattedSearchAddress = formattedSearchAddress,
                    deliveryCollectionToggleMode = createDeliveryCollectionMode(
	                    initialFiltersSelection = currentState.initialFiltersSelection,
	                    deliveryCollectionToggleMode = currentState.deliveryCollectionToggleMode
                    ),
                    tenant = currentState.tenant,
                    isTextSearchActivated = TextSearchActivated,
                    textSearchQuery = TextSearchQuery,
                    textSearchQuerySource = TextSearchQuerySource,
                    selectedVerticalId = currentState.selectedVerticalId,
                    selectedApplicableFilters = currentState.selectedApplicableFilters,
                    selectedRefineFilters = currentState.selectedRefineFilters,
                    selectedHiddenFilters = currentState.selectedHiddenFilters,
                    verticalApplicableFiltersThatWereSelected = currentState.verticalApplicableFiltersThatWereSelected,
                    selectedSortingType = SortingType.BEST_MATCH,
                    partnersWithDroneDelivery = partnersWithDroneDelivery,
                    isPartnerListRefreshing = isPartnerListRefreshing,
                    appLanguage = appLanguage,
                    location_tooltip_state = currentState.location_tooltip_state,
                    initialFiltersSelection = currentState.initialFiltersSelection,
                    smartSearchPrompts = smartSearchPrompts,
                    recentSearch = recentSearch
                )
            }
        }
        is ShowContent -> when {
            else -> {
                // The enclosing when has only an else branch, so this block always runs for a
                // ShowContent state, reading text search values from filtersState.textSearchData.
                val location = currentState.location
                val formattedSearchAddress = currentState.formattedSearchAddress
                val TextSearchActivated = currentState.filtersState.textSearchData.textSearchActivated
                val TextSearchQuery = currentState.filtersState.textSearchData.textSearchQuery
                val TextSearchQuerySource = currentState.filtersState.textSearchData.textSearchQuerySource
                // getSelectedVerticalId is evaluated four times on the same verticals list, once
                // for the id and once for each filter getter, so all three filter lists are taken
                // for the same vertical id. Sorting keeps the choice in filtersState.
                // initialFiltersSelection is none() here, so resolveSelection in buildContentState
                // gets only the current vertical id and no initial selection.
                PartnerFetchData(
                    location = location,
                    formattedSearchAddress = formattedSearchAddress,
                    deliveryCollectionToggleMode = currentState.deliveryCollectionToggleMode,
                    tenant = currentState.tenant,
                    isTextSearchActivated = TextSearchActivated,
                    textSearchQuery = TextSearchQuery,
                    textSearchQuerySource = TextSearchQuerySource,
                    selectedVerticalId = some(getSelectedVerticalId(currentState.filtersState.verticals)),
                    selectedApplicableFilters = getCuisineFilters(currentState.filtersState.filters, getSelectedVerticalId(currentState.filtersState.verticals)),
                    selectedRefineFilters = getRefinementFilters(currentState.filtersState.filters,	getSelectedVerticalId(currentState.filtersState.verticals)),
                    selectedHiddenFilters = getOfferAndCampaignFilters(currentState.filtersState.filters, getSelectedVerticalId(currentState.filtersState.verticals)),
                    verticalApplicableFiltersThatWereSelected = currentState.filtersState.verticalApplicableFilters,
                    selectedSortingType = currentState.filtersState.sortingType,
                    partnersWithDroneDelivery = partnersWithDroneDelivery,
                    isPartnerListRefreshing = isPartnerListRefreshing,
                    appLanguage = appLanguage,
                    location_tooltip_state = currentState.location_tooltip_state,
                    initialFiltersSelection = none(),
                    smartSearchPrompts = smartSearchPrompts,
                    recentSearch = recentSearch
                )
            }
        }
        is ShowError->
            PartnerFetchData(
                location = currentState.location,
                formattedSearchAddress = currentState.formattedSearchAddress,
                deliveryCollectionToggleMode = currentState.deliveryCollectionToggleMode,
                tenant = currentState.tenant,
                isTextSearchActivated = currentState.isTextSearchActivated,
                textSearchQuery = currentState.textSearchQuery,
                textSearchQuerySource = currentState.textSearchQuerySource,
                selectedVerticalId = none(),
                selectedApplicableFilters = emptyList(),
                selectedRefineFilters = emptyList(),
                selectedHiddenFilters = emptyList(),
                verticalApplicableFiltersThatWereSelected = emptyMap(),
                selectedSortingType = SortingType.BEST_MATCH,
                partnersWithDroneDelivery = partnersWithDroneDelivery,
                isPartnerListRefreshing = isPartnerListRefreshing,
                appLanguage = appLanguage,
                location_tooltip_state = CheckStatus.NOT_CHECKED,
                initialFiltersSelection = none(),
                smartSearchPrompts = smartSearchPrompts,
                recentSearch = recentSearch
            )

    }
}

/**
 * Picks the delivery or collection mode for a Loading state. Worked cases with current mode A: no
 * initial selection gives A; an initial selection carrying mode B gives B; an initial selection
 * whose own mode is empty gives A.
 */
private fun createDeliveryCollectionMode(initialFiltersSelection: Optional < InitialFiltersSelection >, deliveryCollectionToggleMode: DeliveryCollectionToggleMode) : DeliveryCollectionToggleMode{
	return initialFiltersSelection.mapOr(default = deliveryCollectionToggleMode) {
		it.deliveryCollectionToggleMode.orDefault(deliveryCollectionToggleMode)
	}
}

/**
 * Folds the Result: the error side goes to buildNetworkErrorState and the success side to
 * buildSearchResponseState. Exactly one branch runs, so every outcome becomes a ShowError or, for
 * a response with verticals, a ShowContent.
 */
private fun buildSearchResultState(data : PartnerFetchData , featureFlags : FeatureFlags , eitherSearchResponse : Result < NetworkCallError , SearchResponse > , currentTime : Optional < Instant2 > , listComponentIdGenerator : () -> String ) : SearchState {
    return  eitherSearchResponse.fold({ buildNetworkErrorState(data = data, networkCallError = it) }
            , { buildSearchResponseState(data = data, featureFlags = featureFlags, currentTime = currentTime, listComponentIdGenerator = listComponentIdGenerator, searchResponse = it) })
}

/**
 * Adds nothing beyond calling buildErrorState; any change to how errors map to states belongs
 * there.
 */
private fun buildNetworkErrorState(data : PartnerFetchData , networkCallError : NetworkCallError ) : SearchState {
    return  buildErrorState(data = data, error = networkCallError)
}

private fun buildSearchResponseState(data : PartnerFetchData , featureFlags : FeatureFlags , currentTime : Optional <Instant2> , listComponentIdGenerator : () -> String, searchResponse : SearchResponse) : SearchState {
	// A successful call with an empty verticals list becomes an error screen rather than empty
	// content, so buildContentState is only reached when the response has at least one vertical.
	if (searchResponse.verticals.isEmpty()) {
		return createNoPartnersState(data = data)
	}
	return buildContentState(
        data = data, featureFlags = featureFlags
        , currentTime = currentTime, listComponentIdGenerator = listComponentIdGenerator
        , searchResponse = searchResponse
    )
}


/**
 * Maps each NetworkCallError kind to a ShowError with the same screen context copied from data.
 * NetworkError and UnknownError both turn their cause into ErrorDetails through toErrorEvent and
 * differ only in errorSource, NETWORK versus OTHER. ServerError keeps its message with
 * ErrorType.OTHER and is the only case that fills searchErrorDetails, carrying the error code from
 * the call.
 */
private fun buildErrorState(data : PartnerFetchData , error : NetworkCallError ) : ShowError{
    // This when is an expression with no else, so a new NetworkCallError subtype must be handled
    // here before the code compiles.
    return when (val callError = error) {
        is NetworkCallError.NetworkError -> {
            ShowError(
                location = data.location,
                formattedSearchAddress = data.formattedSearchAddress,
                deliveryCollectionToggleMode = data.deliveryCollectionToggleMode,
                tenant = data.tenant,
                isTextSearchActivated = data.isTextSearchActivated,
                textSearchQuery = data.textSearchQuery,
                textSearchQuerySource = data.textSearchQuerySource,
                appLanguage = data.appLanguage,
                errorSource = ErrorSource.NETWORK,
                errorDetails = toErrorEvent(error = callError.cause),
                searchErrorDetails = none()
            )
        }

        is NetworkCallError.ServerError -> {
            // The code is passed into SearchErrorDetails without being checked or interpreted
            // here.
            ShowError(
                location = data.location,
                formattedSearchAddress = data.formattedSearchAddress,
                deliveryCollectionToggleMode = data.deliveryCollectionToggleMode,
                tenant = data.tenant,
                isTextSearchActivated = data.isTextSearchActivated,
                textSearchQuery = data.textSearchQuery,
                textSearchQuerySource = data.textSearchQuerySource,
                appLanguage = data.appLanguage,
                errorSource = ErrorSource.SERVER,
                errorDetails = ErrorDetails(
	                message = callError.message,
	                type = ErrorType.OTHER
                ),
                searchErrorDetails = some(
	                SearchErrorDetails(
		                errorCode = callError.code
	                )
                )
            )
        }

        is NetworkCallError.UnknownError -> {
            ShowError(
                location = data.location,
                formattedSearchAddress = data.formattedSearchAddress,
                deliveryCollectionToggleMode = data.deliveryCollectionToggleMode,
                tenant = data.tenant,
                isTextSearchActivated = data.isTextSearchActivated,
                textSearchQuery = data.textSearchQuery,
                textSearchQuerySource = data.textSearchQuerySource,
                appLanguage = data.appLanguage,
                errorSource = ErrorSource.OTHER,
                errorDetails = toErrorEvent(error = callError.cause),
                searchErrorDetails = none()
            )
        }
    }
}


/**
 * Assembles ShowContent from the response and the request snapshot. Vertical selection is resolved
 * first because the chosen verticals feed both createFiltersState and the selected vertical id.
 * Filters are then built by merging the response's filter lists with the selections carried in
 * data. Everything not taken from the response or data starts fresh, so a refresh clears
 * pagination, promotions, suggestions, in-app review and the set of navigated restaurants.
 */
private fun buildContentState(data : PartnerFetchData , featureFlags : FeatureFlags , currentTime : Optional < Instant2 > , listComponentIdGenerator : () -> String, searchResponse : SearchResponse) : ShowContent{
    // resolveSelection gets the response verticals plus the initial selection (set only when
    // coming from Loading) and the previous vertical id (set from ShowContent, and possibly from
    // Loading); coming from ShowError both are none().
    val selectedVerticals = resolveSelection(verticals = searchResponse.verticals, initialFiltersSelection = data.initialFiltersSelection, selectedVerticalId = data.selectedVerticalId)
           // Emptiness is checked on selectedVerticals, not on the response, and
           // getSelectedVerticalId is called only when that list has entries; otherwise none() is
           // passed as maybeSelectedVerticalId.
           val filtersState = createFiltersState(verticals = selectedVerticals, isDelivery = data.deliveryCollectionToggleMode.toBoolean(), promotedPlacement = searchResponse.promotedPlacement, sponsored = searchResponse.sponsored, applicableFilters = searchResponse.applicableFilters, refineFilters = searchResponse.refineFilters, hiddenFilters = searchResponse.hiddenFilters, isTextSearchActivated = data.isTextSearchActivated, textSearchQuery = data.textSearchQuery, textSearchQuerySource = data.textSearchQuerySource, selectedApplicableFilters = data.selectedApplicableFilters, selectedRefineFilters = data.selectedRefineFilters, selectedHiddenFilters = data.selectedHiddenFilters, previouslySelectedFiltersForVertical = data.verticalApplicableFiltersThatWereSelected, selectedSortingType = data.selectedSortingType, isPartnerListRefreshing = data.isPartnerListRefreshing, initial_selection_state = data.initialFiltersSelection, maybeSelectedVerticalId = if (selectedVerticals.isNotEmpty()) {
            some(getSelectedVerticalId(selectedVerticals))
        } else {
            none()
        }, disablePromotedPlacementData = featureFlags.disablePromotedPlacementData, unifiedTopRankEnabled = featureFlags.unifiedTopRankEnabled, enabledResetRefineFiltersAfterTextSearch = featureFlags.resetRefineFiltersAfterTextSearchEnabled, getListComponentId = listComponentIdGenerator)
            // isThereUnavailableVerticals is always false here, while carousels, both conversation
            // ids and searchLatLng come from the response. An empty currentTime falls back to
            // SearchRequestFactory.defaultSearchTag(), matching the fallback fetchPartners used
            // for the request.
            return ShowContent(
            location = data.location,
            searchLatLng = searchResponse.searchLatLng,
            formattedSearchAddress = data.formattedSearchAddress,
            deliveryCollectionToggleMode = data.deliveryCollectionToggleMode,
            tenant = data.tenant,
            filtersState = filtersState,
            pagination = createDefaultPagination(),
            promotionsState = createEmptyPartnerList(),
            suggestionsState = createDefaultFilterState(),
            inAppReview = none(),
            carousels = searchResponse.carousels,
            isThereUnavailableVerticals = false,
            location_tooltip_state = data.location_tooltip_state,
            sortingToolTopAnimationEvent = OneShotEvent.empty(),
            restaurantsNavigatedTo = hashSetOf(),
            conversationId = searchResponse.conversationId,
            textSearchConversationId = searchResponse.textSearchConversationId,
            appLanguage = data.appLanguage,
            smartSearchPrompts = data.smartSearchPrompts,
            recentSearch = data.recentSearch,
            currentTime = currentTime.orDefault(SearchRequestFactory.defaultSearchTag())
            )
    }

// Debug builds always pass true; other builds read the stored setting.
private suspend fun isNetworkCheckRequired(
	buildType : BuildType,
	keyValueRepository : KeyValueRepository,
	coroutineDispatchers: CoroutineDispatchers
) : Boolean{
	// The result becomes containsDeliveryListInRestaurantResponse in fetchPartners and is computed
	// again on each fetch, so on non-debug builds each request uses the value
	// getIncludeTestPartners returns at that moment.
	return when{
		buildType == BuildType.DEBUG -> true
		else -> getIncludeTestPartners(keyValueRepository = keyValueRepository, coroutineDispatchers = coroutineDispatchers)
	}
}
