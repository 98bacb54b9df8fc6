package theme

import androidx.compose.runtime.Composable

/** The theme of the assistant's screens: the app's theme, under the name the assistant uses. */
@Composable
fun AssistantTheme(content: @Composable () -> Unit) = AppTheme(content = content)
