package dropdown

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.text.TextStyle

/**
 * A concrete implementation of [DropdownPopupTextStyles] that defines the text styles used by a
 * [DropdownMenuItem] in different states.
 *
 * @constructor Creates a new [PieDropdownPopupTextStyles].
 */
internal data class PieDropdownPopupTextStyles(
    private val menuItemStyle: TextStyle,
    private val selectedMenuItemStyle: TextStyle
) : DropdownPopupTextStyles {
    /**
     * The style is chosen before remembering, so toggling selected updates the value of the same
     * State instead of creating another.
     */
    @Composable
    override fun menuItemStyle(selected: Boolean): State<TextStyle> =
        rememberUpdatedState(
            if (selected) {
                selectedMenuItemStyle
            } else {
                menuItemStyle
            }
        )
}
