package designsystem

import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable

/** The second launcher's theme: the app's theme for [windowSizeClass]. */
@Composable
fun SofLevTheme(windowSizeClass: WindowSizeClass, content: @Composable () -> Unit) =
    AppTheme(windowSizeClass = windowSizeClass, content = content)

/** The theme tokens under the second launcher's name. */
object SofLevThemeValues : theme.ThemeAccessors()
