package machineflow

import statemachine.ScreenStateMachine

/** Runs [block] on each state of the machine. */
suspend fun <S> ScreenStateMachine<S>.collectStates(block: suspend (S) -> Unit) {
    states.collect { block(it) }
}
