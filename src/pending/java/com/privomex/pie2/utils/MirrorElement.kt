package com.privomex.pie2.utils

import androidx.compose.ui.node.ModifierNodeElement

/**
 * Every instance is equal and shares one constant hash, so an existing MirrorNode is always kept
 * rather than replaced.
 */
internal object MirrorElement : ModifierNodeElement<MirrorNode>() {
    override fun create(): MirrorNode {
        return MirrorNode()
    }

    // The node holds no state, so there is nothing to update
    override fun update(node: MirrorNode) {
    }

    override fun hashCode(): Int {
        return -27352870
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MirrorElement) return false
        return true
    }

    override fun toString(): String {
        return "MirrorElement"
    }
}
