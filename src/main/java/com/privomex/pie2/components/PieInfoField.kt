/*
 * Draws a full-width, non-clickable row: an optional leading element, then a column with the label
 * above the value text, and an optional divider below. The style decides whether the row paints
 * containerDefault. The text mode sets one line limit that both texts share. Icon and FallbackIcon
 * leading content both go through LeadingIcon and look the same; RemoteImage draws a painter
 * directly.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import theme.PieTheme

/** An icon as a leading element: as it is, or in a frame. */
sealed interface IconSource {
    /**
     * Exposed on the interface so callers can read the icon without matching the variant.
     */
    val icon: PieIcon

    /**
     * Drawn at 24dp with no frame, so it is narrower than a framed icon or a remote image.
     */
    data class Plain(override val icon: PieIcon) : IconSource

    /**
     * A 24dp icon centred in a 32dp box filled with containerSubtle in the small shape.
     */
    data class Framed(override val icon: PieIcon) : IconSource
}

/** A drawable resource as a decorative icon. */
fun Int.asIcon(): PieIcon = PieIcon.DecorativeIcon(ofResource())

/** What leads an info field: an icon, the icon used when no image is given, or a remote image. */
sealed interface InfoFieldLeadingContent {
    // Renders exactly like FallbackIcon here; only the type tells them apart.
    data class Icon(val source: IconSource) : InfoFieldLeadingContent

    data class FallbackIcon(val source: IconSource) : InfoFieldLeadingContent

    // Drawn at 32dp with no tint, clip or frame; a null contentDescription is passed to Image
    // unchanged.
    data class RemoteImage(val contentDescription: String?, val painter: Painter) : InfoFieldLeadingContent
}

/**
 * Default paints containerDefault; Transparent leaves the parent's background visible.
 */
enum class InfoFieldStyle { Default, Transparent }

/**
 * SingleLine caps the label and the text at one ellipsized line each; MultiLine lets both wrap
 * without limit.
 */
enum class InfoFieldTextMode { SingleLine, MultiLine }

/**
 * A labelled value: the [label] above its [text], after the leading content. A transparent field
 * has no background of its own.
 */
@Composable
fun PieInfoField(
    label: String,
    text: String,
    modifier: Modifier = Modifier,
    style: InfoFieldStyle = InfoFieldStyle.Default,
    leadingContent: InfoFieldLeadingContent? = null,
    showDivider: Boolean = true,
    textMode: InfoFieldTextMode = InfoFieldTextMode.SingleLine,
) {
    Column(modifier.fillMaxWidth()) {
        // Background is applied before padding, so the padding is filled with the container colour
        // too.
        Row(
            Modifier
                .fillMaxWidth()
                .then(if (style == InfoFieldStyle.Default) Modifier.background(PieTheme.colors.containerDefault) else Modifier)
                .padding(PieTheme.spacing.medium),
            horizontalArrangement = Arrangement.spacedBy(PieTheme.spacing.medium),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // When leadingContent is null nothing is emitted and spacedBy adds no gap, so the text
            // column starts at the padding edge.
            when (leadingContent) {
                is InfoFieldLeadingContent.Icon -> LeadingIcon(leadingContent.source)
                is InfoFieldLeadingContent.FallbackIcon -> LeadingIcon(leadingContent.source)
                is InfoFieldLeadingContent.RemoteImage ->
                    Image(leadingContent.painter, leadingContent.contentDescription, Modifier.size(32.dp))
                null -> Unit
            }
            // Int.MAX_VALUE works as no limit, so the ellipsis only takes effect in SingleLine
            // mode.
            val maxLines = if (textMode == InfoFieldTextMode.MultiLine) Int.MAX_VALUE else 1
            Column {
                Text(label, style = PieTheme.typography.titleSmall, color = PieTheme.colors.contentDefault, maxLines = maxLines, overflow = TextOverflow.Ellipsis)
                Text(text, style = PieTheme.typography.bodySmall, color = PieTheme.colors.contentSubdued, maxLines = maxLines, overflow = TextOverflow.Ellipsis)
            }
        }
        // The divider is drawn outside the padded row, so it spans the full width with no inset.
        if (showDivider) PieDivider()
    }
}

@Composable
private fun LeadingIcon(source: IconSource) {
    // Both branches draw the icon at 24dp; Framed only adds the 32dp box around it.
    when (source) {
        is IconSource.Plain -> Icon(source.icon, Modifier.size(24.dp))
        is IconSource.Framed -> Box(
            Modifier.size(32.dp).background(PieTheme.colors.containerSubtle, PieTheme.shapes.small),
            contentAlignment = Alignment.Center,
        ) { Icon(source.icon, Modifier.size(24.dp)) }
    }
}
