package machinerunner

import statemachine.StateMachineProvider

/** Runs [block] with the provider's state machine; nothing when there is none. */
suspend fun <T> withStateMachine(provider: StateMachineProvider<T>, block: suspend (T) -> Unit) {
    provider.stateMachine?.let { block(it) }
}
