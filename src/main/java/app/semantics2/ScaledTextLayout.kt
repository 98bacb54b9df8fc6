package app.semantics2

import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle

/**
 * Keeps a text at least one line of textStyle tall, at the current font scale, so that the label
 * grows with the user's text size.
 */
@Composable
fun Modifier.scaledTextLayout(textStyle: TextStyle): Modifier {
    if (!textStyle.lineHeight.isSp) return this
    val minHeight = with(LocalDensity.current) { textStyle.lineHeight.toDp() }
    return heightIn(min = minHeight)
}
