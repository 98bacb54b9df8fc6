package dropdown

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

/**
 * Defines the colors used by a [DropdownField] in different states. For colors that may change over
 * the lifecycle of a [DropdownField], a Compose [State] should be returned as part of the function
 * call. Other colors  can be returned directly as a [Color].
 */
interface DropdownFieldColors {
    /**
     * Defines the background color of a [DropdownField].
     */
    @Composable
    fun backgroundColor(enabled: Boolean): State<Color>

    /**
     * Defines the color of the dropdown arrow icon of a [DropdownField].
     */
    @Composable
    fun iconColor(enabled: Boolean): State<Color>

    /**
     * Defines the text color of a [DropdownField].
     */
    @Composable
    fun contentColor(enabled: Boolean): State<Color>

    /**
     * Defines the border color of a [DropdownField].
     */
    @Composable
    fun borderColor(enabled: Boolean): State<Color>

    /**
     * Defines the label color of a [DropdownField].
     */
    @Composable
    fun labelColor(enabled: Boolean): State<Color>
}
