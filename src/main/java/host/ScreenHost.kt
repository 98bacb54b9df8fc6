package host

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * What hosts a screen (a tab of the main screen, or an activity): the [events] it sends the screen
 * and the [config] the screen asks of it.
 */
class ScreenHost(val events: Flow<ScreenHostEvent> = emptyFlow()) {
    var config: ScreenHostConfig by mutableStateOf(ScreenHostConfig.AppBar.Visible)
}

sealed class ScreenHostEvent {
    /** The screen's tab was selected again while it was shown. */
    object Reselected : ScreenHostEvent()
}

sealed class ScreenHostConfig {
    sealed class AppBar : ScreenHostConfig() {
        object Visible : AppBar()

        data class Hidden(val animate: Boolean) : AppBar()
    }
}

val LocalScreenHost = staticCompositionLocalOf { ScreenHost() }

/** Asks the host for [config] while the calling screen is shown. */
@Composable
fun ScreenHostEffect(config: ScreenHostConfig) {
    val host = LocalScreenHost.current
    DisposableEffect(host, config) {
        val previous = host.config
        host.config = config
        onDispose { host.config = previous }
    }
}
