/*
 * Describes one shadow layer for the modifier chain. create builds a ShadowModifierNode from the
 * shadow and shape, and update pushes both into an existing node when a new element differs from
 * the old one.
 */
package com.privomex.pie2.utils

import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.Shape

internal class ShadowElement(
    private val shadow: Shadow,
    private val shape: Shape,
    private val inspectorInfo: InspectorInfo.() -> Unit,
) : ModifierNodeElement<ShadowModifierNode>() {
    override fun create(): ShadowModifierNode {
        return ShadowModifierNode(shadow, shape)
    }

    /**
     * Shadow is set before shape; setShadow may also clear the node's cached outline when the
     * offset changes.
     */
    override fun update(node: ShadowModifierNode) {
        node.setShadow(shadow)
        node.setShape(shape)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShadowElement) return false
        if (shadow != other.shadow) return false
        if (shape != other.shape) return false
        // The inspector lambda counts toward equality and the hash. Two elements with the same
        // shadow and shape but different inspector lambdas are therefore treated as different.
        if (inspectorInfo != other.inspectorInfo) return false
        return true
    }

    override fun hashCode(): Int {
        var result = shadow.hashCode()
        result = 31 * result + shape.hashCode()
        result = 31 * result + inspectorInfo.hashCode()
        return result
    }

    override fun toString(): String {
        return "ShadowElement(shadow=$shadow, shape=$shape, inspectorInfo=$inspectorInfo)"
    }
}
