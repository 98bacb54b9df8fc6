package host

import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.staticCompositionLocalOf
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The link between a tab's screen and the screen that hosts it: the tab reports what the host
 * should show (the basket finder), and the host asks the tab to go back to its root.
 */
class HostScreenController {

    sealed interface HostEvent {
        data class BasketFinderVisibility(val visible: Boolean) : HostEvent
    }

    private val popToRoot = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    private val _basketFinderVisible = MutableStateFlow(false)
    val basketFinderVisible: StateFlow<Boolean> = _basketFinderVisible.asStateFlow()

    fun popToRootRequests(): Flow<Unit> = popToRoot.asSharedFlow()

    fun requestPopToRoot() {
        popToRoot.tryEmit(Unit)
    }

    fun report(event: HostEvent) {
        when (event) {
            is HostEvent.BasketFinderVisibility -> _basketFinderVisible.value = event.visible
        }
    }
}

val LocalHostScreenController = staticCompositionLocalOf { HostScreenController() }

/** Reports [event] to the host after each composition that reaches it. */
@Composable
fun ReportHostEvent(event: HostScreenController.HostEvent) {
    val controller = LocalHostScreenController.current
    SideEffect { controller.report(event) }
}
