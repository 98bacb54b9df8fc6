/*
 * Lists one row per modifier in a group, then an action button. A remembered sum of all quantities
 * is recomputed after each change is forwarded. A positive sum shows the add button; otherwise an
 * optional group shows the skip button, and a required group shows neither. Both buttons pass the
 * group to onApplyModifierGroup.
 */
package app.menuitemcard

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.model.EditableMenuItemModifier
import com.privomex.assistant.sdk.model.EditableMenuItemModifierGroup

@Composable
fun ModifierList(
    modGroup: EditableMenuItemModifierGroup,
    onModifierChanged: (EditableMenuItemModifierGroup, EditableMenuItemModifier) -> Unit,
    onApplyModifierGroup: (EditableMenuItemModifierGroup) -> Unit
) {

    // The sum is computed only on first composition. After that only the row callback below
    // refreshes it.
    var selectedCount by remember {
        mutableStateOf(modGroup.modifiers.map { it.quantity.value }.sum())
    }

    // The wrapped callback forwards first and then re-sums, so the count includes toggleModifier's
    // changes. For example, quantities 1, 0 and 2 give 3.
    modGroup.modifiers.forEach { item ->
        ModifierItemRow(
            modGroup = modGroup,
            item = item,
            onModifierChanged = { group, item ->
                onModifierChanged(group, item)

                selectedCount = modGroup.modifiers.map { it.quantity.value }.sum()
            },
            rowModifier = Modifier.padding(horizontal = 16.dp)
        )
    }

    if (selectedCount > 0) {
        AddModifiersButton(onClick = { onApplyModifierGroup(modGroup) })
    } else if(!modGroup.isRequired) {
        SkipModifiersButton(onClick = { onApplyModifierGroup(modGroup) })
    }
}
