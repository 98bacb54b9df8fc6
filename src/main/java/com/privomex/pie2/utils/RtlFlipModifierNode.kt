/*
 * Mirrors a node's drawn content horizontally when the layout direction is right-to-left, and
 * draws it unchanged otherwise. The direction is read at draw time, so the node keeps no state.
 */
package com.privomex.pie2.utils

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection

internal class RtlFlipModifierNode : Modifier.Node(), DrawModifierNode, CompositionLocalConsumerModifierNode {
    override fun ContentDrawScope.draw() {
        // If RTL → flip & draw, else → normal
        if (currentValueOf(LocalLayoutDirection) == LayoutDirection.Rtl) {
            scale(scaleX = -1f, scaleY = 1f, pivot = center) {
                // The outer receiver is needed because the scale lambda's DrawScope has no
                // drawContent.
                this@draw.drawContent()
            }
        } else {
            drawContent()
        }
    }
}
