/*
 * Renders one modifier as a tappable row and holds the selection rules that run when it is tapped.
 * A tap calls toggleModifier, which changes the quantity and enabled state of modifiers in the
 * group by group type and then reports through onModifierChanged. The trailing
 * ModifierOptionControl gets the same callback. Unavailable modifiers are drawn in the disabled
 * color, and taps on them do nothing.
 */
package app.menuitemcard

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.core.entities.DisplayMenuItemModifierGroup
import com.privomex.assistant.sdk.model.EditableMenuItemModifier
import com.privomex.assistant.sdk.model.EditableMenuItemModifierGroup
import com.privomex.assistant.sdk.ui.getConfigLocal
import configuration.currencyCode
import formatting.PriceFormatter
import theme.ThemeValues

@Composable
fun ModifierItemRow(
    modGroup: EditableMenuItemModifierGroup,
    item: EditableMenuItemModifier,
    onModifierChanged: (EditableMenuItemModifierGroup, EditableMenuItemModifier) -> Unit,
    rowModifier: Modifier = Modifier
) {
    Row(
        modifier = rowModifier
            .heightIn(min = 56.dp)
            .clickable(onClick = { toggleModifier(item, modGroup, onModifierChanged) }),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = if (item.price > 0) {
                "${item.name} +${PriceFormatter.format(item.price, getConfigLocal().current.currencyCode.invoke())}"
            } else {
                item.name
            },
            modifier = Modifier
                .weight(weight = 1f),
            color = if (item.isAvailable) ThemeValues.colors.contentDefault else ThemeValues.colors.contentDisabled,
            style = ThemeValues.typography.body
        )
        Spacer(modifier = Modifier.width(8.dp))
        ModifierOptionControl(modGroup, item, onModifierChanged)
    }
}

/**
 * Mutates the shared quantity and enabled state objects in place. The callback runs only if some
 * change was made.
 */
private fun toggleModifier(
    modifier: EditableMenuItemModifier,
    modifierGroup: EditableMenuItemModifierGroup,
    onModifierChanged: (EditableMenuItemModifierGroup, EditableMenuItemModifier) -> Unit
) {

    // If the modifier is unavailable, nothing changes and onModifierChanged is not called.
    if (!modifier.isAvailable) return

    // If the modifier is disabled, the tap is ignored too. This covers options switched off once a
    // checkbox limit is reached.
    if (modifier.enabled.value) {
        when (modifierGroup.type) {
            DisplayMenuItemModifierGroup.Type.Checkbox -> {

                // With a limit of one, every other option is cleared first, so at most one stays
                // selected.
                if (modifierGroup.maxSelections == 1) {
                    modifierGroup.modifiers
                        .filter { it != modifier }
                        .forEach { unselectedModifier ->
                            unselectedModifier.quantity.value = 0
                        }
                }

                // A quantity of 0 becomes 1, and any other value becomes 0, so a quantity of 2
                // also clears.
                modifier.quantity.value =
                    (if (modifier.quantity.value == 0) 1 else 0)

                if (modifierGroup.maxSelections > 1) {
                    // For example, with maxSelections 3: if three options are nonzero after this
                    // tap, the unselected ones are disabled. If a later tap brings the count to 2,
                    // all options are enabled again.
                    val totalSelectedModifiers =
                        modifierGroup.modifiers.count { it.quantity.value != 0 }

                    // Once the limit is reached, the unselected options are disabled
                    if (totalSelectedModifiers != modifierGroup.maxSelections)
                        modifierGroup.modifiers.forEach { it.enabled.value = true }
                    else
                        modifierGroup.modifiers
                            .filter { it.quantity.value == 0 }
                            .forEach { it.enabled.value = false }
                }

            }

            DisplayMenuItemModifierGroup.Type.Radio -> {

                // Every option is cleared, including this one, and then this one is set to 1.
                // Tapping the selected option leaves it selected.
                modifierGroup.modifiers.forEach {
                    it.quantity.value = 0
                }

                modifier.quantity.value = 1
            }

            DisplayMenuItemModifierGroup.Type.Numeric -> {
                // Each tap adds one, and no upper bound is checked here.
                modifier.quantity.value++
            }
        }

        // Runs after the mutation, so the callback sees the new quantities.
        onModifierChanged(modifierGroup, modifier)
    }
}
