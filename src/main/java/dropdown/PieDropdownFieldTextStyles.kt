package dropdown

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.text.TextStyle

/**
 * A concrete implementation of [DropdownFieldTextStyles] that defines the text styles used by a
 * [DropdownField] in different states.
 *
 * @constructor Creates a new [PieDropdownFieldTextStyles].
 */
internal data class PieDropdownFieldTextStyles(
    private val contentStyle: TextStyle,
    private val labelStyle: TextStyle,
) : DropdownFieldTextStyles {
    /**
     * Each style is wrapped in a State remembered at the call site and refreshed with the current
     * value on every recomposition.
     */
    @Composable override fun contentStyle(): State<TextStyle> = rememberUpdatedState(contentStyle)

    @Composable override fun labelStyle(): State<TextStyle> = rememberUpdatedState(labelStyle)
}
