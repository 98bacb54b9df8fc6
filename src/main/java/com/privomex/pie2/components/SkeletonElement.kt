/*
 * Describes a skeleton placeholder modifier for Compose's modifier node system. create builds a
 * SkeletonNode from the shape variant, visibility and color. update pushes the same three values
 * onto an existing node.
 */
package com.privomex.pie2.components

import androidx.compose.ui.node.ModifierNodeElement

internal class SkeletonElement(
    private val variant: ButtonShape,
    private val visible: Boolean,
    private val color: SkeletonColor,
) : ModifierNodeElement<SkeletonNode>() {
    override fun create(): SkeletonNode {
        return SkeletonNode(
            color = color,
            variant = variant,
            visible = visible,
        )
    }

    override fun update(node: SkeletonNode) {
        node.variant = variant
        node.updateContentVisibility(visible)
        node.setColor(color)
    }

    /**
     * Compose compares elements to decide whether update must run, so all three fields take part.
     * hashCode combines the same fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SkeletonElement) return false

        if (variant != other.variant) return false
        if (visible != other.visible) return false
        if (color != other.color) return false

        return true
    }

    override fun hashCode(): Int {
        var result = variant.hashCode()
        result = 31 * result + visible.hashCode()
        result = 31 * result + color.hashCode()
        return result
    }

    override fun toString(): String {
        return "SkeletonElement(variant=$variant, visible=$visible, color=$color)"
    }
}
