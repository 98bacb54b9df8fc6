package theme

import androidx.compose.runtime.Composable

/**
 * The frame of an activity's Compose content: the app's theme around [content].
 */
@Composable
fun AppScaffold(content: @Composable () -> Unit) = AppTheme(content = content)
