package shader2

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import theme.BrandPalette
import ui.realtime.engine.DisplayBasket

/**
 * Reads the palette on every call; the third colour is a fixed literal.
 */
fun createDefaultBrush(): DisplayBasket.Loaded =
    DisplayBasket.Loaded(
        Brush.l(listOf(
            BrandPalette.current().primary(), BrandPalette.current().secondary(), Color(0xFFF2D1F2)))
    )
