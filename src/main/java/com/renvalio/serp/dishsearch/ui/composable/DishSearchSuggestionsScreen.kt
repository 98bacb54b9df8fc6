/*
 * Shows the dish search suggestions bottom sheet, building its state from one of two sources and
 * passing user actions to the input processor. When the state machine flag is on, view states from
 * the optional state machine are mapped into screen state. Otherwise, the view model's restaurant
 * result and suggestion state are combined and mapped. Both paths write the same remembered state,
 * which feeds the content and resets the list scroll when the query changes.
 */
package com.renvalio.serp.dishsearch.ui.composable

import optional.Optional
import statemachine.StateMachine
import bottomsheet.AppBottomSheet
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.lifecycle.asFlow
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import app.serp.inputprocessor.DishSearchSuggestionsScreenInputProcessor
import com.renvalio.serp.screen.viewmodel.SerpViewModel
import kotlinx.coroutines.flow.combine

@Composable
internal fun DishSearchSuggestionsScreen(
    viewModel: SerpViewModel,
    stateMachine: Optional<StateMachine>,
    inputProcessor: DishSearchSuggestionsScreenInputProcessor,
    isStateMachineEnabled: Boolean,
    isRootScreen: Boolean,
) {
    val listState = rememberLazyListState()
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    var state by rememberDishSearchSuggestionsScreenState()

    // The effect restarts only when the lifecycle or state machine changes. flowWithLifecycle
    // pauses collection while the lifecycle is below STARTED. If the Optional is empty, nothing is
    // collected and state keeps its initial value.
    LaunchedEffect(lifecycle, stateMachine) {
        if (isStateMachineEnabled) {
            stateMachine.ifPresent { machine ->
                machine.viewStates()
                    .flowWithLifecycle(lifecycle)
                    .collect { viewState ->
                        state = toDishSearchSuggestionsScreenState(viewState)
                    }
            }
        } else {
            // combine emits nothing until both the LiveData-backed result and the suggestions flow
            // have a value. After that, it emits a new pair whenever either one changes.
            viewModel.restaurantsResult
                .asFlow()
                .combine(viewModel.dishSearchSuggestionsState) { restaurantsResult, dishSearchSuggestionState ->
                    restaurantsResult to dishSearchSuggestionState
                }
                .flowWithLifecycle(lifecycle)
                .collect { (restaurantsResult, dishSearchSuggestionState) ->
                    state =
                        fromRestaurantsAndSuggestions(restaurantsResult, dishSearchSuggestionState)
                }
        }
    }

    // Scroll back to the top whenever the suggestions query changes.
    LaunchedEffect(state.textSearchSuggestionsQuery) {
        // This jumps without animation, and it also runs once on first composition.
        listState.scrollToItem(index = 0, scrollOffset = 0)
    }

    AppBottomSheet {
        // Callbacks are method references, so the content gets no way to write state. Updates come
        // back only through the flows collected above.
        DishSearchContent(
            isRootScreen = isRootScreen,
            suggestions = state.suggestions,
            textSearchSuggestionsQuery = state.textSearchSuggestionsQuery,
            textSearchUserInput = state.textSearchUserInput,
            isAvailableForDeliveryToggleSelected = state.isDeliveryToggleSelected,
            smartSearchPlaceholderHeader = state.smartSearchPlaceholder,
            onBackPressed = inputProcessor::onBackPressed,
            onSuggestionClick = inputProcessor::onSuggestionClick,
            onSeeAllResults = inputProcessor::onSeeAllResults,
            onSearchTextChanged = inputProcessor::onDishSuggestionsSearchTextChanged,
            onSearchFocusGained = inputProcessor::onDishSuggestionsSearchFocusGained,
            onSearchFocusLost = inputProcessor::onDishSuggestionsSearchFocusLost,
            listState = listState,
        )
    }
}
