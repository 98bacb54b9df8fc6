package com.privomex.assistant.sdk.ui

import androidx.compose.material3.Text as MaterialText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.fromHtml

/**
 * The assistant's text in simple HTML (bold, italics, line breaks, links): tapping a link hands
 * its address to [onClick].
 */
@Composable
internal fun Text(
    text: String,
    style: TextStyle,
    color: Color,
    onClick: (String) -> Unit,
) {
    val annotated = remember(text, onClick) {
        AnnotatedString.fromHtml(text) { link -> (link as? LinkAnnotation.Url)?.let { onClick(it.url) } }
    }
    MaterialText(text = annotated, style = style, color = color)
}
