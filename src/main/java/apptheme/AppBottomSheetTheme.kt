package apptheme

import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import theme.AppTheme

/**
 * The app's theme for screens shown over another (sheets, flows opened from settings), sized by
 * [windowSizeClass]. [needToUseFallBackTheme] gives the content the app's own Material theme too.
 */
@Composable
fun AppBottomSheetTheme(
    needToUseFallBackTheme: Boolean,
    windowSizeClass: WindowSizeClass,
    content: @Composable () -> Unit,
) {
    AppTheme(provideMaterialTheme = needToUseFallBackTheme, windowSizeClass = windowSizeClass, content = content)
}
