package colorstate

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import Th.ContentColors

/** A content colour by the enabled state: the given (or the text) colour while enabled, the disabled colour otherwise. */
object StateColors {
    @Composable
    fun contentColor(isEnabled: Boolean): Color = ContentColors.textColor(isEnabled)

    @Composable
    fun contentColor(isEnabled: Boolean, enabledColor: Color): Color = ContentColors.resolve(isEnabled, enabledColor)
}
