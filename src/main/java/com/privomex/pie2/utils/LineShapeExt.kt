package com.privomex.pie2.utils

import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

val strokeWidth = 1.dp

/**
 * Shape covering a [strokeWidth] high strip along the bottom edge.
 */
val BottomLineShape: Shape
    @Composable get() {
        // Read from the current density, so 1.dp at density 2.75 is 2.75px.
        val strokeWidthPx = with(LocalDensity.current) { strokeWidth.toPx() }
        // Filling closes the path into a rectangle strokeWidth high, flush with the bottom edge.
        return GenericShape { size, _ ->
            moveTo(0f, size.height)
            lineTo(size.width, size.height)
            lineTo(size.width, size.height - strokeWidthPx)
            lineTo(0f, size.height - strokeWidthPx)
        }
    }

/** The shape with its top corners kept and its bottom corners square, for sheets that rise from the bottom edge. */
fun RoundedCornerShape.applyTopPadding(): RoundedCornerShape =
    copy(bottomStart = CornerSize(0), bottomEnd = CornerSize(0))
