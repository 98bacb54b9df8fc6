/*
 * Draws a row of chips. Each chip's own onClick and the shared onItemLongClick both receive its
 * title and index. Whether a chip takes input is the row's enabled and the chip's enabled
 * combined, and a chip that takes none is drawn at half opacity. subtitleSize sets each chip's
 * padding and inner gap, and titleSize sizes its icons.
 */
package com.privomex.ui.compose.legacy

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.ExperimentalFoundationApi
import kotlinx.collections.immutable.ImmutableList

/**
 * One chip of a [ChipRow]: [title] is its value (reported on click), [subtitle] the text it shows,
 * with optional icons before and after it.
 */
data class ApplicationCarouselItem(
    val title: String,
    val subtitle: String,
    val index: Int,
    val leadingIcon: ImageVector? = null,
    val trailingIcon: ImageVector? = null,
    val selected: Boolean,
    val enabled: Boolean,
    val onClick: (String, Int) -> Unit,
)

/** How a [ChipRow] lays out its chips. */
enum class ChipRowMode { Default }

/**
 * A row of chips, scrolling sideways when [scrollable]. A chip takes clicks only while both it and
 * the row are enabled; a selected chip is outlined in [titleColor]. Icons are [titleSize], texts
 * longer than [itemWidthLimit] characters are cut with an ellipsis.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ChipRow(
    chips: ImmutableList<ApplicationCarouselItem>,
    modifier: Modifier = Modifier,
    itemSize: DpSize,
    contentPadding: PaddingValues,
    spacing: Dp,
    itemWidthLimit: Int,
    scrollable: Boolean,
    titleColor: Color,
    subtitleColor: Color,
    titleSize: Dp,
    subtitleSize: Dp,
    clipContent: Boolean,
    textStyle: TextStyle,
    mode: ChipRowMode,
    enabled: Boolean,
    onItemLongClick: (String, Int) -> Unit,
) {
    // Without a scroll, chips wider than the row can't be reached by swiping.
    val rowModifier = if (scrollable) modifier.horizontalScroll(rememberScrollState()) else modifier
    // The padding is applied after the scroll, so contentPadding is part of the scrolled content.
    Row(rowModifier.padding(contentPadding), horizontalArrangement = Arrangement.spacedBy(spacing)) {
        // Chips appear in list order, and the test tag is built from each chip's index, not from
        // its position in the list.
        chips.forEach { chip ->
            val clickable = enabled && chip.enabled
            // The border always follows CircleShape, even when clipContent is false: 2 dp in
            // titleColor when selected, otherwise 1 dp in subtitleColor at 30% alpha. The padding
            // scales with subtitleSize: 16 dp gives 8 dp horizontal, 4 dp vertical and a 4 dp gap.
            // itemSize is used only when both of its dimensions are specified. Because size
            // follows padding, the chip measures itemSize plus that padding.
            Row(
                (if (clipContent) Modifier.clip(CircleShape) else Modifier)
                    .testTag("chip_row_item_${chip.index}")
                    .semantics { selected = chip.selected }
                    .border(BorderStroke(if (chip.selected) 2.dp else 1.dp, if (chip.selected) titleColor else subtitleColor.copy(alpha = 0.3f)), CircleShape)
                    .background(Color.Transparent)
                    .combinedClickable(
                        enabled = clickable,
                        onLongClick = { onItemLongClick(chip.title, chip.index) },
                        onClick = { chip.onClick(chip.title, chip.index) },
                    )
                    .alpha(if (clickable) 1f else 0.5f)
                    .padding(horizontal = subtitleSize / 2, vertical = subtitleSize / 4)
                    .then(if (itemSize.width != Dp.Unspecified && itemSize.height != Dp.Unspecified) Modifier.size(itemSize) else Modifier),
                horizontalArrangement = Arrangement.spacedBy(subtitleSize / 4),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Both icons are a titleSize square tinted in subtitleColor, not titleColor.
                chip.leadingIcon?.let { Icon(it, contentDescription = null, Modifier.size(titleSize), tint = subtitleColor) }
                // Text longer than itemWidthLimit characters keeps that many and gains "…": with a
                // limit of 5, "Pizzeria" becomes "Pizze…". A limit of 0 leaves only "…". A
                // negative limit makes take throw for any text. Text that still doesn't fit is cut
                // again by the single-line ellipsis.
                Text(
                    chip.subtitle.let { if (it.length > itemWidthLimit) it.take(itemWidthLimit) + "…" else it },
                    style = textStyle,
                    color = subtitleColor,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // The trailing icon comes after the text, so a long text pushes it right rather
                // than covering it.
                chip.trailingIcon?.let { Icon(it, contentDescription = null, Modifier.size(titleSize), tint = subtitleColor) }
            }
        }
    }
}
