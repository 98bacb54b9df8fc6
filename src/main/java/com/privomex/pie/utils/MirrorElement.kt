/*
 * A stateless singleton element that makes MirrorNode instances. Because the node holds nothing to
 * refresh, update does nothing, and equality and hashCode are fixed.
 */
package com.privomex.pie.utils

import androidx.compose.ui.node.ModifierNodeElement

object MirrorElement : ModifierNodeElement<MirrorNode>() {
    override fun create(): MirrorNode {
        return MirrorNode()
    }

    override fun update(node: MirrorNode) =Unit

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        else if (other !is MirrorElement) return false

        return true
    }

    override fun hashCode(): Int {
        return -412871428
    }

    override fun toString(): String {
        return "MirrorElement"
    }
}
