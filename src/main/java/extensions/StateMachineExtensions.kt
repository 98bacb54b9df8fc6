package extensions

import holder.StateMachineHolder

/** Runs [block] with the held state machine; nothing runs while none is built. */
suspend fun <T> StateMachineHolder<T>.collectStateMachine(block: suspend (T) -> Unit) {
    orNull()?.let { block(it) }
}
