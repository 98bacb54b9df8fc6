/*
 * Arranges at most two composable contents across the full available width. A lone child sits at
 * the top-left and sets the height. Two children share the width by weight and sit side by side
 * while neither is taller than the breakpoint; otherwise they stack with the vertical spacing
 * between them. FlexyLayout emits the contents in order and hands the slots to the measure policy,
 * whose chosen branch calls one placement helper.
 */
package com.renvalio.widgets.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import kotlin.math.max
import theme.ThemeValues

@Suppress("TooManyFunctions")
@Composable
fun FlexyLayout(
    startSlot: FlexySlot,
    endSlot: FlexySlot,
    breakpoint: Dp,
    modifier: Modifier = Modifier,
    horizontalSpacing: Dp = ThemeValues.spacings.horizontalGap(),
    verticalSpacing: Dp = ThemeValues.spacings.verticalGap(),
) {
    Layout(
        content = {
            startSlot.content?.invoke()
            endSlot.content?.invoke()
        },
        modifier = modifier.fillMaxWidth(),
        measurePolicy =
            createMeasurePolicy(
                startSlot = startSlot,
                endSlot = endSlot,
                breakpoint = breakpoint,
                horizontalSpacing = horizontalSpacing,
                verticalSpacing = verticalSpacing,
            ),
    )
}

/**
 * Captures the slot weights and spacings. Children are matched to slots by position, so index 0 is
 * whichever content was emitted first.
 */
private fun createMeasurePolicy(
    startSlot: FlexySlot,
    endSlot: FlexySlot,
    breakpoint: Dp,
    horizontalSpacing: Dp,
    verticalSpacing: Dp,
) = MeasurePolicy { measurables, constraints ->
    val startMeasurable = measurables.getOrNull(0)
    val endMeasurable = measurables.getOrNull(1)

    val width = constraints.maxWidth

    when {
        startMeasurable != null && endMeasurable == null -> {
            // A single child gets the incoming constraints unchanged, and the layout takes its
            // height.
            val placeable = startMeasurable.measure(constraints)
            val totalHeight = placeable.height
            layout(width, totalHeight) {
                placeFirstOnly(placeable)
            }
        }
        startMeasurable == null && endMeasurable != null -> {
            val placeable = endMeasurable.measure(constraints)
            val totalHeight = placeable.height
            layout(width, totalHeight) {
                placeSecondOnly(placeable)
            }
        }
        startMeasurable != null && endMeasurable != null -> {
            val widthPx = width
            val breakpointPx = breakpoint.roundToPx()
            val horizontalPx = horizontalSpacing.roundToPx()

            // The gap is reserved before splitting, so a 400 px width with a 16 px gap leaves 384
            // px for the slots.
            val availableWidth = (widthPx - horizontalPx).coerceAtLeast(0)
            val totalWeight = startSlot.weight + endSlot.weight
            val startWidth: Int
            val endWidth: Int

            // Share the available width by weight; a slot without positive weight gets nothing.
            if (totalWeight > 0f) {
                if (startSlot.weight <= 0f) {
                    startWidth = 0
                    endWidth = availableWidth
                } else if (endSlot.weight <= 0f) {
                    startWidth = availableWidth
                    endWidth = 0
                } else {
                    // Weights 1 and 2 give 384 * 1/3 = 128 and 384 * 2/3 = 256; truncation can
                    // leave a pixel unassigned.
                    startWidth = (availableWidth * (startSlot.weight / totalWeight)).toInt()
                        .coerceAtLeast(0)
                    endWidth = (availableWidth * (endSlot.weight / totalWeight)).toInt()
                        .coerceAtLeast(0)
                }
            } else {
                // Reached when the weights sum to zero or less; 385 px splits into 192 and 193, so
                // no pixel is lost.
                val half = (availableWidth / 2).coerceAtLeast(0)
                startWidth = half
                endWidth = (availableWidth - half).coerceAtLeast(0)
            }

            // Side by side only while neither slot grows taller than the breakpoint; otherwise stacked.
            val startHIntrinsic = startMeasurable.maxIntrinsicHeight(startWidth)
            val endHIntrinsic = endMeasurable.maxIntrinsicHeight(endWidth)
            val fits = max(startHIntrinsic, endHIntrinsic) <= breakpointPx

            if (fits) {
                // Only the width is fixed, and the height stays unbounded, so each child reports
                // its natural height at its share.
                val startPlaceable = startMeasurable.measure(Constraints.fixedWidth(startWidth))
                val endPlaceable = endMeasurable.measure(Constraints.fixedWidth(endWidth))
                val height = max(startPlaceable.height, endPlaceable.height)
                layout(widthPx, height) {
                    placeSideBySide(startPlaceable, horizontalPx, endPlaceable)
                }
            } else {
                val verticalPx = verticalSpacing.roundToPx()
                // Each stacked child may use the whole width and sizes itself freely below the
                // incoming maxima.
                val looseConstraints = constraints.copy(minWidth = 0, minHeight = 0)
                val startPlaceable = startMeasurable.measure(looseConstraints)
                val endPlaceable = endMeasurable.measure(looseConstraints)
                val height = startPlaceable.height + verticalPx + endPlaceable.height
                layout(widthPx, height) {
                    placeStacked(startPlaceable, verticalPx, endPlaceable)
                }
            }
        }
        else -> {
            // With no children, the layout keeps the full width at zero height.
            val width = constraints.maxWidth
            layout(width, 0) {
                placeEmpty()
            }
        }
    }
}

private fun Placeable.PlacementScope.placeFirstOnly(placeable: Placeable) {
    placeable.place(0, 0)
}

private fun Placeable.PlacementScope.placeSecondOnly(placeable: Placeable) {
    placeable.place(0, 0)
}

private fun Placeable.PlacementScope.placeSideBySide(
    start: Placeable,
    horizontalPx: Int,
    end: Placeable,
) {
    start.place(0, 0)
    // The start child was measured at a fixed width, so the end child begins at the start share
    // plus the gap.
    end.place(start.width + horizontalPx, 0)
}

private fun Placeable.PlacementScope.placeStacked(
    start: Placeable,
    verticalPx: Int,
    end: Placeable,
) {
    start.place(0, 0)
    // The end child sits below the start child, offset by that child's height plus the vertical
    // gap.
    end.place(0, start.height + verticalPx)
}

private fun Placeable.PlacementScope.placeEmpty() {
}
