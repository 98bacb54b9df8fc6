package events

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/**
 * Reads a one-off event and clears it, so it is handled once: the next read gives null until a new
 * event is set.
 */
@Suppress("UNCHECKED_CAST")
fun <T> State<T?>.consumeEvent(): T? {
    val event = value
    if (event != null) (this as? MutableState<T?>)?.value = null
    return event
}
