package textcolor

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import theme.ThemeValues

/** A text colour for the theme shown: the colour itself in the light theme, its inverse in the dark one. */
object TextColors {
    @Composable
    fun pick(isDarkMode: Boolean, color: Color = ThemeValues.colors.textPrimary): Color =
        if (isDarkMode) Color(1f - color.red, 1f - color.green, 1f - color.blue, color.alpha) else color
}
