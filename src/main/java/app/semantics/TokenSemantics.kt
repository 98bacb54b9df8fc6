/*
 * Attaches design values to a node's semantics: three setters write color, icon and typography
 * under the DesignTokens keys, and tokenSemantics appends one semantics block that calls the
 * setters whose arguments are non-null.
 */
package app.semantics

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle

fun SemanticsPropertyReceiver.setColorToken(color: Color) {
    this[DesignTokens.colorTokenKey] = color
}

fun SemanticsPropertyReceiver.setIconToken(icon: Int) {
    this[DesignTokens.iconTokenKey] = icon
}

fun SemanticsPropertyReceiver.setTypographyToken(style: TextStyle) {
    this[DesignTokens.typographyTokenKey] = style
}

fun Modifier.tokenSemantics(color: Color? = null, icon: Int? = null, typography: TextStyle? = null): Modifier {
    return then(
        Modifier.semantics {
            // A null argument skips its key rather than writing a value; for example,
            // tokenSemantics(icon = 3) sets only the icon key, and a call with no arguments still
            // appends an empty semantics block.
            if (color != null) {
                setColorToken(color)
            }
            if (icon != null) {
                setIconToken(icon)
            }
            if (typography != null) {
                setTypographyToken(typography)
            }
        }
    )
}
