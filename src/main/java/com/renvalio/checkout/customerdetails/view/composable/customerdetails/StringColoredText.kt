/*
 * Turns a string with inline color tags into styled text, drawing the first tagged section bold in
 * the theme highlight color.
 */
package com.renvalio.checkout.customerdetails.view.composable.customerdetails

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import theme.ThemeValues

// Styles the text of the first <color>...</color> section and drops its tags.
@Composable
fun String.toColoredText(): AnnotatedString {
    val startTag = "<color>"
    val endTag = "</color>"
    val regex = "$startTag(.*?)$endTag"
    // The lazy group stops at the nearest end tag, and because dot does not match line breaks, a
    // section spanning lines is not found and the string stays plain.
    val matchResult = regex.toRegex().find(this)

    val builder = AnnotatedString.Builder()

    if (matchResult != null) {
        val before = this.substringBefore(startTag)
        // For "Fee <color>2 €</color> due", before is "Fee ", colored is "2 €" and after is "
        // due"; any later tag pairs stay as literal text in after.
        val colored = matchResult.groupValues[1]
        val after = this.substringAfter(endTag)

        builder.append(before)

        builder.withStyle(
            SpanStyle(
                color = ThemeValues.colors.highlight(),
                fontWeight = FontWeight.Bold
            )
        ) {
            append(colored)
        }

        builder.append(after)
    } else {
        builder.append(this)
    }

    return builder.toAnnotatedString()
}
