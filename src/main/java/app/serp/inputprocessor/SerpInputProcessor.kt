package app.serp.inputprocessor

import com.renvalio.serp.screen.viewmodel.SerpViewModel
import optional.Optional
import statemachine.StateMachine

/** The search screen's bottom navigation's input processor (the screen's `BottomNavigationInputProcessor`). */
interface SerpInputProcessor : Resource {
    val viewModel: SerpViewModel
    val stateMachine: Optional<StateMachine>
    val isStateMachineEnabled: Boolean

    /**
     * The shell's search button was tapped while unselected (only while the dish search's suggestions
     * show, see SearchBottomNavigationBar): the view model leaves the dish search for the results.
     */
    suspend fun onSelectedSerpButtonClicked() {
        if (!isStateMachineEnabled) viewModel.dispatchUiEvent(com.renvalio.serp.screen.viewmodel.DishSearchDismissEvent)
    }
}
