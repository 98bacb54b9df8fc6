package filter.sortbottomsheet

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import app.theme.AppDimensions
import app.theme.ColorPalette

/** The sort sheet's container: the surface colour. */
internal val ColorPalette.sheetContainer: Color get() = surface

/** The sort sheet's padding: the medium spacing. */
internal val AppDimensions.SpacingSteps.sheetPadding: Dp get() = medium
