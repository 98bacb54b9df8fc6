/*
 * Draws a vertical scrollbar thumb over its content, sized and placed from a ScrollState along the
 * right edge, plus an extra offset. The thumb's alpha is an animation driven by
 * updateScrollBarAnimation, which VerticalScrollbarElement calls on each update with the scrolling
 * state. The setters replace the inputs read by the next draw.
 */
package com.privomex.pie2.utils

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

internal class VerticalScrollNode(
    private var color: Color,
    private var scrollbarWidth: Dp,
    private var offset: DpOffset,
    private var scrollState: ScrollState,
) : Modifier.Node(),
    DrawModifierNode {

    /**
     * Starts hidden; draw reads its current value each frame to set the thumb's alpha.
     */
    private val thumbAlpha = Animatable(0f)

    override fun ContentDrawScope.draw() {
        // Content is drawn first, so the thumb is painted on top of it.
        drawContent()

        val minScrollHeight = 10.dp.toPx()
        // Track length is the viewport height, kept at no less than 10dp.
        val scrollMaxHeight: Float = scrollState.viewportSize.toFloat().coerceAtLeast(minScrollHeight)
        // Thumb length is the viewport's share of the total content, times the track. For example,
        // a 400px viewport with maxValue 600 gives 400/1000*400 = 160px, kept between 10dp and the
        // track length.
        val scrollHeight: Float =
            ((scrollMaxHeight / (scrollState.maxValue + scrollMaxHeight)) * scrollMaxHeight)
                .coerceIn(minScrollHeight..scrollMaxHeight)
        // The thumb's top moves with the scroll fraction across the free track. With the numbers
        // above, a scroll value of 300 out of 600 gives 0.5*(400-160) = 120px.
        val scrollPositionDelta: Float =
            scrollState.value.toFloat() / scrollState.maxValue *
                (
                    scrollMaxHeight - scrollHeight
                    )
        val cornerRadius = CornerRadius(scrollbarWidth.toPx() / 2, scrollbarWidth.toPx() / 2)
        // The x position puts the thumb's right edge at the node's right edge before the extra
        // offset is added.
        val rectOffset = Offset(size.width - scrollbarWidth.toPx(), scrollPositionDelta)
        val thumbSize =
            Size(
                width = scrollbarWidth.toPx(),
                height = scrollHeight,
            )

        drawRoundRect(
            color = color,
            topLeft = rectOffset + Offset(offset.x.toPx(), offset.y.toPx()),
            size = thumbSize,
            cornerRadius = cornerRadius,
            alpha = thumbAlpha.value,
        )
    }

    fun updateScrollBarAnimation(canScroll: Boolean) {
        // Each call launches a new animateTo. Animatable cancels a running animation when a new
        // one starts, so the latest call decides the target.
        coroutineScope.launch {
            // The thumb fades in at once when scrolling starts and fades out after a 700ms pause
            // when it stops; each fade takes 400ms.
            val targetAlpha = if (canScroll) 1f else 0f
            thumbAlpha.animateTo(
                targetAlpha,
                animationSpec =
                    tween(
                        durationMillis = 400,
                        delayMillis = if (canScroll) 0 else 700,
                    ),
            )
        }
    }

    fun setColor(color: Color) {
        this.color = color
    }

    fun setOffset(offset: DpOffset) {
        this.offset = offset
    }

    fun setScrollState(scrollState: ScrollState) {
        this.scrollState = scrollState
    }

    fun setScrollbarWidth(scrollbarWidth: Dp) {
        this.scrollbarWidth = scrollbarWidth
    }
}
