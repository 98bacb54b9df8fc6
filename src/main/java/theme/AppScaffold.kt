package theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf

/** The component of the activity that shows the content, when it gave one to [AppScaffold]. */
val LocalComponent = staticCompositionLocalOf<Any?> { null }

/**
 * The frame of an activity's Compose content: the app's theme around [content], which can reach
 * the activity's [component] (its navigator and formatters).
 */
@Composable
fun AppScaffold(component: Any? = null, content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalComponent provides component) {
        AppTheme(content = content)
    }
}
