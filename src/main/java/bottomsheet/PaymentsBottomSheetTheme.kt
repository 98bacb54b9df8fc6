package bottomsheet

import androidx.compose.runtime.Composable
import theme.AppTheme

/** Draws [content] in the theme of the app's sheets (the design system's tokens, no Material theme of its own). */
@Composable
fun appBottomSheet(content: @Composable () -> Unit) = AppTheme(provideMaterialTheme = false, content = content)
