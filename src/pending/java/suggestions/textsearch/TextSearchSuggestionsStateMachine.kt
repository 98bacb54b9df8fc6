/*
 * Drives the text-search suggestions screen as a FlowRedux state machine. User actions reduce the
 * current SuggestionsState through startSearch, clearSuggestions and selectSuggestion, and the
 * start and remove actions also send analytics events. A change of the query value starts a
 * debounced suggestion fetch. A change of the suggestions value stops the fetch timer and logs how
 * many suggestions arrived. The timer is started and stopped under one shared key, so a start
 * recorded after the debounce pairs with the stop seen when new suggestions land.
 */
package suggestions.textsearch

import app.partnerlist.state.AppLanguage
import app.partnerlist.state.DeliveryCollectionToggleMode
import app.partnerlist.state.FeatureFlags
import app.partnerlist.state.SuggestionsInput
import app.restaurant.SuggestionCount
import app.search.SearchRequestFactory
import com.freeletics.flowredux.dsl.FlowReduxStateMachine
import com.freeletics.flowredux.dsl.IdentityBuilderBlock
import com.freeletics.flowredux.dsl.InStateBuilderBlock
import com.renvalio.serp.shared.api.model.suggestionsearch.ApiSuggestionSearchResponse
import errors.SuggestionSearchError
import functional.Optional
import functional.Result
import kotlinx.coroutines.delay
import optionals.mapOrDefault
import options.ConversationId
import options.Filters
import options.FulfilmentType
import options.Instant2
import options.Location.LatLng2
import options.Tenant
import tracking.SerpAnalytics
import tracking.SerpMetrics
import tracking.TrackingCallbacks
import tracking.TrackingTimer

/**
 * The initial state goes to the FlowReduxStateMachine base class; every other constructor argument
 * is only forwarded into the spec built in init.
 */
