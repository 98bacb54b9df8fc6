/*
 * Holds what TextWithTrailingIcon needs to draw text followed by an inline icon: the text, a
 * composable that renders the annotated string with its inline content, the icon itself and a
 * composable that gives the icon's placeholder size.
 */
package menu.productdetails.header

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder

/**
 * The same iconId keys both the inline annotation and the inline-content map entry. If no entry
 * matches that key, Compose shows replacementText instead of the icon.
 */
data class TextWithIconParameter(
    val text: String,
    val textComposable: @Composable (
        text: AnnotatedString,
        inlineContent: Map<String, InlineTextContent>
    ) -> Unit,
    val iconComposable: @Composable () -> Unit,
    val iconPlaceholderComposable: @Composable () -> Placeholder,
    val iconId: String = "iconId",
    val replacementText: String = "[iconPlaceholderText]"
)
