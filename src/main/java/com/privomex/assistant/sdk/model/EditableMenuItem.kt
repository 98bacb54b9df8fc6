package com.privomex.assistant.sdk.model

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.privomex.assistant.sdk.core.entities.DisplayMenuItemModifierGroup

/**
 * A menu item that the user customises in the chat. [currentModifierGroupIndex] is the modifier
 * group being edited (null when none is); [modifierGroupIndex] is the group being edited of the
 * selected meal part choice.
 */
class EditableMenuItem(
    val id: String,
    val name: String,
    val price: Double,
    val modifierGroups: List<EditableMenuItemModifierGroup> = emptyList(),
    val mealPartGroups: List<EditableMealPartGroup> = emptyList(),
    val currentModifierGroupIndex: Int? = if (modifierGroups.isEmpty()) null else 0,
    val modifierGroupIndex: Int? = null,
)

/** A modifier group being edited: its options keep their picked quantities. */
class EditableMenuItemModifierGroup(
    val id: String,
    val name: String,
    val type: DisplayMenuItemModifierGroup.Type,
    val minSelections: Int,
    val maxSelections: Int,
    val modifiers: List<EditableMenuItemModifier>,
) {
    val isRequired: Boolean get() = minSelections > 0
}

/** One option of a modifier group: how many are picked, and whether it may be picked now. */
class EditableMenuItemModifier(
    val id: String,
    val name: String,
    val price: Double,
    val isAvailable: Boolean = true,
    val quantity: MutableState<Int> = mutableStateOf(0),
    val enabled: MutableState<Boolean> = mutableStateOf(true),
)

/** A part of a meal (a side, a drink) with the choices for it; at most one is selected. */
class EditableMealPartGroup(
    val id: String,
    val name: String,
    val choices: List<EditableMealPartChoice>,
    selectedChoiceId: String? = null,
) {
    val selectedChoiceId: MutableState<String?> = mutableStateOf(selectedChoiceId)

    fun selectChoice(choiceId: String) {
        selectedChoiceId.value = choices.firstOrNull { it.id == choiceId }?.id
    }
}

/** One choice of a meal part, with its own modifier groups. */
class EditableMealPartChoice(
    val id: String,
    val name: String,
    val price: Double = 0.0,
    val isAvailable: Boolean = true,
    val modifierGroups: List<EditableMenuItemModifierGroup> = emptyList(),
)
