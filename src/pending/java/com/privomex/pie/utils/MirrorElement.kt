package com.privomex.pie.utils

import A0.Z_2

object MirrorElement : Z_2<MirrorNode>() {
    override fun a(): MirrorNode {
        return MirrorNode()
    }

    override fun b(node: MirrorNode) =Unit

    /**
     * Every MirrorElement is equal and shares one fixed hash, since it carries no state.
     */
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
