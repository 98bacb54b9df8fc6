/*
 * Builds a styled string from a resource by splicing one argument into the first %1$s placeholder.
 */
package textformat

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle

/** The string [id] with [argument] in place of its %1$s, the argument in [argumentStyle] and [argumentColor]. */
@Composable
fun formattedStringResource(@StringRes id: Int, argument: String, argumentStyle: TextStyle, argumentColor: Color): AnnotatedString {
    val template = stringResource(id)
    // Only the first %1$s is replaced, and any other placeholder stays as literal text; with no
    // placeholder at all, the template is shown as it is.
    val at = template.indexOf("%1\$s")
    return buildAnnotatedString {
        if (at < 0) {
            append(template)
        } else {
            append(template.substring(0, at))
            withStyle(argumentStyle.toSpanStyle().merge(SpanStyle(color = argumentColor))) { append(argument) }
            // Skips the four characters of %1$s: for "Hi %1$s!", at is 3, so the tail starts at 7
            // and is "!".
            append(template.substring(at + 4))
        }
    }
}
