package checkoutcolors

import androidx.compose.animation.animateColorAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import theme.PieTheme

/** The colour of a row's text or icon, fading to the disabled content colour while the row can't be used. */
object EnabledStateColors {
    @Composable
    fun animateColor(enabled: Boolean, enabledColor: Color = PieTheme.colors.content): Color {
        val color by animateColorAsState(if (enabled) enabledColor else PieTheme.colors.disabledContent, label = "enabledStateColor")
        return color
    }
}
