package dropdown

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp

/** Defines the default paddings to use with the dropdowns. */
object DropdownPaddingDefaults {
    /** The default padding to use around a [DropdownField]. */
    val padding =
        PaddingValues(
            start = Dp(0f),
            top = Dp(0f),
            end = Dp(8f),
            bottom = Dp(0f)
        )
}
