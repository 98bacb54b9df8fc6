/*
 * Holds a theme's five shadow sets in Compose snapshot state, so composables that read a set
 * recompose when updateFrom replaces it. ElevationSets builds the light and dark instances, and
 * each set holds one shadow with no horizontal offset. The two instances differ only in shadow
 * colour.
 */
package app.theme

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow

/**
 * v1 shadow sets, provided by JetTheme through LocalElevations (AppTheme.elevation and
 * AppTheme.shadows). Each set is a list of shadows drawn under one another.
 */
class Elevations(
    top: List<Shadow>,
    bottom: List<Shadow>,
    card: List<Shadow>,
    shadows: List<Shadow>,
    dialog: List<Shadow>,
) {
    /**
     * The setters are private, so after construction only updateFrom changes the sets.
     */
    var top by mutableStateOf(top)
        private set
    var bottom by mutableStateOf(bottom)
        private set
    var card by mutableStateOf(card)
        private set
    var shadows by mutableStateOf(shadows)
        private set
    var dialog by mutableStateOf(dialog)
        private set

    /**
     * A new instance with its own state that holds the same list references, so a later updateFrom
     * on either one leaves the other's fields unchanged.
     */
    fun copy(): Elevations = Elevations(top, bottom, card, shadows, dialog)

    /**
     * Replaces all five sets with other's, and other itself is left unchanged.
     */
    fun updateFrom(other: Elevations) {
        top = other.top
        bottom = other.bottom
        card = other.card
        shadows = other.shadows
        dialog = other.dialog
    }
}

object ElevationSets {
    private fun shadow(color: Color, y: Float, blur: Float) = listOf(Shadow(color, Offset(0f, y), blur))

    /**
     * Offsets grow down the screen, so top's y of -2 casts upward. Blur is four times the offset
     * for top, bottom and card, and three times for shadows and dialog.
     */
    private fun elevations(color: Color) = Elevations(
        top = shadow(color, -2f, 8f),
        bottom = shadow(color, 2f, 8f),
        card = shadow(color, 1f, 4f),
        shadows = shadow(color, 4f, 12f),
        dialog = shadow(color, 8f, 24f),
    )

    fun light(): Elevations = elevations(Color(0x29000000))

    fun dark(): Elevations = elevations(Color(0x66000000))
}
