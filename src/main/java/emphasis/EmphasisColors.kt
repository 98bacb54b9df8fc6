package emphasis

import Th.ContentColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The content colour of an enabled or disabled row (the same rule as ContentColors). */
object EmphasisColors {
    @Composable
    fun contentColor(isEnabled: Boolean, enabledColor: Color): Color =
        ContentColors.resolve(isEnabled, enabledColor)
}
