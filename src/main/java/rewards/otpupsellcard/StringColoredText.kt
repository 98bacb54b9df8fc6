/*
 * Turns text that may hold a <color>…</color> marker into an AnnotatedString with the marked span
 * in the theme's primary colour, bold when requested. The LocalizedText overload resolves itself
 * to a String and then runs the String version, which does the matching and splitting.
 */
package rewards.otpupsellcard

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import kotlin.text.substringAfter
import kotlin.text.substringBefore
import text.LocalizedText
import text.resolve
import app.theme.AppTheme
import theme.defaultWeight

// Renders the first <color>...</color> section in the primary colour and drops the tags.
@Composable
public fun String.toColoredText(
    isBoldText: Boolean = false,
): AnnotatedString {
    // The lazy group stops at the first closing tag and cannot cross a line break. For example,
    // "Get <color>free</color> delivery" yields plain "Get ", styled "free" and plain " delivery".
    val matchResult = "<color>(.*?)</color>".toRegex().find(this)
    return buildAnnotatedString {
        if (matchResult != null) {
            append(
                this@toColoredText.substringBefore("<color>")
            )

            withStyle(
                SpanStyle(
                    color = AppTheme.colors.primary,
                    fontWeight = if (isBoldText) FontWeight.Bold else FontWeight.defaultWeight,
                ),
            ) {
                append(
                    matchResult.groupValues[1],
                )
            }

            // substringAfter cuts at the first "</color>", so any later tags stay in the output as
            // literal text.
            append(
                this@toColoredText.substringAfter("</color>")
            )
        } else {
            append(this@toColoredText)
        }
    }
}

@Composable
public fun LocalizedText.toColoredText(
    isBoldText: Boolean = false,
): AnnotatedString {
    return this.resolve()
        .toColoredText(isBoldText = isBoldText)
}
