/*
 * Routes input from the dish search suggestions screen along one of two paths chosen by
 * isStateMachineEnabled. When it is true, the methods dispatch domain actions to the state machine
 * held in the Optional. When it is false, they push UI events to viewModel and navigate through
 * navigator. In both paths, a screen that is not the root also moves to the restaurant list after
 * a submit or a back press. Implementers supply only the properties, and every behaviour comes
 * from these default methods.
 */
package app.serp.inputprocessor

import com.renvalio.serp.screen.viewmodel.SerpViewModel
import domainsearch.FeatureDelegate
import domainsearch.Navigate
import domainsearch.SearchSubmitted
import domainsearch.TextSearchChanged
import optional.Optional
import options.SearchQuery
import app.restaurant.TextSearchSuggestion
import search.FilterNavigator
import state.RestaurantListScreen
import app.partnerlist.state.TermSource
import app.partnerlist.state.TextSearchUserInput
import statemachine.StateMachine
import com.renvalio.serp.screen.viewmodel.DishSearchDismissEvent as DishSearchDismissed
import serpmodel.DishSearchQuerySource as DisplaySummary
import com.renvalio.serp.screen.viewmodel.DeactivateDishSearchEvent as HideSuggestions
import uievent.LoadingChanged
import serpmodel.DishSearchEvent as SearchTextChanged
import com.renvalio.serp.screen.viewmodel.DishSearchSuggestionsEvent as SetAutocompleteQuery
import com.renvalio.serp.screen.viewmodel.DishSuggestionsFocusEvent

interface DishSearchSuggestionsScreenInputProcessor : InputProcessor {
    val viewModel: SerpViewModel

    val isStateMachineEnabled: Boolean
    val stateMachine: Optional<StateMachine>

    val navigator: FilterNavigator

    /**
     * When false, submitting a suggestion, seeing all results or pressing back also leads to the
     * restaurant list.
     */
    val isRootScreen: Boolean

    /**
     * Passed as showSuggestions each time the autocomplete query is set or cleared, so suggestion
     * visibility follows this flag and not the query text.
     */
    val isAutocompleteEnabled: Boolean

    suspend fun onSuggestionClick(suggestion: TextSearchSuggestion) {
        if (isStateMachineEnabled) {
            // If the Optional is empty, orNull gives null and nothing is dispatched, not even the
            // navigation.
            stateMachine.orNull()?.run {
                if (!isRootScreen) {
                    // Navigate is dispatched before SearchSubmitted, so the list screen is
                    // requested before it receives the query.
                    dispatch(Navigate(RestaurantListScreen))
                }
                dispatch(
                    SearchSubmitted(
                        SearchQuery(suggestion.name),
                        TermSource.SUGGESTION,
                    ),
                )
            }
        } else {
            with(viewModel) {
                // This path stops loading, empties the autocomplete query and then sets the search
                // text to the suggestion name with a SUGGESTION summary.
                dispatchUiEvent(LoadingChanged(isLoading = false))
                dispatchUiEvent(SetAutocompleteQuery(query = "", showSuggestions = isAutocompleteEnabled))
                dispatchUiEvent(SearchTextChanged(suggestion.name, DisplaySummary.SUGGESTION))
            }
            // Here navigation comes after the UI events, the reverse of the state machine path.
            if (!isRootScreen) navigator.navigateToRestaurantList()
        }
    }

    /**
     * trackDishSearchDismiss is read only on the view model path; the state machine path ignores
     * it.
     */
    suspend fun onBackPressed(trackDishSearchDismiss: Boolean) {
        if (isStateMachineEnabled) {
            stateMachine.orNull()?.run {
                // FeatureDelegate is dispatched before any navigation to the list screen.
                dispatch(FeatureDelegate)
                if (!isRootScreen) { dispatch(Navigate(RestaurantListScreen)) }
            }
        } else {
            with(viewModel) {
            if (trackDishSearchDismiss) {
                // The dismiss event is sent first, ahead of the loading and suggestion resets.
                dispatchUiEvent(DishSearchDismissed)
            }
                dispatchUiEvent(LoadingChanged(isLoading = false))
                dispatchUiEvent(HideSuggestions)
                dispatchUiEvent(SetAutocompleteQuery(query = "", showSuggestions = isAutocompleteEnabled))
            }
            if (!isRootScreen) navigator.navigateToRestaurantList()
        }
    }

    /**
     * Both loading helpers do nothing when the state machine is enabled.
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
     * Focus changes go to the view model on both paths, since neither focus method checks
     * isStateMachineEnabled.
     */
    fun onDishSuggestionsSearchFocusGained() {
        viewModel.dispatchUiEvent(DishSuggestionsFocusEvent(hasFocus = true))
    }

    fun onDishSuggestionsSearchFocusLost() {
        viewModel.dispatchUiEvent(DishSuggestionsFocusEvent(hasFocus = false))
    }

    suspend fun onDishSuggestionsSearchTextChanged(textSearchSuggestionsQuery: String) {
        if (isStateMachineEnabled) {
            stateMachine.orNull()?.run {
                dispatch(
                    TextSearchChanged(
                        TextSearchUserInput(textSearchSuggestionsQuery),
                    ),
                )
            }
        } else {
            // The typed text is stored as the autocomplete query, and suggestions are shown only
            // if isAutocompleteEnabled.
            viewModel.dispatchUiEvent(
                SetAutocompleteQuery(query = textSearchSuggestionsQuery, showSuggestions = isAutocompleteEnabled),
            )
        }
    }

    /**
     * Follows the same flow as onSuggestionClick but uses the query as typed, with USER_INPUT as
     * its source.
     */
    suspend fun onSeeAllResults(usedQuery: String) {
        if (isStateMachineEnabled) {
            stateMachine.orNull()?.run {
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
                dispatchUiEvent(SetAutocompleteQuery(query = "", showSuggestions = isAutocompleteEnabled))
                dispatchUiEvent(SearchTextChanged(usedQuery, DisplaySummary.USER_INPUT))
            }
            if (!isRootScreen) navigator.navigateToRestaurantList()
        }
    }
}
