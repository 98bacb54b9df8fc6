package app.menuitemcard

import androidx.compose.runtime.Composable
import com.privomex.assistant.sdk.model.EditableMealPartChoice
import com.privomex.assistant.sdk.model.EditableMealPartGroup
import com.privomex.assistant.sdk.model.EditableMenuItem
import com.privomex.assistant.sdk.model.EditableMenuItemModifier
import com.privomex.assistant.sdk.model.EditableMenuItemModifierGroup

/**
 * The meal parts of an item: a part with a single choice shows that choice's modifier group being
 * edited; a part with several choices lets the user pick one first.
 */
@Composable
fun MealPartGroupsSection(
    editableItem: EditableMenuItem,
    onModifierChanged: (EditableMenuItemModifierGroup, EditableMenuItemModifier) -> Unit,
    onMealPartChoiceChanged: (EditableMealPartGroup, EditableMealPartChoice) -> Unit,
    onMealPartChoiceSelected: (EditableMealPartGroup, EditableMealPartChoice) -> Unit,
    onApplyModifierGroup: (EditableMenuItemModifierGroup) -> Unit,
) {
    editableItem.mealPartGroups.forEach { group ->
        if (group.choices.size == 1) {
            MealPartGroupWithASingleItem(editableItem.modifierGroupIndex ?: 0, group, onModifierChanged, onApplyModifierGroup)
        } else {
            MealPartGroupWithItems(editableItem, group, onMealPartChoiceChanged, onMealPartChoiceSelected, onModifierChanged, onApplyModifierGroup)
        }
    }
}
