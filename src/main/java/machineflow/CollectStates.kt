package machineflow

import machine.OtherFiltersMachineState
import statemachine.ScreenStateMachine
import statemachine.StateMachineProvider

/** Runs [block] with the machine's view states, when the screen has a machine; nothing otherwise. */
suspend fun StateMachineProvider<ScreenStateMachine>.collectStates(block: suspend (OtherFiltersMachineState) -> Unit) {
    orNull()?.let { block(OtherFiltersMachineState(it.viewStates())) }
}
