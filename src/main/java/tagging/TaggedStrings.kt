package tagging

import android.content.Context
import android.text.Annotation
import android.text.Spanned
import androidx.annotation.StringRes
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration

/**
 * Strings with a clickable part: the part a string resource marks with
 * `<annotation tag="...">` is underlined and carries [tag] as a string annotation.
 */
object TaggedStrings {

    /** The string with its [tag] part marked; null when the resource marks no such part. */
    fun stringWithTag(context: Context, @StringRes stringRes: Int, tag: String): AnnotatedString? {
        val text = context.getText(stringRes)
        val spanned = text as? Spanned ?: return null
        val part = spanned.getSpans(0, spanned.length, Annotation::class.java)
            .firstOrNull { it.key == "tag" && it.value == tag } ?: return null
        val start = spanned.getSpanStart(part)
        val end = spanned.getSpanEnd(part)
        return buildAnnotatedString {
            append(text.toString())
            addStyle(SpanStyle(textDecoration = TextDecoration.Underline), start, end)
            addStringAnnotation(tag, text.substring(start, end), start, end)
        }
    }
}
