package formattedtext

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.fromHtml

/** Text whose simple HTML marks (bold, italic, links) show as styles. */
@Composable
fun FormattedText(text: String, style: TextStyle, modifier: Modifier = Modifier) {
    Text(text = AnnotatedString.fromHtml(text), style = style, modifier = modifier)
}
