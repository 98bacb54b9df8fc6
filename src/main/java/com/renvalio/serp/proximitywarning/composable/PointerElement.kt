/*
 * Supplies a Compose modifier element that creates a TooltipArrowNode from a color and tooltip
 * position and, on recomposition, pushes both values onto the existing node.
 */
package com.renvalio.serp.proximitywarning.composable

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ModifierNodeElement

internal class PointerElement(
    private val color: Color,
    private val tooltipPosition: TooltipPosition
) : ModifierNodeElement<TooltipArrowNode>() {
    override fun create(): TooltipArrowNode = TooltipArrowNode(color, tooltipPosition)

    /**
     * The node is reused, so each field must be copied here or it keeps stale values.
     */
    override fun update(node: TooltipArrowNode) {
        node.color = color
        node.tooltipPosition = tooltipPosition
    }

    /**
     * Compares only color and position, letting Compose skip update when neither changed.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PointerElement) return false
        if (color != other.color) return false
        if (tooltipPosition != other.tooltipPosition) return false
        return true
    }

    override fun hashCode(): Int {
        var result = color.hashCode()
        result = 31 * result + tooltipPosition.hashCode()
        return result
    }

    override fun toString(): String {
        return "PointerElement(color=$color, tooltipPosition=$tooltipPosition)"
    }
}
