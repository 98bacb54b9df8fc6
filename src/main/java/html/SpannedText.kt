/*
 * Converts an Android Spanned into a Compose AnnotatedString by copying its plain text and then
 * applying some of its spans again as SpanStyles.
 */
package html

import android.graphics.Typeface
import android.text.Spanned
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration

/** The text of parsed HTML for Compose, keeping its bold, italic and underlined parts. */
fun Spanned.toAnnotatedString(): AnnotatedString = buildAnnotatedString {
    val source = this@toAnnotatedString
    // The text is appended first so that the Spanned's span offsets index the same characters in
    // the builder.
    append(source.toString())
    // All spans are fetched as Any and filtered below; any span type other than bold, italic or
    // bold-italic StyleSpans and UnderlineSpan is dropped.
    source.getSpans(0, source.length, Any::class.java).forEach { span ->
        val style = when {
            span is StyleSpan && span.style == Typeface.BOLD -> SpanStyle(fontWeight = FontWeight.Bold)
            span is StyleSpan && span.style == Typeface.ITALIC -> SpanStyle(fontStyle = FontStyle.Italic)
            span is StyleSpan && span.style == Typeface.BOLD_ITALIC -> SpanStyle(fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic)
            span is UnderlineSpan -> SpanStyle(textDecoration = TextDecoration.Underline)
            else -> null
        }
        // Each kept span covers its own start and end, so overlapping spans, such as bold and
        // underline on one word, stack.
        if (style != null) addStyle(style, source.getSpanStart(span), source.getSpanEnd(span))
    }
}
