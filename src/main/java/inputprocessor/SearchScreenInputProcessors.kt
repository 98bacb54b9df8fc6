package inputprocessor

import com.renvalio.serp.screen.viewmodel.SerpViewModel
import optional.Optional
import statemachine.StateMachine

/** The search screen's input processors (app.serp.inputprocessor's), under the names the screen uses. */
typealias InputProcessor = app.serp.inputprocessor.InputProcessor

/** The bottom navigation's input processor. */
typealias BottomNavigationInputProcessor = app.serp.inputprocessor.SerpInputProcessor

/** The input processor of the promotion banners' modal sheet. */
interface BrazePromotionsInputProcessor : InputProcessor {
    val viewModel: SerpViewModel
    val stateMachine: Optional<StateMachine>
    val isStateMachineEnabled: Boolean
}
