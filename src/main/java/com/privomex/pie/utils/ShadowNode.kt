/*
 * Draw modifier node that paints one shadow and then the content on top of it. The shadow has the
 * same size as the content, moved by the shadow offset and filled with its color. It is blurred
 * only when the blur radius is non-zero. One Paint is reused for every draw. For shapes other than
 * RectangleShape, the outline from the last draw is kept and reused while size, layout direction
 * and shape are unchanged. updateShadow and setShape swap the inputs; the next draw picks them up.
 */
package com.privomex.pie.utils

import android.graphics.BlurMaskFilter
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.unit.LayoutDirection

internal class ShadowNode(
    private var shadow: Shadow,
    private var shape: Shape,
) : Modifier.Node(), DrawModifierNode {

    /**
     * These four cache fields are always written together at the end of a non-rectangle draw, so a
     * matching cachedSize implies cachedOutline is set.
     */
    private var cachedSize: Size? = null
    private var cachedLayoutDirection: LayoutDirection? = null
    private var cachedShape: Shape? = null
    private var cachedOutline: Outline? = null
    private val paint: Paint = Paint()

    /**
     * Assigned only when the blur radius is non-zero, and draw reads it only under the same check.
     */
    private lateinit var maskFilter: BlurMaskFilter

    /**
     * True when all four corners share one x radius and one y radius, so a single drawRoundRect
     * call can reproduce the shape.
     */
    private fun isUniform(rect: RoundRect): Boolean {
        val topLeft = rect.topLeftCornerRadius
        val topRight = rect.topRightCornerRadius
        val bottomLeft = rect.bottomLeftCornerRadius
        val bottomRight = rect.bottomRightCornerRadius

        val xAxis =
            topLeft.x == topRight.x && topRight.x == bottomLeft.x &&
                bottomLeft.x == bottomRight.x
        val yAxis =
            topLeft.y == topRight.y && topRight.y == bottomLeft.y &&
                bottomLeft.y == bottomRight.y
        return xAxis && yAxis
    }

    /**
     * Called on attach and after every shadow change, so the filter matches the current blur
     * radius.
     */
    private fun updateBlurFilter() {
        if (shadow.blurRadius != 0f) {
            maskFilter = BlurMaskFilter(shadow.blurRadius, BlurMaskFilter.Blur.NORMAL)
        }
    }

    override fun ContentDrawScope.draw() {
        /**
         * Draws the shape moved by the shadow offset with the shadow color,
         * blurred by the mask filter when the blur radius is not zero,
         * and then draws the content on top of it.
         */

        val drawingScope = this
        val canvas = drawingScope.drawContext.canvas

        // The framework Paint behind paint; mask filter and color set here apply when paint is
        // passed to the canvas below.
        val shadowPaint = paint.asFrameworkPaint()

        if (shadow.blurRadius != 0f) {
            shadowPaint.setMaskFilter(maskFilter)
        } else {
            // Cleared explicitly because the reused paint may still carry a filter from an earlier
            // blurred shadow.
            shadowPaint.setMaskFilter(null)
        }
        shadowPaint.setColor(shadow.color.toArgb())

        // Shadow bounds are the content bounds moved by the offset: offset (4, 6) on a 100 by 50
        // node gives left 4, top 6, right 104, bottom 56.
        val left = shadow.offset.x
        val top = shadow.offset.y
        val right = left + size.width
        val bottom = top + size.height

        if (shape == RectangleShape) {
            canvas.drawRect(left, top, right, bottom, paint = paint)
        } else {
            val outline: Outline

            // cache the outline. Helps to avoid recreating the outline.
            if (size == cachedSize &&
                layoutDirection == cachedLayoutDirection &&
                cachedShape == shape
            ) {
                // The outline cannot be null here: a non-null cachedSize means an earlier draw
                // stored one.
                outline = cachedOutline!!
            } else {
                outline =
                    shape.createOutline(
                        size,
                        layoutDirection,
                        this,
                    )
            }

            when (outline) {
                is Outline.Rectangle -> {
                    canvas.drawRect(left, top, right, bottom, paint = paint)
                }
                is Outline.Rounded -> {
                    // A uniform rounded outline is drawn from its corner radii at the offset
                    // bounds, using the top-left radius for all corners.
                    if (isUniform(outline.roundRect)) {
                        canvas.drawRoundRect(
                            left,
                            top,
                            right,
                            bottom,
                            outline.roundRect.topLeftCornerRadius.x,
                            outline.roundRect.topLeftCornerRadius.y,
                            paint = paint,
                        )
                    } else {
                        // Non-uniform corners need a path; it is built at the origin and then
                        // moved by the offset.
                        val path = Path()
                        path.addRoundRect(outline.roundRect)
                        path.translate(shadow.offset)
                        canvas.drawPath(path, paint = paint)
                    }
                }
                is Outline.Generic -> {
                    val path = Path()
                    path.addPath(outline.path, shadow.offset)
                    canvas.drawPath(path, paint = paint)
                }
            }
            cachedOutline = outline
            cachedSize = size
            cachedLayoutDirection = layoutDirection
            cachedShape = shape
        }
        // Drawn last so the content sits above the shadow.
        drawingScope.drawContent()
    }

    override fun onAttach() {
        updateBlurFilter()
    }

    /**
     * No cache reset is needed, because draw compares the shape with cachedShape and rebuilds the
     * outline when it differs.
     */
    fun setShape(shape: Shape) {
        this.shape = shape
    }

    fun updateShadow(shadow: Shadow) {
        this.shadow = shadow
        updateBlurFilter()
    }
}
