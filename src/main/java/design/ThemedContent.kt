package design

import androidx.compose.runtime.Composable

/** Draws [content] in the app's theme (the PIE v2 values and the v1 tokens), as theme.AppTheme does. */
@Composable
fun ThemedContent(provideMaterialTheme: Boolean, content: @Composable () -> Unit) =
    theme.AppTheme(provideMaterialTheme = provideMaterialTheme, content = content)
