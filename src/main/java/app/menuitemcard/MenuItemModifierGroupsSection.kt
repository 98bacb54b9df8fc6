/*
 * Shows the modifier group the item is currently on: a heading with the group's name and its
 * required or optional label, then the list of that group's modifiers. Both callbacks pass through
 * unchanged to the list. Nothing is drawn while currentModifierGroupIndex is null.
 */
package app.menuitemcard

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.model.EditableMenuItem
import com.privomex.assistant.sdk.model.EditableMenuItemModifier
import com.privomex.assistant.sdk.model.EditableMenuItemModifierGroup

@Composable
fun MenuItemModifierGroupsSection(
    editableItem: EditableMenuItem,
    onModifierChanged: (EditableMenuItemModifierGroup, EditableMenuItemModifier) -> Unit,
    onApplyModifierGroup: (EditableMenuItemModifierGroup) -> Unit
) {
    editableItem.currentModifierGroupIndex?.let { modifierGroupIndex ->
        val modifierGroup = editableItem.modifierGroups[modifierGroupIndex]

        ModifierGroupHeading(
            modGroup = modifierGroup,
            modifier = Modifier.padding(horizontal = 16.dp)
        )

        ModifierList(
            modGroup = modifierGroup,
            onModifierChanged = onModifierChanged,
            onApplyModifierGroup = onApplyModifierGroup
        )
    }
}
