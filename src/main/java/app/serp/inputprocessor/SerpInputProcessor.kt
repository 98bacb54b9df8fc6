package app.serp.inputprocessor

import com.renvalio.serp.screen.viewmodel.SerpViewModel
import optional.Optional
import statemachine.StateMachine

/** The search screen's bottom navigation's input processor (the screen's `BottomNavigationInputProcessor`). */
interface SerpInputProcessor : Resource {
    val viewModel: SerpViewModel
    val stateMachine: Optional<StateMachine>
    val isStateMachineEnabled: Boolean
}
