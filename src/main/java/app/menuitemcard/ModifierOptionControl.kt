/*
 * Picks the input control for one menu-item modifier from its group's type: a checkbox, a radio
 * button or plus/minus buttons. An unavailable modifier gets a plain label instead. Selection
 * lives in each modifier's quantity and enabled values. The two private helpers change these
 * values in place and only then call onModifierChanged with the group and the touched modifier, so
 * the callback sees the updated state.
 */
package app.menuitemcard

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.core.entities.DisplayMenuItemModifierGroup
import com.privomex.assistant.sdk.model.EditableMenuItemModifier
import com.privomex.assistant.sdk.model.EditableMenuItemModifierGroup
import theme.ThemeValues

@Composable
fun ModifierOptionControl(
    modGroup: EditableMenuItemModifierGroup,
    modifier: EditableMenuItemModifier,
    onModifierChanged: (EditableMenuItemModifierGroup, EditableMenuItemModifier) -> Unit
) {
    // This check runs before the type switch, so an unavailable modifier shows no control of any
    // type.
    if (modifier.isAvailable.not()) {
        Text("Unavailable", color = ThemeValues.colors.contentSubdued)
        return
    }

    when (modGroup.type) {
        DisplayMenuItemModifierGroup.Type.Checkbox -> {
            Checkbox(
                enabled = modifier.enabled.value,
                checked = (modifier.quantity.value > 0),
                colors = CheckboxDefaults.colors(
                    checkedColor = ThemeValues.colors.interactivePrimary,
                    checkmarkColor = ThemeValues.colors.onInteractivePrimary
                ),
                modifier = Modifier.size(24.dp),
                onCheckedChange = { checked ->
                    toggleOption(modGroup, modifier, onModifierChanged, checked)
                }
            )
        }

        DisplayMenuItemModifierGroup.Type.Radio -> {
            RadioButton(
                modifier = Modifier.size(24.dp),
                colors = RadioButtonDefaults.colors(
                    selectedColor = ThemeValues.colors.interactivePrimary
                ),
                selected = modifier.quantity.value > 0,
                onClick = {
                    selectRadioOption(modGroup, modifier, onModifierChanged)
                }
            )
        }

        DisplayMenuItemModifierGroup.Type.Numeric -> {
            PlusMinusButtons(modGroup, modifier, onModifierChanged)
        }
    }
}

private fun selectRadioOption(
    modGroup: EditableMenuItemModifierGroup,
    modifier: EditableMenuItemModifier,
    onModifierChanged: (EditableMenuItemModifierGroup, EditableMenuItemModifier) -> Unit
) {
    // Every option is zeroed first, the chosen one included. Once the chosen option is set to 1,
    // it is the only selected option in the group.
    modGroup.modifiers.forEach { option ->
        option.quantity.value = 0
    }
    modifier.quantity.value = 1
    onModifierChanged(modGroup, modifier)
}

// Single-choice groups clear the other options; in multi-choice groups the unselected
// options are disabled once the maximum number of selections is reached.
private fun toggleOption(
    modGroup: EditableMenuItemModifierGroup,
    modifier: EditableMenuItemModifier,
    onModifierChanged: (EditableMenuItemModifierGroup, EditableMenuItemModifier) -> Unit,
    checked: Boolean
) {
    // With a limit of one, a checkbox group acts like a radio group. Ticking B while A is ticked
    // zeroes A, then sets B to 1.
    if (modGroup.maxSelections == 1) {
        modGroup.modifiers.forEach { option ->
            if (option != modifier) {
                option.quantity.value = 0

            }
        }
    }

    modifier.quantity.value = if (checked) 1 else 0

    if (modGroup.maxSelections > 1) {
        // Example: maxSelections is 3 and two options are ticked. Ticking a third makes the count
        // 3, so the remaining unticked options are disabled. Unticking one drops the count to 2,
        // and the else branch re-enables every option. Only a count exactly equal to the limit
        // disables.
        if (modGroup.modifiers.count { it.quantity.value != 0 } == modGroup.maxSelections) {
            modGroup.modifiers.forEach { option ->
                if (option.quantity.value == 0) {
                    option.enabled.value = false
                }
            }
        } else {
            modGroup.modifiers.forEach { option ->
                option.enabled.value = true
            }
        }
    }

    onModifierChanged(modGroup, modifier)
}
