package bottomsheet

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import theme.AppTheme

/**
 * Draws [content] in the theme of the app's sheets (the design system's tokens, no Material theme of
 * its own); with [lightGlassOverlayForDarkMode], over a faint light layer that sets it apart in dark mode.
 */
@Composable
fun appBottomSheet(lightGlassOverlayForDarkMode: Boolean = false, content: @Composable () -> Unit) = AppTheme(provideMaterialTheme = false) {
    if (lightGlassOverlayForDarkMode) {
        androidx.compose.foundation.layout.Box(
            androidx.compose.ui.Modifier.background(androidx.compose.ui.graphics.Color.White.copy(alpha = 0.08f)),
        ) { content() }
    } else {
        content()
    }
}
