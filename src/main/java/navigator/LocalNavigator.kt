package navigator

import androidx.compose.runtime.staticCompositionLocalOf
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** Routes asked for from inside a composition, which the nav host that collects [routes] opens. */
class RouteNavigator {
    private val _routes = MutableSharedFlow<String>(extraBufferCapacity = 8)
    val routes: SharedFlow<String> = _routes

    fun navigate(route: String) {
        _routes.tryEmit(route)
    }
}

/** The composition's route navigator: one a composition unless a screen provides its own. */
val LocalNavigator = staticCompositionLocalOf { RouteNavigator() }
