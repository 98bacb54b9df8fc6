package textfield

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

/** The colours of a text field: its container, its leading icon and its placeholder. */
@Immutable
data class TextFieldColors(val containerColor: Color, val iconStartColor: Color, val placeholderColor: Color)

object TextFieldColorDefaults {
    fun colors(containerColor: Color, iconStartColor: Color, placeholderColor: Color): TextFieldColors =
        TextFieldColors(containerColor, iconStartColor, placeholderColor)
}

/** The text fields' default colours, from the theme. */
object TextDefaults {
    @Composable
    fun create(): TextFieldColors =
        TextFieldColors(AppTheme.colors.textTertiary, AppTheme.colors.textSecondary, AppTheme.colors.textPlaceholder)
}

/** The height of a text field. */
enum class TextFieldSize(val height: Dp) {
    SMALL(40.dp),
    MEDIUM(48.dp),
    LARGE(56.dp),
}
