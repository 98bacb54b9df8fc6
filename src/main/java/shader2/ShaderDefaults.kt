/*
 * Provides a fallback fill: a vertical gradient from the palette's primary and secondary colors to
 * a fixed third color.
 */
package shader2

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import theme.BrandPalette
import ui.realtime.engine.NodeFill

fun createDefaultBrush(): NodeFill.BrushFill =
    NodeFill.BrushFill(
        Brush.verticalGradient(listOf(
            BrandPalette.current().primary(), BrandPalette.current().secondary(), Color(0xFFF2D1F2)))
    )
