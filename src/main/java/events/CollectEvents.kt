package events

import androidx.compose.runtime.Composable
import kotlinx.coroutines.flow.Flow

/** Hands each event of [flow] to [onEvent] while the screen is started. */
@Composable
fun <T> CollectEvents(flow: Flow<T>, onEvent: (T) -> Unit) {
    ObserveAsEvents(flow, onEvent)
}
