package colors

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import theme.ThemeValues

/** Colours of content that the customer may or may not edit: its own colour when editable, greyed otherwise. */
object EditableColors {
    @Composable
    fun contentColor(isEditable: Boolean, color: Color = ThemeValues.colors.contentDefault): Color =
        if (isEditable) color else ThemeValues.colors.contentDisabled
}
