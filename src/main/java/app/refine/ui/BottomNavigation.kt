/*
 * Shows the search screen's bottom navigation button and decides whether it is selected.
 * SearchBottomNavigationBar derives a flag from either the state machine's view states or the view
 * model's restaurant results, collecting only while the lifecycle is at least started.
 * ConfigureNavigationComponent turns that flag into a selected or unselected button and sends each
 * navigator event to the input processor's click handler.
 */
package app.refine.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.lifecycle.asFlow
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import app.serp.inputprocessor.SerpInputProcessor
import com.renvalio.serp.screen.ui.composable.statemachine.isPromoted
import com.renvalio.serp.screen.viewmodel.SerpViewModel
import extensions.collectStateMachine
import holder.StateMachineHolder
import kotlinx.coroutines.launch
import navigation.LocalSerpNavigator
import navigation.SelectedSerpButtonHandler
import navigation.SerpNavigator
import navigation.UnselectedSerpButton
import search.SearchStateMachine

@Composable
fun SearchBottomNavigationBar(
    tabletMode: Boolean,
    serpViewModel: SerpViewModel,
    stateMachine: StateMachineHolder<SearchStateMachine>,
    useStateMachine: Boolean,
    inputProcessor: SerpInputProcessor,
) {
    // Starts false, so the button is selected until the first value arrives.
    var dishSearchSuggestionsActivated by remember { mutableStateOf(false) }
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The effect restarts only when lifecycle or holder changes; useStateMachine is read once per
    // start.
    LaunchedEffect(lifecycle, stateMachine) {
        // The flag comes either from the state machine's view state or from the view model's result
        if (useStateMachine) {
            stateMachine.collectStateMachine { sm ->
                sm.viewStates().flowWithLifecycle(lifecycle).collect { state ->
                    dishSearchSuggestionsActivated = isPromoted(state)
                }
            }
        } else {
            serpViewModel.restaurantsResult.asFlow().flowWithLifecycle(lifecycle).collect { result ->
                dishSearchSuggestionsActivated = result.data?.dishSearchSuggestionsActivated == true
            }
        }
    }
    // Tablets always get the selected button; on a phone with suggestions activated, false gives
    // UnselectedSerpButton.
    val isValueActive = tabletMode || !dishSearchSuggestionsActivated
    ConfigureNavigationComponent(isDelivery = isValueActive, navigationAction = inputProcessor::onSelectedSerpButtonClicked)
}

@Composable
private fun ConfigureNavigationComponent(
    isDelivery: Boolean,
    navigationAction: suspend () -> Unit,
) {
    // Lets the long-running collector below call the newest lambda without restarting the effect.
    val navigationActionState = rememberUpdatedState(navigationAction)
    val navigator = LocalSerpNavigator.current
    var selectedSerpButton by remember { mutableStateOf<SerpNavigator.SelectedSerpButton?>(null) }

    // A change of isDelivery cancels and relaunches both coroutines, including the event
    // collection.
    LaunchedEffect(navigator, isDelivery) {
        launch {
            selectedSerpButton = if (isDelivery) {
                SerpNavigator.SelectedSerpButton.Selected(true)
            } else {
                UnselectedSerpButton(false)
            }
        }

        launch {
            navigator.navigationEvents()
                .collect { navigationActionState.value() }
        }
    }

    // Null until the effect first runs, so nothing is drawn on the first composition.
    selectedSerpButton?.let {
        SelectedSerpButtonHandler(it)
    }
}
