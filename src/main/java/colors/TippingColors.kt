package colors

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import theme.ThemeValues

/** Colours of the tipping section: its subtitle subdued while tipping is open, greyed otherwise. */
object TippingColors {
    @Composable
    fun subtitleColor(isEnabled: Boolean): Color = EditableColors.contentColor(isEnabled, ThemeValues.colors.contentSubdued)
}
