package effects

import androidx.compose.runtime.Composable
import events.CollectEvents
import kotlinx.coroutines.flow.Flow

/** Handles each one-off [event] once, while the composition lives. */
@Composable
fun <T> EventEffect(event: Flow<T>, onEvent: (T) -> Unit) = CollectEvents(event, onEvent)

/** The flow's events, each handed to [onEvent] once. */
@Composable
fun <T> Flow<T>.collectEvents(onEvent: (T) -> Unit) = EventEffect(this, onEvent)
