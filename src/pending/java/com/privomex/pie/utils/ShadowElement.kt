package com.privomex.pie.utils

import A0.Z_2
import androidx.compose.ui.platform.M0_2
import k0.l1_2
import k0.n1_2

class ShadowElement(
    private val shadow: l1_2,
    private val shape: n1_2,
    private val inspectorInfo: (M0_2) -> Unit,
) : Z_2<ShadowNode>() {

    override fun a(): ShadowNode {
        return ShadowNode(shadow, shape)
    }

    /**
     * Pushes this element's shadow and shape into an existing node; a() builds a fresh one
     * instead.
     */
    override fun b(node: ShadowNode) {
        node.updateShadow(shadow)
        node.setShape(shape)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        else if (other !is ShadowElement) return false

        if (shadow != other.shadow) return false
        if (shape != other.shape) return false
        // A new lambda instance makes elements unequal even when shadow and shape match.
        if (inspectorInfo != other.inspectorInfo) return false

        return true
    }

    /**
     * Hashes the same three fields that equals compares.
     */
    override fun hashCode(): Int {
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
