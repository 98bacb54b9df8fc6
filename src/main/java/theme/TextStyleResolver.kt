package theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.resolveDefaults
import androidx.compose.ui.unit.LayoutDirection

/**
 * The style with every unspecified attribute set to its default, as a Text draws it.
 */
fun resolveTextStyle(style: TextStyle): TextStyle = resolveDefaults(style, LayoutDirection.Ltr)
