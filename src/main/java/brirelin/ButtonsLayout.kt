package brirelin

import androidx.compose.ui.unit.Dp
import com.privomex.pie.components.ButtonVariant
import com.privomex.pie.components.ControlState
import com.privomex.pie.utils.Action

/** A sheet's buttons: the primary one, the secondary one beside it, and the padding around them. */
data class ButtonsLayout(
    val primary: Spec,
    val baselineSecondary: Spec?,
    val horizontalPadding: HorizontalPadding,
    val verticalPadding: VerticalPadding,
) {
    data class Spec(val action: Action, val variant: ButtonVariant, val state: ControlState = ControlState.Enabled)

    sealed class HorizontalPadding {
        data class Custom(val padding: Dp) : HorizontalPadding()
    }

    sealed class VerticalPadding {
        data class Custom(val padding: Dp) : VerticalPadding()
    }
}
