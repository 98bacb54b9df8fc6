package dropdown

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.TextStyle

/**
 * Defines the text styles used by a [DropdownMenuItem] in different states. For text styles that
 * may change over the lifecycle of a [DropdownMenuItem], a Compose [State] should be returned as
 * part of the function call. Other text styles can be returned directly as a [TextStyle].
 */
interface DropdownPopupTextStyles {
    /**
     * Defines the text style of an item in a [DropdownMenuItem].
     */
    @Composable fun menuItemStyle(selected: Boolean): State<TextStyle>
}
