/*
 * Creates a PointerNode from color and placement and later writes changed values into that same
 * node; data-class equality lets Compose skip updates when neither value changed.
 */
package com.privomex.pie2.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ModifierNodeElement

internal data class PointerElement(
    private val color: Color,
    private val tooltipPosition: TooltipPlacement
) : ModifierNodeElement<PointerNode>() {
    override fun create(): PointerNode {
        return PointerNode(color, tooltipPosition)
    }

    override fun update(node: PointerNode) {
        node.color = color
        node.tooltipPosition = tooltipPosition
    }
}
