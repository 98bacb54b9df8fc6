package dropdown

import androidx.compose.ui.graphics.Color

/** A palette of all of the colors used by a [DropdownField]. */
internal data class DropdownFieldColorPalette(
    val backgroundColor: Color,
    val borderColor: Color,
    val contentColor: Color,
    val iconColor: Color,
    val labelColor: Color
)
