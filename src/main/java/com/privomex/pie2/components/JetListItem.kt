/*
 * Draws a full-width list row, clickable as a whole, with an optional leading image and a line of
 * body text, and an optional divider under it. The variant only decides whether the row paints its
 * own background. The caller's modifier goes on the outer column, so it covers both the row and
 * the divider.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.PieTheme

/**
 * Default paints containerDefault behind the row; Transparent paints nothing, so the parent's
 * background shows through.
 */
enum class ListItemVariant { Default, Transparent }

/** The kind of icon a list item shows. */
sealed interface IconType {
    /**
     * JetListItem draws this icon at 32dp, whatever size the icon would take by itself.
     */
    data class Image(val icon: PieIcon) : IconType
}

/** A drawable resource as a list item's image. */
fun iconImage(id: Int): PieIcon = PieIcon.DecorativeIcon(id.ofResource())

/** What starts a list item. */
sealed interface ListItemStart {
    data class Icon(val type: IconType) : ListItemStart
}

/** A row with its text after its start element, clickable as a whole. */
@Composable
fun JetListItem(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    variant: ListItemVariant = ListItemVariant.Default,
    startIcon: ListItemStart? = null,
    showDivider: Boolean = true,
) {
    // The divider sits in this column under the row, outside the clickable area, so tapping it
    // does nothing.
    Column(modifier.fillMaxWidth()) {
        // Background comes before clickable and padding, so the click target and its indication
        // also cover the padding.
        Row(
            Modifier
                .fillMaxWidth()
                .then(if (variant == ListItemVariant.Default) Modifier.background(PieTheme.colors.containerDefault) else Modifier)
                .clickable(onClick = onClick)
                .padding(PieTheme.spacing.medium),
            horizontalArrangement = Arrangement.spacedBy(PieTheme.spacing.medium),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null start emits nothing, and spacedBy adds no gap for it, so the text starts at
            // the padding edge.
            if (startIcon is ListItemStart.Icon) {
                // Image is the only IconType matched here.
                when (val type = startIcon.type) {
                    is IconType.Image -> Icon(type.icon, Modifier.size(32.dp))
                }
            }
            // No maxLines is set, so long text wraps onto more lines and makes the row taller.
            Text(text, style = PieTheme.typography.body, color = PieTheme.colors.contentDefault)
        }
        if (showDivider) PieDivider()
    }
}
