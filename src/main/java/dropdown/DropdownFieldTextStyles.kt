package dropdown

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.TextStyle

/**
 * Defines the text styles used by a [DropdownField] field in different states. For text styles that
 * may change over the lifecycle of a [DropdownField], a Compose [State] should be returned as part
 * of the function call. Other text styles can be returned directly as a [TextStyle].
 *
 * @see DropdownFieldColors
 */
interface DropdownFieldTextStyles {
    /**
     * Defines the content text style of a [DropdownField].
     */
    @Composable fun contentStyle(): State<TextStyle>

    /**
     * Defines the label text style of a [DropdownField].
     */
    @Composable fun labelStyle(): State<TextStyle>
}
