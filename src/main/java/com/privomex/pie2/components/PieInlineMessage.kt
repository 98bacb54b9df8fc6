/*
 * Shows a short text in colours picked by its status type, with small padding. Only the
 * InlineWithContent variant draws the container colour behind the text, using the medium shape.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privomex.pie2.utils.UiText
import theme.PieTheme

enum class StatusType { Info, Positive, Warning, Error }

enum class InlineMessageVariant { Inline, InlineWithContent }

/** A short message in its status's colours; with content it sits in a container of its own. */
@Composable
fun PieInlineMessage(
    message: UiText,
    type: StatusType,
    modifier: Modifier = Modifier,
    variant: InlineMessageVariant = InlineMessageVariant.Inline,
) {
    val colors = PieTheme.colors
    // Info and Warning keep contentDefault for the text; Positive and Error use their own content
    // colours.
    val (container, content) = when (type) {
        StatusType.Info -> colors.backgroundInfo to colors.contentDefault
        StatusType.Positive -> colors.backgroundPositive to colors.contentPositive
        StatusType.Warning -> colors.backgroundWarning to colors.contentDefault
        StatusType.Error -> colors.backgroundError to colors.contentError
    }
    // For Inline, the container colour is picked but never drawn, so only the text colour shows
    // the status.
    val background = if (variant == InlineMessageVariant.InlineWithContent) Modifier.background(container, PieTheme.shapes.medium) else Modifier
    // The caller's modifier comes first, then the background, then the padding, so the padding
    // sits inside the coloured container.
    Text(message.text, modifier.then(background).padding(PieTheme.spacing.small), color = content, style = PieTheme.typography.bodySmall)
}
