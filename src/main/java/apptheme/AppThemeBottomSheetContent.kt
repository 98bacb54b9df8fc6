package apptheme

import androidx.compose.runtime.Composable
import themeswitcher.composable.ThemeSwitcherScreen

/** The app theme sheet of the settings: the theme switcher, closed by [onDismiss]. */
@Composable
fun AppThemeBottomSheetContent(onDismiss: () -> Unit) {
    ThemeSwitcherScreen(onDismiss = onDismiss)
}
