package rc

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.privomex.pie2.components.ButtonState2
import com.privomex.pie2.components.ButtonStyle2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.utils.Action

/**
 * A primary button and an optional secondary one for brireLinLayout: side by side at the end,
 * [alignment]'s gap apart, or stacked [policy]'s spacing apart when they don't fit.
 */
data class BrireLinData(
    val primaryButton: ButtonData,
    val secondaryButton: ButtonData? = null,
    val size: ComponentSize2,
    val alignment: ButtonAlignment,
    val policy: StackPolicy,
) {
    data class ButtonData(
        val action: Action,
        val type: ButtonStyle2,
        val modifier: Modifier = Modifier,
        val state: ButtonState2 = ButtonState2.Enabled,
    )

    sealed interface ButtonAlignment {
        data class AlignEnd(val gap: Dp) : ButtonAlignment
    }

    sealed interface StackPolicy {
        data class VerticalStack(val spacing: Dp) : StackPolicy
    }
}
