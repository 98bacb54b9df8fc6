/*
 * Draws a small triangular pointer in the tooltip color on top of the modified content, as a
 * Compose draw node that reads the current density to turn token sizes into pixels.
 */
package com.renvalio.serp.proximitywarning.composable

import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

internal class TooltipArrowNode(
    var color: Color,
    var tooltipPosition: TooltipPosition
) : Modifier.Node(),
    DrawModifierNode,
    CompositionLocalConsumerModifierNode {

    /**
     * Builds a triangle with its base on y = 0, centered at pointerX, and its tip pointerHeight
     * above. For example, with pointerX 40px and a height of 16px, the base runs from 24 to 56 and
     * the tip sits at (40, -16), above the node's top edge.
     */
    private fun Path.createArrowPath(pointerHeight: Float, pointerX: Float, position: TooltipPosition): Path {
        return when (position) {
            TooltipPosition.BottomLeft -> apply {
                val origin = Offset(pointerX, 0f)
                moveTo(origin.x, origin.y)
                lineTo(origin.x + pointerHeight, origin.y)
                lineTo(origin.x, origin.y - pointerHeight)
                lineTo(origin.x - pointerHeight, origin.y)
                lineTo(origin.x, origin.y)
                close()
            }
        }
    }

    override fun ContentDrawScope.draw() {
        // Drawing the content first lets the arrow paint over it.
        drawContent()
        val density = currentValueOf(LocalDensity)
        val pointerOffsetX = with(density) { PieTooltipTokens.getPaddingEnd().toPx() }
        val pointerSize = with(density) { PieTooltipTokens.getSpacing().toPx() }
        when (tooltipPosition) {
            TooltipPosition.BottomLeft -> {
                if (pointerOffsetX < 0f) return
                drawPath(
                    path = Path().createArrowPath(pointerSize, pointerOffsetX, tooltipPosition),
                    color = color
                )
            }
        }
    }
}
