package Th

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import theme.ThemeValues

/** The colour of a row's content: its own colour while it is active, the disabled colour otherwise. */
object ContentColors {
    @Composable
    fun resolve(isEnabled: Boolean, enabledColor: Color): Color =
        if (isEnabled) enabledColor else ThemeValues.colors.contentDisabled

    /** The colour of a row's text: the text colour while it is active, the disabled colour otherwise. */
    @Composable
    fun textColor(isEnabled: Boolean): Color = resolve(isEnabled, ThemeValues.colors.textColor)
}
