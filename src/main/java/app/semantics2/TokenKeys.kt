/*
 * Declares semantics keys for design tokens: colour, icon integer, icon background style and text
 * style.
 */
package app.semantics2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.text.TextStyle
import com.privomex.pie2.components.BackgroundStyle

object TokenKeys {
    val colorKey = SemanticsPropertyKey<Color>("token-color")
    val iconKey = SemanticsPropertyKey<Int>("token-icon")
    val iconVariantKey = SemanticsPropertyKey<BackgroundStyle>("token-iconVariant")
    val typographyKey = SemanticsPropertyKey<TextStyle>("token-typography")
}
