package dropdown

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

/**
 * Defines the colors used by a [DropdownMenuItem] in different states. For colors that may change
 * over the lifecycle of a [DropdownMenuItem], a Compose [State] should be returned as part of the
 * function call. Other colors  can be returned directly as a [Color].
 */
interface DropdownPopupColors {
    /**
     * Defines the text color of an item in a [DropdownMenuItem].
     */
    @Composable fun menuItemColor(): State<Color>
}
