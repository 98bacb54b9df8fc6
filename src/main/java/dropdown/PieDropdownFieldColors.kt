/*
 * Picks one of two color palettes by the enabled flag and exposes each color as Compose state.
 * Every override first asks colorPalette for the palette, then wraps one of its colors in
 * rememberUpdatedState, so a recomposition with a changed flag updates the value held by the same
 * State object.
 */
package dropdown

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

/**
 * A concrete implementation of [DropdownFieldColors] that defines the colors used by a
 * [DropdownField] in different states.
 *
 * @constructor Creates a new [PieDropdownFieldColors].
 */
internal data class PieDropdownFieldColors(
    private val enabled: DropdownFieldColorPalette,
    private val disabled: DropdownFieldColorPalette
) : DropdownFieldColors {

    /**
     * The parameter shadows the property of the same name, so this. is needed to reach the stored
     * palettes.
     */
    private fun colorPalette(enabled: Boolean): DropdownFieldColorPalette =
        if (enabled) this.enabled else this.disabled

    @Composable
    override fun backgroundColor(enabled: Boolean): State<Color> =
        rememberUpdatedState(colorPalette(enabled).backgroundColor)

    @Composable
    override fun iconColor(enabled: Boolean): State<Color> = rememberUpdatedState(colorPalette(enabled).iconColor)

    @Composable
    override fun contentColor(enabled: Boolean): State<Color> =
        rememberUpdatedState(colorPalette(enabled).contentColor)

    @Composable
    override fun borderColor(enabled: Boolean): State<Color> = rememberUpdatedState(colorPalette(enabled).borderColor)

    @Composable
    override fun labelColor(enabled: Boolean): State<Color> = rememberUpdatedState(colorPalette(enabled).labelColor)
}
