/*
 * Makes a shape that covers only a lineWidth-thick strip along the bottom edge of whatever size it
 * is given.
 */
package com.privomex.pie.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

val lineWidth = 1.dp

// A strip of lineWidth along the bottom edge of the bounds.
@Composable
fun getBottomLineShape(): Shape {
    // The width is converted with the current density, so at density 3 the strip is 3 px tall.
    val lineWidthPx = with(LocalDensity.current) { lineWidth.toPx() }
    // The outline lambda is remembered per pixel width, so recompositions reuse it. Layout
    // direction is ignored because the strip spans the full width either way.
    val outline: Path.(Size, LayoutDirection) -> Unit = remember(lineWidthPx) {
        { size, _ ->
            moveTo(0f, size.height)
            lineTo(size.width, size.height)
            lineTo(size.width, size.height - lineWidthPx)
            lineTo(0f, size.height - lineWidthPx)
        }
    }
    return GenericShape(outline)
}
