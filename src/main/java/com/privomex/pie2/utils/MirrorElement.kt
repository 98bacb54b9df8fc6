package com.privomex.pie2.utils

import androidx.compose.ui.node.ModifierNodeElement

/**
 * Every instance is equal and shares one constant hash, so an existing RtlFlipModifierNode is always kept
 * rather than replaced.
 */
internal object MirrorElement : ModifierNodeElement<RtlFlipModifierNode>() {
    override fun create(): RtlFlipModifierNode {
        return RtlFlipModifierNode()
    }

    // The node holds no state, so there is nothing to update
    override fun update(node: RtlFlipModifierNode) {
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
