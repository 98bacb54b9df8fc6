/*
 * Renders a meal part group from its first choice only: that choice's heading, then, if the choice
 * has modifier groups, the heading and modifier list of the group at the given index, with both
 * callbacks passed straight to ModifierList.
 */
package app.menuitemcard

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.model.EditableMealPartGroup
import com.privomex.assistant.sdk.model.EditableMenuItemModifier
import com.privomex.assistant.sdk.model.EditableMenuItemModifierGroup

@Composable
fun MealPartGroupWithASingleItem(
    index: Int,
    mealPartGroup: EditableMealPartGroup,
    onModifierChanged: (EditableMenuItemModifierGroup, EditableMenuItemModifier) -> Unit,
    onApplyModifierGroup: (EditableMenuItemModifierGroup) -> Unit
) {
    // first() throws NoSuchElementException when the group has no choices.
    val choice = mealPartGroup.choices.first()
    MealPartChoiceHeading(choice, modifier = Modifier.padding(horizontal = 16.dp))
    if (choice.modifierGroups.isNotEmpty()) {
        // index must lie in 0 until modifierGroups.size; for example, index 2 with two groups
        // throws IndexOutOfBoundsException.
        val group = choice.modifierGroups[index]
        ModifierGroupHeading(group, modifier = Modifier.padding(horizontal = 16.dp))
        ModifierList(group, onModifierChanged, onApplyModifierGroup)
    }
}
