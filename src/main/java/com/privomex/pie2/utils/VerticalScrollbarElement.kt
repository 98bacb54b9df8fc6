/*
 * Links the scrollbar modifier to a VerticalScrollNode. create builds the node once. When a new
 * element differs from the previous one, update copies the color, width, offset and scroll state
 * into the node, then starts a fade toward the isScrolling state.
 */
package com.privomex.pie2.utils

import androidx.compose.foundation.ScrollState
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset

internal class VerticalScrollbarElement(
    private val color: Color,
    private val offset: DpOffset,
    private val scrollbarWidth: Dp,
    private val scrollState: ScrollState,
    private val isScrolling: Boolean,
) : ModifierNodeElement<VerticalScrollNode>() {
    /**
     * create does not take isScrolling, so the thumb stays at alpha 0 until an update arrives with
     * isScrolling true.
     */
    override fun create(): VerticalScrollNode {
        return VerticalScrollNode(color, scrollbarWidth, offset, scrollState)
    }

    override fun update(node: VerticalScrollNode) {
        with(node) {
            setColor(color)
            setScrollbarWidth(scrollbarWidth)
            setOffset(offset)
            setScrollState(scrollState)
            // Runs last, after the drawing inputs are set. Every update launches another
            // animation, even one caused only by a color change, but its target is unchanged in
            // that case.
            updateScrollBarAnimation(isScrolling)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VerticalScrollbarElement) return false
        if (color != other.color) return false
        if (offset != other.offset) return false
        if (scrollbarWidth != other.scrollbarWidth) return false
        if (scrollState != other.scrollState) return false
        // Because isScrolling is part of equality, a change in scrolling state alone makes the
        // element unequal, so update runs.
        if (isScrolling != other.isScrolling) return false
        return true
    }

    override fun hashCode(): Int {
        var result = color.hashCode()
        result = 31 * result + offset.hashCode()
        result = 31 * result + scrollbarWidth.hashCode()
        result = 31 * result + scrollState.hashCode()
        result = 31 * result + isScrolling.hashCode()
        return result
    }

    override fun toString(): String {
        return "VerticalScrollbarElement(color=$color, offset=$offset, scrollbarWidth=$scrollbarWidth, scrollState=$scrollState, isScrolling=$isScrolling)"
    }
}
