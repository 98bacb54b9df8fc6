/*
 * Passes each argument unchanged to Material's Text, so a caller that leaves them out gets an
 * unspecified colour, no alignment and the default text style.
 */
package components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign

/** A text in the given colour, alignment and style. */
@Composable
fun StyledText(text: String, modifier: Modifier = Modifier, color: Color = Color.Unspecified, textAlign: TextAlign? = null, style: TextStyle = TextStyle.Default) {
    Text(text = text, modifier = modifier, color = color, textAlign = textAlign, style = style)
}
