/*
 * Places a header above a lazy grid and slides the header upward, fading it, by half of each
 * downward scroll step of the grid, until the header is fully hidden; scrolling back up reveals it
 * again. Each measure pass reads the grid state's first visible item index and its scroll offset.
 * It compares these with the values saved on the previous pass to get a scroll delta, then folds
 * that delta into an accumulated header offset. All three values live in saveable state, so they
 * survive recreation. The header must be the first child and the grid the second, because
 * measuring picks children by position.
 */
package com.renvalio.serp.restaurantslist.ui.composable.list

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.ui.unit.Constraints
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

@Composable
fun VerticalGridWithCollapsableHeader(
    header: @Composable () -> Unit,
    grid: @Composable (gridState: LazyGridState) -> Unit,
    modifier: Modifier = Modifier,
    gridState: LazyGridState = rememberLazyGridState(),
) {
    // Pixels of the header pushed out of view; the clamps below keep it between 0 and the header
    // height.
    var totalHeaderOffset by rememberSaveable { mutableStateOf(0) }
    // Scroll offset inside the first visible item at the previous pass; the delta is taken against
    // it.
    var previousListOffset by rememberSaveable { mutableStateOf(0) }
    // First visible item index at the previous pass; offsets from two different items can't be
    // subtracted, so a change resets the baseline.
    var currentListItem by rememberSaveable { mutableStateOf(0) }
    Layout(
        measurePolicy = object : MeasurePolicy {
            override fun MeasureScope.measure(
                measurables: List<Measurable>,
                constraints: Constraints,
            ): MeasureResult {
                // First, measure the header and get its size
                val headerPlaceable = measurables[0].measure(constraints.copy(minWidth = 0, minHeight = 0))
                // Reset any scroll values if the first item changed
                if (currentListItem != gridState.firstVisibleItemIndex) {
                    // Example: going from item 3 to item 4 at offset 10 sets the baseline to 0,
                    // giving a downward delta of 10. Going back to item 2 at offset 80 sets it to
                    // 80, giving delta 0, so that jump doesn't move the header.
                    previousListOffset = if (gridState.firstVisibleItemIndex > currentListItem) {
                        // Moving down to a later item tracks its offset from zero
                        0
                    } else {
                        gridState.firstVisibleItemScrollOffset
                    }
                    currentListItem = gridState.firstVisibleItemIndex
                }
                // Update the scroll position
                val offset = gridState.firstVisibleItemScrollOffset
                // Example: header 200, hidden 50, baseline 20, offset 60 gives delta 40, half 20,
                // hidden 70, capped at 200.
                totalHeaderOffset = if (offset >= previousListOffset) {
                    // scroll down, header offset increase
                    val delta = offset - previousListOffset
                    min(totalHeaderOffset + toHalfOffset(delta), headerPlaceable.height)
                } else {
                    // scroll up, header offset decrease
                    val delta = previousListOffset - offset
                    max(totalHeaderOffset - toHalfOffset(delta), 0)
                }
                // Stored so the next pass measures only new movement.
                previousListOffset = offset
                // If we're at the very top of the list, reset the header offset
                if (gridState.firstVisibleItemIndex == 0 && gridState.firstVisibleItemScrollOffset == 0) {
                    // Shows the full header at the top even if rounded half-steps left a
                    // remainder.
                    totalHeaderOffset = 0
                    previousListOffset = 0
                    currentListItem = 0
                }
                // Calculate the new grid height
                val gridHeight = constraints.maxHeight - (headerPlaceable.height - totalHeaderOffset)
                val gridConstraints = constraints.copy(
                    minWidth = 0,
                    minHeight = 0,
                    maxHeight = gridHeight
                )
                val gridPlaceable = measurables[1].measure(gridConstraints)

                // Place the header, fading it as it collapses, and the grid right below it
                return layout(constraints.maxWidth, constraints.maxHeight) {
                    // The alpha runs from 1 when nothing is hidden to 0 when the whole header is
                    // hidden.
                    headerPlaceable.placeRelativeWithLayer(0, -totalHeaderOffset) {
                        alpha = 1f - (totalHeaderOffset / headerPlaceable.height.toFloat())
                    }
                    // Puts the top of the grid at the bottom edge of the visible part of the
                    // header.
                    gridPlaceable.placeRelative(0, -totalHeaderOffset + headerPlaceable.height)
                }
            }
        },
        content = {
            header()
            grid(gridState)
        },
        modifier = modifier
    )
}

/**
 * Halves the step and rounds ties up; for example, 3 becomes 2 and 1 becomes 1, so even a
 * one-pixel scroll moves the header.
 */
private fun toHalfOffset(offset: Int): Int = (offset * 0.5).roundToInt()
