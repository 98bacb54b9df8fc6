package machine

import kotlinx.coroutines.flow.flowOf
import optional.Optional
import statemachine.ScreenStateMachine
import statemachine.StateMachine

/**
 * The search machine as the other filters screen reads it: one state whose filter states are the
 * machine's view states (none while the machine isn't there).
 */
fun Optional<StateMachine>.toOtherFiltersMachine(): ScreenStateMachine<OtherFiltersMachineState> {
    val machine = this
    return object : ScreenStateMachine<OtherFiltersMachineState> {
        override val states = machine.fold({ flowOf() }) { sm ->
            flowOf(object : OtherFiltersMachineState { override val filterStates = sm.viewStates() })
        }
    }
}
