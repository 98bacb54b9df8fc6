package com.privomex.pie.utils

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection

// Mirrors the drawn content horizontally in right-to-left layouts.
class MirrorNode : Modifier.Node(), DrawModifierNode, CompositionLocalConsumerModifierNode {
    override fun ContentDrawScope.draw() {
        if (currentValueOf(LocalLayoutDirection) == LayoutDirection.Rtl) {
            // Scales x by -1 about the centre, flipping content within its own bounds; scale
            // restores the canvas afterwards even if drawing throws.
            scale(-1f, 1f, center) {
                this@draw.drawContent()
            }
        } else drawContent()
    }
}
