/*
 * Renders a numeric badge: a centered, single-line count on a themed background whose colors,
 * size, text style and padding all come from PieBadgeTokens for the given size and variant. A
 * layout modifier measures the content first and writes the badge's side length into state. The
 * sizeIn that follows applies that length as the minimum width and as a fixed height. The label's
 * font scale is kept in separate state that shrinks while the text overflows and is reset whenever
 * count changes.
 */
package com.privomex.pie.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.privomex.pie.utils.clampIntDpScaled
import modifiers.badgeSemantics

@Composable
public fun PieBadge(
    count: Int,
    size: ComponentSize2,
    variant: ColorRole,
    modifier: Modifier = Modifier,
    label: String? = null,
) {
    // Negative counts fail here with an IllegalArgumentException before anything is drawn.
    require(count >= 0) { "You can't have negative values!" }
    val colors = PieBadgeTokens.colors(size, variant)
    val minSize = PieBadgeTokens.size(size)
    val textStyle = PieBadgeTokens.textStyle(size)
    // Starts at the token size, and every measure pass in the layout modifier below overwrites it.
    val width = remember { mutableStateOf(minSize) }
    val density = LocalDensity.current
    // Keyed on count, so each new count starts again from the full token size.
    val scale = remember(count) { mutableFloatStateOf(1f) }

    Box(
        modifier = modifier
            .layout { measurable, constraints ->
                val placeable = measurable.measure(constraints)
                // Taller than wide: follow the measured height instead of the token size
                width.value = if (placeable.height > 0 && (placeable.width / placeable.height) < 1) {
                    clampIntDpScaled(placeable.height, density)
                } else {
                    minSize
                }

                layout(placeable.width, placeable.height) {
                    placeable.place(0, 0)
                }
            }
            .sizeIn(minWidth = width.value, minHeight = width.value, maxHeight = width.value)
            .background(colors.containerColor, PieBadgeTokens.shape)
            .graphicsLayer {
                clip = false
            }
            .badgeSemantics(count, size, variant, label),
        contentAlignment = Alignment.Center
    ) {
        Text(
            modifier = Modifier
                .padding(PieBadgeTokens.paddingValues(count, size))
                .testTag("Pie::Badge::Label"),
            text = count.toString(),
            style = textStyle.copy(
                color = colors.labelColor,
                fontSize = textStyle.fontSize * scale.floatValue,
                textAlign = TextAlign.Center
            ),
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            // Shrinks the font a little on every layout that still overflows
            onTextLayout = { textLayoutResult ->
                if (textLayoutResult.hasVisualOverflow) {
                    // Each overflowing layout cuts the scale by 1%, so ten in a row leave about
                    // 0.904 of the token font size.
                    scale.floatValue *= 0.99f
                }
            }
        )
    }
}