class TextSearchSuggestionsStateMachine(
    state: SuggestionsState,
    location: Optional<LatLng2>,
    tenant: Tenant,
    deliveryCollectionToggleMode: DeliveryCollectionToggleMode,
    appLanguage: AppLanguage,
    conversationId: ConversationId,
    performSuggestionSearchApiCall: suspend (
        tenant: Tenant,
        suggestionsInput: SuggestionsInput,
        lastAppLocation: LatLng2?,
        fulfilmentType: FulfilmentType,
        filters: Filters?
    ) -> Result<SuggestionSearchError, ApiSuggestionSearchResponse>,
    logNoLatLngWhileFetchingSuggestions: () -> Unit,
    featureFlags: FeatureFlags,
    tracking: TrackingCallbacks,
    currentTime: Optional<Instant2>
) : FlowReduxStateMachine<SuggestionsState, SuggestionsAction>(state) {

    init {
        spec {
            // Matching on SuggestionsState itself means these handlers apply to every state this
            // machine can hold.
            inState<SuggestionsState> {
                defineStateTransitions(
                    tracking,
                    featureFlags,
                    conversationId,
                    location,
                    tenant,
                    deliveryCollectionToggleMode,
                    appLanguage,
                    performSuggestionSearchApiCall,
                    logNoLatLngWhileFetchingSuggestions,
                    currentTime
                )
            }
        }
    }

    private companion object {

        fun InStateBuilderBlock<SuggestionsState, SuggestionsState, SuggestionsAction>.defineStateTransitions(
            trackingCallbacks: TrackingCallbacks,
            featureFlags: FeatureFlags,
            conversationId: ConversationId,
            location: Optional<LatLng2>,
            tenant: Tenant,
            deliveryCollectionToggleMode: DeliveryCollectionToggleMode,
            appLanguage: AppLanguage,
            performSuggestionSearchApiCall: suspend (
                tenant: Tenant,
                suggestionsInput: SuggestionsInput,
                lastAppLocation: LatLng2?,
                fulfilmentType: FulfilmentType,
                filters: Filters?
            ) -> Result<SuggestionSearchError, ApiSuggestionSearchResponse>,
            logNoLatLngWhileFetchingSuggestions: () -> Unit,
            currentTime: Optional<Instant2>
        ) {
            // The reducer and the effect for this action are registered separately: the reducer
            // returns the new state, while the effect below only reports analytics and leaves the
            // state unchanged.
            on<SuggestionsAction.TextSearchStarted> { _, state ->
                startSearch(state)
            }
            onActionEffect<SuggestionsAction.TextSearchStarted> { _, _ ->
                trackingCallbacks.run {
                    SerpAnalytics.textSearchStart(
                        logUserInteraction,
                        featureFlags.snowplowEnabled,
                        conversationId
                    )
                }
            }
            on<SuggestionsAction.TextSearchRemoved> { _, state ->
                clearSuggestions(state)
            }
            // TextSearchRemoved and TextSearchCleared both reduce through clearSuggestions, but
            // only removal is reported to analytics.
            onActionEffect<SuggestionsAction.TextSearchRemoved> { _, _ ->
                trackingCallbacks.run {
                    SerpAnalytics.textSearchRemove(
                        logUserInteraction,
                        featureFlags.snowplowEnabled,
                        conversationId
                    )
                }
            }
            on<SuggestionsAction.SuggestionSelected> { action, state ->
                selectSuggestion(action.suggestion, state)
            }
            on<SuggestionsAction.TextSearchCleared> { _, state ->
                clearSuggestions(state)
            }
            // Each new query value re-enters this block, and FlowRedux cancels the work still
            // running for the previous value, so the delay inside acts as a debounce. For example,
            // typing a letter every 300 ms cancels each pending 1000 ms wait, and only the last
            // query is fetched, one second after the last keystroke.
            untilIdentityChanges(SuggestionsState::query) {
                suggestionChanges(
                    location,
                    tenant,
                    deliveryCollectionToggleMode,
                    appLanguage,
                    performSuggestionSearchApiCall,
                    logNoLatLngWhileFetchingSuggestions,
                    trackingCallbacks,
                    currentTime
                )
            }
            // Entered again each time the suggestions value changes, which is treated as the end
            // of a fetch.
            untilIdentityChanges(SuggestionsState::suggestions) {
                logSuggestionsFetch(trackingCallbacks, currentTime)
            }
        }

        fun IdentityBuilderBlock<SuggestionsState, SuggestionsState, SuggestionsAction>.logSuggestionsFetch(trackingCallbacks: TrackingCallbacks, currentTime: Optional<Instant2>) {
            // The isTextSearchActive guard skips timing and count logging when text search is
            // inactive, matching the guard on the timer start.
            onEnterEffect { state: SuggestionsState ->
                if (state.isTextSearchActive) {
                    // These two run blocks bring the receivers that supply stopPerformanceTimer,
                    // logMetric and logSuggestionsCount into scope.
                    SerpMetrics.run {
                        trackingCallbacks.run {
                            // Stops the timer under the same key the start call used. The
                            // timestamp is currentTime when present, otherwise
                            // SearchRequestFactory.defaultSearchTag().
                            TrackingTimer.stopTimer(
                                "$SERP_GET_SUGGESTIONS_TIMER_KEY$",
                                stopPerformanceTimer,
                                currentTime.mapOrDefault(
                                    SearchRequestFactory.defaultSearchTag()
                                ) { it }
                            )
                            // Logs the size of the new list; for example, 7 suggestions become
                            // SuggestionCount(7).
                            logSuggestionsCount(logMetric, SuggestionCount(state.suggestions.size))
                        }
                    }
                }
            }
        }

        fun IdentityBuilderBlock<SuggestionsState, SuggestionsState, SuggestionsAction>.suggestionChanges(location: Optional<LatLng2>, tenant: Tenant, deliveryCollectionToggleMode: DeliveryCollectionToggleMode, appLanguage: AppLanguage, performSuggestionSearchApiCall: suspend (tenant: Tenant, suggestionsInput: SuggestionsInput, lastAppLocation: LatLng2?, fulfilmentType: FulfilmentType, filters: Filters?) -> Result<SuggestionSearchError, ApiSuggestionSearchResponse>, logNoLatLngWhileFetchingSuggestions: () -> Unit, trackingCallbacks: TrackingCallbacks, currentTime: Optional<Instant2>) {
            // Because this block is cancelled on the next query change, fetchSuggestions runs only
            // if the query stays unchanged for the full TEXT_SEARCH_DEBOUNCE_MS, and the state it
            // returns replaces the current one.
            onEnter { state ->
                // Debounce query changes before fetching suggestions
                delay(TEXT_SEARCH_DEBOUNCE_MS)
                fetchSuggestions(
                    location,
                    tenant,
                    deliveryCollectionToggleMode,
                    appLanguage,
                    performSuggestionSearchApiCall,
                    logNoLatLngWhileFetchingSuggestions,
                    state
                )
            }
            // Runs alongside the fetch above and waits the same delay, so the timer starts only
            // for queries that survive the debounce; a cancelled query starts no timer.
            onEnterEffect { state ->
                if (state.isTextSearchActive) {
                    // Start timing once the debounce has elapsed, in step with the fetch above
                    delay(TEXT_SEARCH_DEBOUNCE_MS)
                    SerpMetrics.run {
                        trackingCallbacks.run {
                            // The key string is the same one the stop call uses, so the two calls
                            // address one timer.
                            TrackingTimer.startTimer(
                                "$SERP_GET_SUGGESTIONS_TIMER_KEY$",
                                startPerformanceTimer,
                                currentTime.mapOrDefault(
                                    SearchRequestFactory.defaultSearchTag()
                                ) { it }
                            )
                        }
                    }
                }
            }
        }
    }

}

/**
 * Key under which the start and stop of the suggestions-fetch timer are matched.
 */
private const val SERP_GET_SUGGESTIONS_TIMER_KEY = "serp new get suggestions"
/**
 * Wait in milliseconds after the last query change before fetching and starting the timer;
 * internal, so other code in the module can read it.
 */
internal const val TEXT_SEARCH_DEBOUNCE_MS = 1000L
