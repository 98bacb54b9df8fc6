package designsystem

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable

/**
 * The theme of app screens under the name that they import: theme.AppTheme, which provides both
 * design systems (PIE 2 and the v1 tokens).
 */
@Composable
fun AppTheme(
    provideMaterialTheme: Boolean = true,
    darkTheme: Boolean = isSystemInDarkTheme(),
    windowSizeClass: WindowSizeClass? = null,
    content: @Composable () -> Unit,
) = theme.AppTheme(provideMaterialTheme, darkTheme, windowSizeClass, content)

/** The theme tokens under the name that the rewards screens use. */
object Theme : theme.ThemeAccessors()
