/*
 * A modifier element that carries a Shadow and a Shape into a ShadowNode. create builds a new
 * node, and update pushes both values into an existing one when Compose finds the new element
 * unequal to the old.
 */
package com.privomex.pie.utils

import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo

/**
 * inspectorInfo is never passed to the node. It only affects equals, hashCode and toString.
 */
internal class ShadowElement(
    private val shadow: Shadow,
    private val shape: Shape,
    private val inspectorInfo: InspectorInfo.() -> Unit,
) : ModifierNodeElement<ShadowNode>() {

    override fun create(): ShadowNode {
        return ShadowNode(shadow, shape)
    }

    /**
     * Pushes this element's shadow and shape into an existing node; create() builds a fresh one
     * instead.
     */
    override fun update(node: ShadowNode) {
        node.updateShadow(shadow)
        node.setShape(shape)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        else if (other !is ShadowElement) return false

        if (shadow != other.shadow) return false
        if (shape != other.shape) return false
        // The inspectorInfo lambda takes part in equality, so elements with equal shadow and shape
        // but different lambda instances still count as different and cause update.
        if (inspectorInfo != other.inspectorInfo) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash combines the same three fields that equals compares, each step multiplying by
        // 31, which keeps it consistent with equality.
        var result = shadow.hashCode()
        result = 31 * result + shape.hashCode()
        result = 31 * result + inspectorInfo.hashCode()
        return result
    }

    override fun toString(): String {
        return "ShadowElement(" +
                "shadow=$shadow, " +
                "shape=$shape, " +
                "inspectorInfo=$inspectorInfo" +
                ")"
    }
}
