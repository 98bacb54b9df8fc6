/*
 * Describes a row of exactly two PIE buttons and draws it. ButtonRowSpec holds both buttons, the
 * padding and the spacing, and ButtonRow turns them into a full-width Row in which each button
 * gets an equal share.
 */
package buttons

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.privomex.pie2.components.ButtonState
import com.privomex.pie2.components.ButtonType
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.utils.Action

/** Two buttons side by side, [primary] first, [spacing] apart and [padding] around. */
data class ButtonRowSpec(
    val primary: Button,
    val secondary: Button,
    val spacing: Spacing,
    val padding: Padding,
) {
    /** A button of the row: its label and click, its variant and its state (a disabled action disables it). */
    data class Button(val action: Action, val type: ButtonType, val modifier: Modifier = Modifier, val state: ButtonState = ButtonState.Enabled)

    sealed interface Spacing {
        data class Custom(val value: Dp) : Spacing
    }

    sealed interface Padding {
        data class Custom(val value: Dp) : Padding
    }
}

@Composable
fun ButtonRow(spec: ButtonRowSpec, modifier: Modifier = Modifier) {
    // Padding and Spacing each have only a Custom form, and these casts read its value.
    val padding = (spec.padding as ButtonRowSpec.Padding.Custom).value
    val spacing = (spec.spacing as ButtonRowSpec.Spacing.Custom).value
    // fillMaxWidth comes before padding, so the padding is taken inside the full width.
    Row(modifier.fillMaxWidth().padding(padding), horizontalArrangement = Arrangement.spacedBy(spacing)) {
        // Each button has weight 1f, so the two split the width left after the spacing equally,
        // with the primary first. A button whose action is not enabled is drawn Disabled, whatever
        // its own state.
        listOf(spec.primary, spec.secondary).forEach { button ->
            PieButton(
                label = button.action.label,
                onClick = button.action.onClick,
                variant = button.type,
                modifier = Modifier.weight(1f).then(button.modifier),
                state = if (button.action.enabled) button.state else ButtonState.Disabled,
            )
        }
    }
}
