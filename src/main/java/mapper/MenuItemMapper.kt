package mapper

import com.privomex.assistant.sdk.core.entities.DisplayMenuItem
import com.privomex.assistant.sdk.model.EditableMenuItem
import com.privomex.assistant.sdk.model.EditableMenuItemModifier
import com.privomex.assistant.sdk.model.EditableMenuItemModifierGroup

/** The item as the user customises it in the chat: its modifier groups with nothing picked yet. */
fun DisplayMenuItem.toEditableMenuItem(): EditableMenuItem = EditableMenuItem(
    id = id,
    name = name,
    price = price,
    modifierGroups = modifierGroups.map { group ->
        EditableMenuItemModifierGroup(
            id = group.id,
            name = group.name,
            type = group.type,
            minSelections = group.minSelections,
            maxSelections = group.maxSelections,
            modifiers = group.modifiers.map { EditableMenuItemModifier(it.id, it.name, it.price, it.isAvailable) },
        )
    },
)
