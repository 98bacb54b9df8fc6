/*
 * Compose element that builds one SkeletonNode from variant, visibility and emphasis, then reuses
 * it.
 */
package com.privomex.pie.components

import androidx.compose.ui.node.ModifierNodeElement

internal data class SkeletonElement(
    private val variant: SkeletonVariant,
    private val visible: Boolean,
    private val color: SkeletonEmphasis,
) : ModifierNodeElement<SkeletonNode>() {

    override fun create() = SkeletonNode(
        color = color,
        variant = variant,
        visible = visible
    )

    /**
     * Runs on recomposition with changed values, pushing them into the existing node instead of
     * recreating it.
     */
    override fun update(node: SkeletonNode) {
        node.variant = variant
        node.updateContentVisibility(whenVisible = visible)
        node.setColor(color)
    }
}
