package effects

import androidx.compose.runtime.Composable
import events.CollectEvents
import kotlinx.coroutines.flow.Flow

/** Handles each one-off [event] once, while the composition lives. */
@Composable
fun <T> EventEffect(event: Flow<T>, onEvent: (T) -> Unit) = CollectEvents(event, onEvent)
