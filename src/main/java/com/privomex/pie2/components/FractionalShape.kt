package com.privomex.pie2.components

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * A shape that draws a rectangle starting at a quarter of the width, whose end
 * depends on the specified [fraction].
 *
 * @property fraction The position of the shape within the range.
 */
internal class FractionalShape(private val fraction: Float) : Shape {

    /**
     * Creates the [Outline] of the shape.
     *
     * @param size The size of the layout.
     * @param layoutDirection The layout direction (unused in this implementation).
     * @param density The density of the screen (unused in this implementation).
     * @return The [Outline] of the shape.
     */
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        // The rectangle spans the full height, and its left edge is fixed at a quarter of the
        // width.
        val width = size.width
        val height = size.height
        val start = Offset(width * 0.25f, 0f) // Start offset for consistent starting point
        // End x is width * (0.25 + fraction * 0.5). With width 200, fraction 0.5 spans 50..100,
        // fraction 1 spans 50..150, and fraction 0 gives zero width. Fraction is not clamped.
        val end = Offset(
            width * (0.25f + (fraction * 10 * 0.05f)),
            height
        ) // Adjusted end offset based on fraction
        return Outline.Rectangle(Rect(start, end))
    }

    companion object
}
