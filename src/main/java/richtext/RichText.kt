/*
 * Parses a string's HTML into an annotated string and draws it with Material 3 text, passing the
 * color, style and alignment through.
 */
package richtext

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextAlign

/** A text with simple HTML markup (bold, italic, links) shown as styled text. */
@Composable
fun RichText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    style: TextStyle = LocalTextStyle.current,
    textAlign: TextAlign? = null,
) {
    // The parse is remembered per text, so recomposing with the same string reuses the result and
    // a new string is parsed again.
    val annotated = remember(text) { AnnotatedString.fromHtml(text) }
    Text(annotated, modifier, color = color, style = style, textAlign = textAlign)
}
