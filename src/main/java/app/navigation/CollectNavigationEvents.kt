package app.navigation

import androidx.compose.runtime.Composable
import events.ObserveAsEvents
import kotlinx.coroutines.flow.Flow

/** Hands each navigation event of [navigationFlow] to [onNavigate] while the screen is started. */
@Composable
fun <T> CollectNavigationEvents(navigationFlow: Flow<T>, onNavigate: (T) -> Unit) {
    ObserveAsEvents(navigationFlow, onNavigate)
}
