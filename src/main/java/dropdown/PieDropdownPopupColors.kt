package dropdown

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

/**
 * A concrete implementation of [DropdownPopupColors] that defines the colors used by a
 * [DropdownMenuItem] in different states.
 *
 * @constructor Creates a new [PieDropdownPopupColors].
 */
internal data class PieDropdownPopupColors(
    private val menuItemColor: Color,
) : DropdownPopupColors {

    /**
     * The State only changes when a new instance is built with another color.
     */
    @Composable override fun menuItemColor(): State<Color> = rememberUpdatedState(menuItemColor)
}
