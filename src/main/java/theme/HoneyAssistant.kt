/*
 * Renames the theme's tokens for the assistant chat: colours come from the nearest provided theme,
 * while fonts and shapes are fixed objects. Each colour getter reads the wrapped ThemeColors on
 * every access, so the values follow the theme that was current when colors was read.
 */
package theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The assistant chat's design tokens under the names its composables read, taken from the theme
 * provided nearest above the caller (see [ThemeValues]).
 */
object HoneyAssistant {
    /**
     * A read-only composable getter, so it can only be read inside composition, and it builds a
     * new wrapper on each read.
     */
    val colors: HoneyAssistantColors
        @Composable
        @ReadOnlyComposable
        get() = HoneyAssistantColors(ThemeValues.colors)

    val font: HoneyAssistantFont get() = HoneyAssistantFont

    val shapes: HoneyAssistantShapes get() = HoneyAssistantShapes
}

class HoneyAssistantColors(private val colors: ThemeColors) {
    val textPrime: Color get() = colors.contentDefault
    val textError: Color get() = colors.contentError
    val uiStroke: Color get() = colors.borderDefault
    /**
     * White and transparent are fixed values, the same in light and dark themes.
     */
    val uiStrokeWhite: Color get() = Color.White
    val iconOnBackgroundPrime: Color get() = colors.contentDefault
    val buttonBackgroundPrime: Color get() = colors.chipBackground
    val buttonBackgroundFlat: Color get() = Color.Transparent
    val buttonTextFlat: Color get() = colors.contentSubdued
}

object HoneyAssistantFont {
    val caption: TextStyle get() = ThemeTypography.caption
    val captionTiny: TextStyle get() = TextStyle(fontSize = 10.sp, lineHeight = 14.sp, fontWeight = FontWeight.Normal)
}

object HoneyAssistantShapes {
    /**
     * The Int 50 is a percent of the shorter side, which gives a pill with fully rounded ends.
     */
    val chip: RoundedCornerShape get() = RoundedCornerShape(50)
    val tile: RoundedCornerShape get() = RoundedCornerShape(8.dp)
    val tileCommerce: RoundedCornerShape get() = RoundedCornerShape(12.dp)
}
