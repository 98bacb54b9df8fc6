/*
 * Shows a modal bottom sheet for picking a sort order. Its content comes from one of two sources,
 * chosen by useStateMachine: the state machine's state stream or the view model's
 * restaurantsResult LiveData. Either stream is collected while the lifecycle allows and is mapped
 * into a local SortByBottomSheetState. That state decides whether the sheet shows and which option
 * is selected. User actions go back through the input processor, which is responsible for clearing
 * the activation flag.
 */
package filter.sortbottomsheet

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.asFlow
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import app.serp.inputprocessor.SortByBottomSheetInputProcessor
import app.theme.AppTheme
import com.renvalio.serp.screen.viewmodel.SerpViewModel
import kotlinx.coroutines.launch
import machinerunner.withStateMachine
import otherfilters.RefinementSorting
import serpmachine.SerpStateMachine
import statemachine.StateMachineProvider

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SortByBottomSheet(
    viewModel: SerpViewModel,
    stateMachine: StateMachineProvider<SerpStateMachine>,
    useStateMachine: Boolean,
    sortByBottomSheetInputProcessor: SortByBottomSheetInputProcessor
) {
    // Until the first emission arrives, the sheet is closed, with BEST_MATCH selected and delivery
    // on.
    var state by rememberSortByBottomSheetState()
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    val scope = rememberCoroutineScope()

    // The effect is keyed on lifecycle and stateMachine, so a change to either one restarts
    // collection. useStateMachine is read only when the effect launches.
    LaunchedEffect(lifecycle, stateMachine) {
        if (useStateMachine) {
            withStateMachine(stateMachine) { serpStateMachine ->
                serpStateMachine.states
                    .flowWithLifecycle(lifecycle)
                    .collect { state = mapToSortState(it) }
            }
        } else {
            // The LiveData is converted to a Flow so that it can share the same lifecycle gating
            // as the state machine branch.
            viewModel.restaurantsResult
                .asFlow()
                .flowWithLifecycle(lifecycle)
                .collect { state = mapRestaurantsResult(it) }
        }
    }

    // The sheet leaves composition only after an upstream emission arrives with the flag set to
    // false.
    if (state.sortByBottomSheetActivated) {
        // Remembering the lambda keeps the same instance across recompositions for as long as
        // scope and processor stay unchanged.
        ModalBottomSheet(
            onDismissRequest = remember(scope, sortByBottomSheetInputProcessor) {
                { scope.launch { sortByBottomSheetInputProcessor.hideSortByBottomSheetDialog() } }
            },
            sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
            containerColor = AppTheme.colors.sheetContainer
        ) {
            // isPickup is the inverse of the delivery toggle, so the default state gives isPickup
            // = false.
            RefinementSorting(
                selectedSortingType = state.sortingType,
                isPickup = !state.isDeliveryToggleSelected,
                sortingSelectedAction = { sortOrder ->
                    sortByBottomSheetInputProcessor.sortingTypeSelected(sortOrder)
                    sortByBottomSheetInputProcessor.hideSortByBottomSheetDialog()
                },
                modifier = Modifier.padding(
                    start = AppTheme.dimensions.spacing.sheetPadding,
                    end = AppTheme.dimensions.spacing.sheetPadding,
                    bottom = AppTheme.dimensions.spacing.sheetPadding
                )
            )
        }
    }
}
