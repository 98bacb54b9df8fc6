package theme

import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.staticCompositionLocalOf

/** The window size class handed to AppTheme; null when none was given. */
val LocalWindowSizeClass = staticCompositionLocalOf<WindowSizeClass?> { null }
