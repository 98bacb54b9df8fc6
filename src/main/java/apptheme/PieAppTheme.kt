package apptheme

import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import theme.AppTheme

/** The app's PIE theme with its Material theme when [provideMaterialTheme], sized by [windowSizeClass]. */
@Composable
fun PieAppTheme(
    provideMaterialTheme: Boolean,
    windowSizeClass: WindowSizeClass? = null,
    content: @Composable () -> Unit,
) {
    AppTheme(provideMaterialTheme = provideMaterialTheme, windowSizeClass = windowSizeClass, content = content)
}
