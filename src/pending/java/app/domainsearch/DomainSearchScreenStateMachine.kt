/*
 * Each nested class holds injected dependencies and exposes a suspend invoke that forwards one
 * event or state either to a handler on DomainSearchScreenStateMachine or to tracking helpers.
 * Continuations returning ChangedState<SearchState> build the next screen state from a
 * State<SearchState.ShowContent>. Those returning Unit only run side effects such as analytics or
 * repository writes, reading the ShowContent snapshot. The route and proximity continuations run
 * the same passphrase check on an event's action: one picks the next state, the other stores the
 * include-test-partners setting.
 */
package app.domainsearch

import app.partnerlist.state.BuildType
import app.partnerlist.state.FeatureFlags
import app.partnerlist.state.SearchFilters
import app.partners.usecase.setIncludeTestPartners
import app.restaurant.PartnerUniqueName
import com.freeletics.flowredux.dsl.ChangedState
import com.freeletics.flowredux.dsl.State
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiRestaurantSearchResponse
import com.renvalio.serp.shared.api.model.textsearch.ApiTextSearchResponse
import tracking.SerpAnalytics
import tracking.SerpMetrics
import tracking.TrackingCallbacks
import tracking.logAddressTypeInteraction

/**
 * The nested classes are not inner, so each one that needs the state machine receives an instance
 * through its constructor and calls its handlers explicitly.
 */
class DomainSearchScreenStateMachine {

    /**
     * Chooses one of two state transitions for each SearchEvent, based on the passphrase check.
     */
    class DomainSearchRouteContinuation(
        private val stateMachine: DomainSearchScreenStateMachine,
        private val featureFlags: FeatureFlags,
    ) {
        suspend operator fun invoke(
            event: SearchEvent,
            state: State<SearchState.ShowContent>,
        ): ChangedState<SearchState> {
            // The check compares the passphrase from the feature flags with the event's action; on
            // a match the screen moves to the error state and toggle handling is skipped.
            return if (stateMachine.isShowTestPartnersPassphrase(featureFlags.showTestPartnersPassphrase, event.action)) {
                stateMachine.handleShowErrorState(state)
            } else {
                stateMachine.handleToggleAction(event, state)
            }
        }
    }

    /**
     * Emits analytics only and leaves the state unchanged.
     */
    class DomainSearchAnalyticsContinuation(
        private val trackingCallbacks: TrackingCallbacks,
        private val featureFlags: FeatureFlags,
    ) {
        suspend operator fun invoke(action: DisplayBasket, snapshot: SearchState.ShowContent) {
            // The snowplowEnabled flag is passed through, so the helper receives the switch
            // together with the fulfilment type and the snapshot's conversationId.
            SerpAnalytics.deliveryCollectionToggle(
                trackingCallbacks.logUserInteraction,
                featureFlags.snowplowEnabled,
                action.fulfilmentType,
                snapshot.conversationId,
            )
        }
    }

    /**
     * Collects every input that restaurant search needs, with the coordinate, address and text
     * searches injected as suspend function values rather than fixed services.
     */
    class DomainSearchSuggestionsContinuation(
        private val stateMachine: DomainSearchScreenStateMachine,
        private val featureFlags: FeatureFlags,
        private val buildType: BuildType,
        private val keyValueRepository: KeyValueRepository,
        private val searchRestaurants: suspend (
            SearchLocation.Coordinates,
            SearchParameters,
            SearchLanguage,
            SearchHeaders,
            ServiceType,
            SearchSession,
            SearchSorting,
            SearchChannel,
            SearchOptions,
        ) -> Outcome<SearchError, Pair<ApiRestaurantSearchResponse, ResponseMetadata>>,
        private val searchRestaurantsByAddress: suspend (
            SearchLocation.Address,
            SearchParameters,
            SearchLanguage,
            SearchHeaders,
            ServiceType,
            SearchSession,
            SearchChannel,
            SearchOptions,
        ) -> Outcome<SearchError, Pair<ApiRestaurantSearchResponse, ResponseMetadata>>,
        private val searchText: suspend (
            SearchTerm,
            SearchLocation.Address,
            SearchLanguage,
            SearchHeaders,
            SearchSession,
            SearchChannel,
        ) -> Outcome<SearchError, Pair<ApiTextSearchResponse, ResponseMetadata>>,
        private val trackingCallbacks: TrackingCallbacks,
        private val partnerMetadataProvider: suspend () -> Map<PartnerUniqueName, PartnerMetadata>,
        private val optional: Optional<SearchFilters>,
        private val optionalTenant: Optional<Tenant>,
        private val dispatchers: CoroutineDispatchers,
        private val stringProvider: () -> String,
        private val smartSearchPromptsProvider: () -> Optional<SmartSearchPrompt>,
        private val optionalAddress: Optional<AddressState>,
    ) {
        // Delegates to handleRestaurantSearch, which takes its arguments by position, so their
        // order here must match that method's parameter list.
        suspend operator fun invoke(
            result: PieTokens,
            state: State<SearchState.ShowContent>,
        ): ChangedState<SearchState> {
            // The language is read from the snapshot at each invocation, so a language change in
            // state applies to the next search.
            val appLanguage = state.snapshot.appLanguage
            // with(stateMachine) puts the state machine in receiver scope, so
            // handleRestaurantSearch resolves as its member.
            return with(stateMachine) {
                handleRestaurantSearch(
                    state,
                    featureFlags,
                    buildType,
                    appLanguage,
                    keyValueRepository,
                    searchRestaurants,
                    searchRestaurantsByAddress,
                    searchText,
                    // JSON parsing errors are reported through the metric logger
                    SerpMetrics::logMultipleJsonParsingError.partially1(trackingCallbacks.logMetric),
                    partnerMetadataProvider,
                    optional,
                    optionalTenant,
                    dispatchers,
                    stringProvider,
                    smartSearchPromptsProvider,
                    optionalAddress,
                )
            }
        }
    }

