/*
 * Draws one shadow beneath its content. It fills the node's shape, shifted by the shadow offset,
 * using the shadow color and an optional blur mask, then draws the content on top.
 * ShadowElement.update calls setShadow and setShape to replace these inputs, and the blur filter
 * is rebuilt in onAttach and setShadow. The shape's outline is cached against size, layout
 * direction and shape, and setShadow drops that cache when the offset changes.
 */
package com.privomex.pie2.utils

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

internal class ShadowModifierNode(
    private var shadow: Shadow,
    private var shape: Shape
) : Modifier.Node(), DrawModifierNode {

    /**
     * Reused across frames; its mask filter and color are reset at the start of every draw.
     */
    private val paint = Paint()
    /**
     * These four fields form the outline cache, which is reused only while size, layout direction
     * and shape all match the previous draw.
     */
    private var cachedSize: Size? = null
    private var cachedLayoutDirection: LayoutDirection? = null
    private var cachedOutline: Outline? = null
    private var cachedShape: Shape? = null
    /**
     * Assigned in onAttach and setShadow for a non-zero blur radius, the only case draw reads it.
     */
    private lateinit var maskFilter: BlurMaskFilter

    // True when all four corners share the same x radius and the same y radius
    private fun RoundRect.isUniformRadius(): Boolean {
        val sameRadiusX = topLeftCornerRadius.x == topRightCornerRadius.x &&
            topRightCornerRadius.x == bottomRightCornerRadius.x &&
            bottomRightCornerRadius.x == bottomLeftCornerRadius.x
        val sameRadiusY = topLeftCornerRadius.y == topRightCornerRadius.y &&
            topRightCornerRadius.y == bottomRightCornerRadius.y &&
            bottomRightCornerRadius.y == bottomLeftCornerRadius.y
        return sameRadiusX && sameRadiusY
    }

    private fun updateMaskFilter() {
        // A zero radius leaves maskFilter untouched, and draw then clears the paint's filter
        // instead of reading this field.
        if (shadow.blurRadius != 0f) {
            maskFilter = BlurMaskFilter(
                shadow.blurRadius,
                BlurMaskFilter.Blur.NORMAL,
            )
        }
    }

    override fun ContentDrawScope.draw() {
        val canvas = drawContext.canvas
        with(paint.asFrameworkPaint()) {
            if (shadow.blurRadius != 0f) {
                // Inside this block the bare name maskFilter is the framework paint's property, so
                // the node's field needs the qualified this.
                maskFilter = this@ShadowModifierNode.maskFilter
            } else {
                setMaskFilter(null)
            }

            color = shadow.color.toArgb()
        }

        val left = shadow.offset.x
        val top = shadow.offset.y
        // For example, a 100x40 node with offset (4, 6) gives the rectangle from (4, 6) to (104,
        // 46).
        val right = size.width + left
        val bottom = size.height + top

        // Rectangle shapes skip outline creation and leave the cache as it was.
        if (shape == RectangleShape) {
            canvas.drawRect(left, top, right, bottom, paint)
        } else {
            val outline = if (
                size == cachedSize &&
                layoutDirection == cachedLayoutDirection &&
                cachedShape == shape
            ) {
                // The !! holds because the four cache fields are written together after each
                // outline draw. setShadow nulls cachedSize along with cachedOutline, so the size
                // check fails before a null outline could be read.
                cachedOutline!!
            } else {
                shape.createOutline(size, layoutDirection, this)
            }
            when (outline) {
                is Outline.Rectangle -> {
                    canvas.drawRect(left, top, right, bottom, paint)
                }

                is Outline.Rounded -> {
                    val roundRect = outline.roundRect
                    // Uniform corners use the canvas round-rect call with the top-left radii.
                    // Otherwise the round rect is drawn as a path moved by the offset.
                    if (roundRect.isUniformRadius()) {
                        canvas.drawRoundRect(
                            left = left,
                            top = top,
                            right = right,
                            bottom = bottom,
                            radiusX = roundRect.topLeftCornerRadius.x,
                            radiusY = roundRect.topLeftCornerRadius.y,
                            paint = paint,
                        )
                    } else {
                        val path = Path()
                        path.addRoundRect(roundRect)
                        path.translate(shadow.offset)
                        canvas.drawPath(path, paint)
                    }
                }

                is Outline.Generic -> {
                    // Path.translate moves the outline's own path in place, so the shift is
                    // applied only on the draw that first creates this outline.
                    val path = outline.path
                    // A cached outline's path has already been moved by the shadow offset
                    if (outline != cachedOutline) {
                        path.translate(shadow.offset)
                    }
                    canvas.drawPath(path, paint)
                }
            }
            // Stored after drawing so that the next frame with the same size, direction and shape
            // reuses this outline. Rectangle and Rounded outlines get their offset at draw time,
            // so only the Generic path carries it.
            cachedOutline = outline
            cachedSize = size
            cachedLayoutDirection = layoutDirection
            cachedShape = shape
        }
        // Content is drawn last so the shadow sits beneath it.
        drawContent()
    }

    override fun onAttach() {
        // Builds the blur filter before the first draw, so draw can read it whenever the radius is
        // non-zero.
        updateMaskFilter()
    }

    /**
     * Changing the shape does not clear the cache; the cachedShape check in draw makes the next
     * draw build a fresh outline.
     */
    fun setShape(shape: Shape) {
        this.shape = shape
    }

    fun setShadow(shadow: Shadow) {
        // A new offset invalidates the cache, because a cached Generic outline path already
        // carries the old offset.
        if (this.shadow.offset != shadow.offset) {
            cachedOutline = null
            cachedSize = null
        }
        this.shadow = shadow
        updateMaskFilter()
    }
}
