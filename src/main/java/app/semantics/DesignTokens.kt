/*
 * Holds the three semantics keys that setColorToken, setIconToken and setTypographyToken write, so
 * readers can find a node's color, icon and typography values.
 */
package app.semantics

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.text.TextStyle

internal object DesignTokens {
    val colorTokenKey = SemanticsPropertyKey<Color>("token-color")
    val iconTokenKey = SemanticsPropertyKey<Int>("token-icon")
    val typographyTokenKey = SemanticsPropertyKey<TextStyle>("token-typography")
}
