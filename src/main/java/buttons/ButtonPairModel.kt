package buttons

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.privomex.pie.components.ButtonVariant2
import com.privomex.pie.components.ControlState
import com.privomex.pie.utils.Action

/**
 * A primary and an optional secondary v1 button drawn side by side by [PieButtonPair], [spacing]
 * apart inside [padding].
 */
data class ButtonPairModel(
    val primary: ButtonModel,
    val secondary: ButtonModel? = null,
    val spacing: Spacing,
    val padding: Padding,
) {
    data class ButtonModel(
        val action: Action,
        val variant: ButtonVariant2,
        val modifier: Modifier = Modifier,
        val controlState: ControlState = ControlState.Enabled,
    )

    sealed interface Spacing {
        data class Fixed(val dp: Dp) : Spacing
    }

    sealed interface Padding {
        data class Fixed(val dp: Dp) : Padding
    }
}
