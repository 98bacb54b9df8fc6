/*
 * Shows the search results info dialog while a flag read from one of two sources is true. A
 * LaunchedEffect collects either the state machine's view states or the view model's restaurants
 * result, and only while the lifecycle is active, because flowWithLifecycle pauses it otherwise.
 * Each emission writes a remembered boolean, and recomposition then adds or removes the layout.
 * The layout's button callbacks go to the input processor.
 */
package app.refine.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.asFlow
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.renvalio.serp.screen.ui.composable.statemachine.isSearchLoading
import com.renvalio.serp.screen.viewmodel.SerpViewModel
import app.serp.inputprocessor.SearchResultsInfoDialogInputProcessor
import optional.Optional
import statemachine.StateMachine

@Composable
fun SearchResultsInfoDialog(
    viewModel: SerpViewModel,
    stateMachine: Optional<StateMachine>,
    useStateMachine: Boolean,
    searchResultsInfoDialogInputProcessor: SearchResultsInfoDialogInputProcessor
) {
    // Remembered so that visibility survives recomposition. It starts false, so nothing shows
    // before the first emission.
    val dialogVisibleState = remember { mutableStateOf(false) }
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // Dialog visibility follows either the state machine or the view model's restaurants result
    LaunchedEffect(lifecycle, stateMachine) {
        // The effect is keyed only on lifecycle and stateMachine, so the source is chosen when the
        // effect starts.
        if (useStateMachine) {
            // With an empty Optional nothing is collected, and the dialog stays hidden.
            stateMachine.ifPresent { machine ->
                machine.viewStates().flowWithLifecycle(lifecycle).collect {
                    dialogVisibleState.setVisible(isSearchLoading(it))
                }
            }
        } else {
            viewModel
                .restaurantsResult
                .asFlow()
                .flowWithLifecycle(lifecycle)
                .collect {
                    // A null data, or a null flag, counts as hidden.
                    dialogVisibleState.setVisible(it.data?.searchResultsInfoDialogDisplayed ?: false)
                }
        }
    }

    if (dialogVisibleState.isDialogVisible) {
        SearchResultsInfoDialogLayout(
            handleOnDismissDialog = searchResultsInfoDialogInputProcessor::handleOnDismissDialog,
            handleOnConfirmDialog = searchResultsInfoDialogInputProcessor::handleOnConfirmDialog,
        )
    }
}

private var MutableState<Boolean>.isDialogVisible: Boolean
    get() = this.value
    set(value) {
        this.value = value
    }

/**
 * Writing the state value makes every composable that reads isDialogVisible recompose.
 */
private fun MutableState<Boolean>.setVisible(visible: Boolean) {
    this.isDialogVisible = visible
}
