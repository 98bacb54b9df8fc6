/*
 * Shows the "other filters" refine screen and sends user actions to the input processor. As a
 * modal it follows the state machine's filter states. Otherwise it follows the view model's
 * restaurants-and-filters result and accepts only successful results that carry data and a sort
 * order. Either source replaces one remembered OtherFiltersScreenState, which drives
 * OtherFiltersLayout. Both collections pause while the lifecycle is below STARTED.
 */
package otherfilters

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.pluralStringResource
import androidx.lifecycle.asFlow
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.renvalio.serp.screen.viewmodel.ResourceState
import com.renvalio.serp.screen.viewmodel.RestaurantsAndFiltersDataModel
import com.renvalio.serp.screen.viewmodel.SerpViewModel
import app.serp.inputprocessor.OtherFiltersScreenInputProcessor
import machine.OtherFiltersMachineState
import machineflow.collectStates
import refine.R
import com.renvalio.serp.screen.viewmodel.filter
import com.renvalio.serp.screen.viewmodel.resource
import com.renvalio.serp.screen.viewmodel.sortOrder
import statemachine.ScreenStateMachine

@Composable
fun OtherFiltersScreen(
    viewModel: SerpViewModel,
    stateMachine: ScreenStateMachine<OtherFiltersMachineState>,
    inputProcessor: OtherFiltersScreenInputProcessor,
    isModal: Boolean
) {

    var state: OtherFiltersScreenState by rememberOtherFiltersScreenState()

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The effect restarts only when the lifecycle or the state machine changes. isModal is not a
    // key, so a change to it alone keeps the collection that was already chosen.
    LaunchedEffect(lifecycle, stateMachine) {
        if (isModal) {
            stateMachine.collectStates { machineState ->
                machineState.filterStates
                    .flowWithLifecycle(lifecycle)
                    .collect { newScreenState ->
                        state = toDisplayState(newScreenState)
                    }
            }
        } else {
            // An update that fails the check below is dropped, so the screen keeps the last
            // accepted state. For example, a loading result leaves the previous place count on the
            // button.
            viewModel.restaurantsAndFiltersResult
                .asFlow()
                .flowWithLifecycle(lifecycle)
                .collect { newViewModelState: RestaurantsAndFiltersDataModel? ->
                    if (
                        newViewModelState?.resource?.data != null &&
                        newViewModelState.resource?.status == ResourceState.ResourceStatus.SUCCESS &&
                        newViewModelState.filter?.sortOrder != null
                    ) {
                        state = fromViewModelState(newViewModelState)
                    }
                }
        }
    }

    // The state is read once into a local so that every layout argument below comes from the same
    // snapshot.
    val currentState = state

    // The count is passed twice: first to choose the plural form, then as the format argument.
    // Applying the filters sends the same input as a back press.
    OtherFiltersLayout(
        buttonTitle = pluralStringResource(
            R.plurals.refine_screen_view_places_button_title,
            currentState.partnersNumber,
            currentState.partnersNumber
        ),
        sortingType = currentState.sortingType,
        isSortingEnabled = currentState.isDeliveryToggleSelected,
        filters = currentState.refineFilters,
        onResetFilters = {
            inputProcessor.onResetButtonPressed()
        },
        onApplyFilters = {
            inputProcessor.onBackPressed()
        },
        onSortingChange = {
            inputProcessor.sortingTypeSelected(it)
        },
        onFilterChange = { filterId, position ->
            inputProcessor.filterOptionToggled(filterId.value, position)
        },
    )

}
