/*
 * Draws text with an icon placed inline after its last word. The text is built as an annotated
 * string with an inline-content span, and then handed, together with the icon content, to the
 * caller's text composable.
 */
package menu.productdetails.header

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.buildAnnotatedString

@Composable
fun TextWithTrailingIcon(
    param: TextWithIconParameter,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
    ) {
        val textWithIcon = buildAnnotatedString {
            // The added space keeps the icon from touching the last character.
            append(param.text + " ")
            appendInlineContent(
                param.iconId,
                param.replacementText
            )
        }

        // The key here must equal the id used in appendInlineContent; otherwise the span shows
        // replacementText.
        val iconInlineContent = mapOf(
            param.iconId to InlineTextContent(
                param.iconPlaceholderComposable()
            ) {
                param.iconComposable()
            }
        )

        // The caller must pass the inline-content map on to a Text, or the icon is never drawn.
        param.textComposable(textWithIcon, iconInlineContent)
    }
}
