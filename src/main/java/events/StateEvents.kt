package events

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/** Raises a one-off event held in a state; a collector takes it with [pendingEvent]. */
fun MutableState<Unit?>.triggerEvent() {
    value = Unit
}

/** Takes the event held in [state], if any, so that it is handled once. */
fun <T> pendingEvent(state: State<T?>): T? {
    val event = state.value ?: return null
    (state as? MutableState<T?>)?.value = null
    return event
}
