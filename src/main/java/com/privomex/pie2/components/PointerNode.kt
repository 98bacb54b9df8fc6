package com.privomex.pie2.components

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.DrawModifierNode

/**
 * Draws the tooltip's pointer: a triangle of [color] on the edge that faces the anchor, below the
 * content for top placements, above it for bottom ones and beside it for side ones. It sits
 * pointerInset from the corner on the side the tooltip grows away from, or in the middle.
 */
internal class PointerNode(
    var color: Color,
    var tooltipPosition: TooltipPlacement,
) : Modifier.Node(), DrawModifierNode {
    override fun ContentDrawScope.draw() {
        val size = PieTooltipTokens.pointerSize.toPx()
        val inset = PieTooltipTokens.pointerInset.toPx()
        val x = when (tooltipPosition) {
            TooltipPlacement.TopCentre, TooltipPlacement.BottomCentre -> this.size.width / 2
            TooltipPlacement.TopRight, TooltipPlacement.BottomRight -> inset
            else -> this.size.width - inset
        }
        val y = this.size.height / 2
        val path = Path().apply {
            when (tooltipPosition) {
                TooltipPlacement.TopLeft, TooltipPlacement.TopCentre, TooltipPlacement.TopRight -> {
                    moveTo(x - size, this@draw.size.height)
                    lineTo(x, this@draw.size.height + size)
                    lineTo(x + size, this@draw.size.height)
                }
                TooltipPlacement.BottomLeft, TooltipPlacement.BottomCentre, TooltipPlacement.BottomRight -> {
                    moveTo(x - size, 0f)
                    lineTo(x, -size)
                    lineTo(x + size, 0f)
                }
                TooltipPlacement.Right -> {
                    moveTo(0f, y - size)
                    lineTo(-size, y)
                    lineTo(0f, y + size)
                }
                TooltipPlacement.Left -> {
                    val end = this@draw.size.width
                    moveTo(end, y - size)
                    lineTo(end + size, y)
                    lineTo(end, y + size)
                }
            }
            close()
        }
        drawPath(path, color)
        drawContent()
    }
}
