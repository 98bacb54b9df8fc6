package palette

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import theme.ThemeValues

/** Colours of the assistant's cards. */
object AppColors {
    @Composable
    fun cardBorder(): Color = ThemeValues.colors.border
}
