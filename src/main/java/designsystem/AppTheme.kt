package designsystem

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import app.theme.JetTheme

/**
 * The theme of app screens that use both design systems: the PIE 2 theme (theme.AppTheme, with
 * Material 3 when [provideMaterialTheme]) around the v1 tokens (app.theme.JetTheme).
 */
@Composable
fun AppTheme(
    provideMaterialTheme: Boolean = true,
    darkTheme: Boolean = isSystemInDarkTheme(),
    windowSizeClass: WindowSizeClass? = null,
    content: @Composable () -> Unit,
) {
    theme.AppTheme(provideMaterialTheme, darkTheme, windowSizeClass) {
        JetTheme(darkTheme = darkTheme, content = content)
    }
}
