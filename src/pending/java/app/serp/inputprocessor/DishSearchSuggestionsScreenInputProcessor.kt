package app.serp.inputprocessor

import com.renvalio.serp.screen.viewmodel.SerpViewModel
import domainsearch.FeatureDelegate
import domainsearch.Navigate
import domainsearch.SearchSubmitted
import domainsearch.TextSearchChanged
import optional.Optional
import optionals.whenPresent
import options.SearchQuery
import app.restaurant.TextSearchSuggestion
import search.FilterNavigator
import state.RestaurantListScreen
import app.partnerlist.state.TermSource
import app.partnerlist.state.TextSearchUserInput
import statemachine.StateMachine
import uievent.DishSearchDismissed
import uievent.DisplaySummary
import uievent.HideSuggestions
import uievent.LoadingChanged
import uievent.SearchTextChanged
import uievent.SetAutocompleteQuery

/**
 * Each handler takes one of two paths: state-machine actions when isStateMachineEnabled, otherwise
 * view-model UI events plus navigator calls. With the flag on but no state machine present,
 * nothing is dispatched.
 */
interface DishSearchSuggestionsScreenInputProcessor : InputProcessor {
    val viewModel: SerpViewModel

    val isStateMachineEnabled: Boolean
    val stateMachine: Optional<StateMachine>

    val navigator: FilterNavigator

    val isRootScreen: Boolean

    val isAutocompleteEnabled: Boolean

    suspend fun onSuggestionClick(suggestion: TextSearchSuggestion) {
        if (isStateMachineEnabled) {
            stateMachine.whenPresent {
                // Off the root screen, navigation to the restaurant list is dispatched before the
                // search is submitted. On the root screen only the search is submitted.
                if (!isRootScreen) {
                    dispatch(Navigate(RestaurantListScreen))
                }
                dispatch(
                    SearchSubmitted(
                        SearchQuery(suggestion.text),
                        TermSource.SUGGESTION,
                    ),
                )
            }
        } else {
            with(viewModel) {
                // The legacy path turns loading off and clears the autocomplete query, keeping the
                // feature flag. It then sets the text, tagged as a suggestion.
                dispatchUiEvent(LoadingChanged(isLoading = false))
                dispatchUiEvent(SetAutocompleteQuery(autocompleteQuery = "", isEnabled = isAutocompleteEnabled))
                dispatchUiEvent(SearchTextChanged(suggestion.text, DisplaySummary.SUGGESTION))
            }
            if (!isRootScreen) navigator.navigateToRestaurantList()
        }
    }

    /**
     * trackDishSearchDismiss only matters on the legacy path; the state-machine path never sends a
     * dismiss event.
     */
    suspend fun onBackPressed(trackDishSearchDismiss: Boolean) {
        if (isStateMachineEnabled) {
            stateMachine.whenPresent {
                dispatch(FeatureDelegate)
                if (!isRootScreen) { dispatch(Navigate(RestaurantListScreen)) }
            }
        } else {
            with(viewModel) {
            if (trackDishSearchDismiss) {
                dispatchUiEvent(DishSearchDismissed)
            }
                dispatchUiEvent(LoadingChanged(isLoading = false))
                dispatchUiEvent(HideSuggestions)
                dispatchUiEvent(SetAutocompleteQuery(autocompleteQuery = "", isEnabled = isAutocompleteEnabled))
            }
            if (!isRootScreen) navigator.navigateToRestaurantList()
        }
    }

    /**
     * Loading is driven by UI events only on the legacy path; with the state machine enabled, this
     * method and hideLoading do nothing.
     */
    fun showLoading() {
        if (!isStateMachineEnabled) {
            viewModel.dispatchUiEvent(LoadingChanged(isLoading = true))
        }
    }

    fun hideLoading() {
        if (!isStateMachineEnabled) {
            viewModel.dispatchUiEvent(LoadingChanged(isLoading = false))
        }
    }

    /**
     * Both paths forward the raw text unchanged, including an empty string.
     */
    suspend fun onDishSuggestionsSearchTextChanged(textSearchSuggestionsQuery: String) {
        if (isStateMachineEnabled) {
            stateMachine.whenPresent {
                dispatch(
                    TextSearchChanged(
                        TextSearchUserInput(textSearchSuggestionsQuery),
                    ),
                )
            }
        } else {
            viewModel.dispatchUiEvent(
                SetAutocompleteQuery(autocompleteQuery = textSearchSuggestionsQuery, isEnabled = isAutocompleteEnabled),
            )
        }
    }

    /**
     * This matches onSuggestionClick except that the term is tagged as user input rather than a
     * suggestion.
     */
    suspend fun onSeeAllResults(usedQuery: String) {
        if (isStateMachineEnabled) {
            stateMachine.whenPresent {
                if (!isRootScreen) {
                    dispatch(Navigate(RestaurantListScreen))
                }
                dispatch(
                    SearchSubmitted(
                        SearchQuery(usedQuery),
                        TermSource.USER_INPUT,
                    ),
                )
            }
        } else {
            with(viewModel) {
                dispatchUiEvent(LoadingChanged(isLoading = false))
                dispatchUiEvent(SetAutocompleteQuery(autocompleteQuery = "", isEnabled = isAutocompleteEnabled))
                dispatchUiEvent(SearchTextChanged(usedQuery, DisplaySummary.USER_INPUT))
            }
            if (!isRootScreen) navigator.navigateToRestaurantList()
        }
    }
}