    /**
     * Rebuilds the state through the state machine's recent-searches handler.
     */
    class DomainSearchResultsContinuation(
        private val stateMachine: DomainSearchScreenStateMachine,
        private val optional: Optional<AddressState>,
        private val featureFlags: FeatureFlags,
    ) {
        suspend operator fun invoke(
            action: BasketItemEvent,
            state: State<SearchState.ShowContent>,
        ): ChangedState<SearchState> {
            // The current address Optional and the displayLinesEnabled flag go to the handler
            // together with the state.
            return stateMachine.handleRecentSearches(
                optional,
                featureFlags.displayLinesEnabled,
                state,
            )
        }
    }

    /**
     * Performs a side effect only, returning no new state.
     */
    class DomainSearchProximityContinuation(
        private val stateMachine: DomainSearchScreenStateMachine,
        private val featureFlags: FeatureFlags,
        private val keyValueRepository: KeyValueRepository,
        private val dispatchers: CoroutineDispatchers,
    ) {
        suspend operator fun invoke(action: SearchEvent, snapshot: SearchState.ShowContent) {
            // When the passphrase matches, the include-test-partners setting is written through
            // the repository on the given dispatchers; any other action does nothing.
            if (stateMachine.isShowTestPartnersPassphrase(featureFlags.showTestPartnersPassphrase, action.action)) {
                keyValueRepository.setIncludeTestPartners(dispatchers)
            }
        }
    }

    class DomainSearchErrorContinuation(
        private val stateMachine: DomainSearchScreenStateMachine,
    ) {
        suspend operator fun invoke(
            action: DisplayBasket,
            state: State<SearchState.ShowContent>,
        ): ChangedState<SearchState> {
            return with(stateMachine) {
                // handleApplyAction is called with the action as receiver, which works only inside
                // with(stateMachine) because it is an extension declared as a member of the state
                // machine.
                action.handleApplyAction(state)
            }
        }
    }

    class DomainSearchLoadContinuation(
        private val stateMachine: DomainSearchScreenStateMachine,
        private val optional: Optional<AddressAlert>,
        private val dispatchers: CoroutineDispatchers,
        private val connectivityState: () -> ConnectivityState,
    ) {
        /**
         * connectivityState is passed as a function, so the handler can read the connectivity at
         * the moment it needs it rather than at construction time.
         */
        suspend operator fun invoke(state: State<SearchState.ShowContent>): ChangedState<SearchState> {
            return stateMachine.checkLocationTooltipsEntry(optional, state, dispatchers, connectivityState)
        }
    }

    /**
     * Logs alert analytics and then runs the injected address effect.
     */
    class DomainSearchEffectContinuation(
        private val trackingCallbacks: TrackingCallbacks,
        private val featureFlags: FeatureFlags,
        private val optional: Optional<AddressState>,
        private val dispatchers: CoroutineDispatchers,
        private val effect: suspend (AddressState) -> Unit,
    ) {
        suspend operator fun invoke(action: BasketItemEvent, snapshot: SearchState.ShowContent) {
            // PROXIMITY_WARNING logs only an alert-select event; every other alert logs address
            // events, and only when an address is present.
            when (action.alert) {
                AddressAlert.PROXIMITY_WARNING -> {
                    SerpAnalytics.alertSelect(
                        trackingCallbacks.logUserInteraction,
                        featureFlags.snowplowEnabled,
                        action.alert,
                    )
                }

                else -> {
                    // With an empty Optional this branch logs nothing.
                    optional.ifPresent { currentAddress ->
                        applyDomainEffects(trackingCallbacks, featureFlags, action, snapshot, currentAddress)
                    }
                }
            }
            // This runs after either branch, so the effect is applied for every alert type, the
            // proximity warning included.
            optional.run(dispatchers, effect)
        }

        /**
         * Emits three events in a fixed order: the address-type interaction, the location change
         * and the location restore, each with the same snowplow flag.
         */
        private fun applyDomainEffects(
            trackingCallbacks: TrackingCallbacks,
            featureFlags: FeatureFlags,
            it: BasketItemEvent,
            snapshot: SearchState.ShowContent,
            state: AddressState,
        ) {
            logAddressTypeInteraction(
                trackingCallbacks.logUserInteraction,
                featureFlags.snowplowEnabled,
                it.alert,
                state.addressType,
                state.addressSource,
                state.addressId,
            )
            // Pairs the stored search address with the snapshot's current location.
            SerpAnalytics.locationChange(
                trackingCallbacks.logUserInteraction,
                featureFlags.snowplowEnabled,
                state.searchAddress,
                snapshot.currentLocation,
            )
            SerpAnalytics.locationRestore(
                trackingCallbacks.logUserInteraction,
                featureFlags.snowplowEnabled,
                state.addressId,
                state.addressType,
                state.searchAddress,
                snapshot.currentLocation,
            )
        }
    }

}
