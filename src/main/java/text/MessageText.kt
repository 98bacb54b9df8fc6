package text

import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

/** The body text of a message, in the given style and colour. */
@Composable
fun MessageText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color,
    style: TextStyle,
) {
    BasicText(text = text, modifier = modifier, style = style.merge(TextStyle(color = color)))
}
