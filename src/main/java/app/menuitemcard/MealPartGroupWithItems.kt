/*
 * Shows a meal part group in one of two modes. While the group has no selected choice or the item
 * has no modifier group index, it lists every choice as a row and keeps the tapped one in
 * remembered local state. Once a choice is picked, a confirm button appears that reports it
 * through onMealPartChoiceChanged. Otherwise it shows the remembered choice's heading, then the
 * modifier group at the item's index with its modifier list.
 */
package app.menuitemcard

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.model.selectedChoice
import com.privomex.assistant.sdk.model.EditableMealPartChoice
import com.privomex.assistant.sdk.model.EditableMealPartGroup
import com.privomex.assistant.sdk.model.EditableMenuItem
import com.privomex.assistant.sdk.model.EditableMenuItemModifier
import com.privomex.assistant.sdk.model.EditableMenuItemModifierGroup

@Composable
fun MealPartGroupWithItems(
    item: EditableMenuItem,
    mealPartGroup: EditableMealPartGroup,
    onMealPartChoiceChanged: (EditableMealPartGroup, EditableMealPartChoice) -> Unit,
    onMealPartChoiceSelected: (EditableMealPartGroup, EditableMealPartChoice) -> Unit,
    onModifierChanged: (EditableMenuItemModifierGroup, EditableMenuItemModifier) -> Unit,
    onApplyModifierGroup: (EditableMenuItemModifierGroup) -> Unit,
) {
    // Keyed on mealPartGroup, so a different group object resets the local pick to that group's
    // selected choice, while recompositions with the same group keep the user's tap.
    val savedChoice = remember(mealPartGroup) {
        mutableStateOf(mealPartGroup.selectedChoice())
    }

    // Without a chosen meal part or a modifier group index, let the user pick a choice first
    if (mealPartGroup.selectedChoice() == null || item.modifierGroupIndex == null) {
        MealPartGroupHeading(mealPartGroup, modifier = Modifier.padding(horizontal = 8.dp))
        mealPartGroup.choices.forEach { choice ->
            val isSelected = (savedChoice.value?.equals(choice) ?: false)
            // A tap reports the choice through onMealPartChoiceSelected and stores it locally, but
            // does not confirm it; confirmation happens only through the button below.
            MealPartChoiceRow(
                mealPartGroup,
                choice,
                isSelected,
                onMealPartChoiceChanged = { _, newlySelectedChoice ->
                    onMealPartChoiceSelected(mealPartGroup, newlySelectedChoice)
                    savedChoice.value = newlySelectedChoice
                }
            )
        }
        // The button stays hidden until some choice has been picked locally, which also makes the
        // null check inside its click handler pass.
        AnimatedVisibility(visible = savedChoice.value != null) {
            SelectMealPartChoiceButton {
                savedChoice.value?.let {
                    onMealPartChoiceChanged(mealPartGroup, savedChoice.value!!)
                }
            }
        }
    } else {
        val currentChoice = savedChoice.value!!
        MealPartChoiceHeading(mealPartChoice = currentChoice, modifier = Modifier.padding(horizontal = 8.dp))
        if (currentChoice.modifierGroups.isNotEmpty()) {
            // Only the single modifier group at modifierGroupIndex is shown, not every group of
            // the choice.
            item.modifierGroupIndex?.let { index ->
                val group = currentChoice.modifierGroups[index]
                ModifierGroupHeading(
                    modGroup = group,
                    modifier = Modifier.padding(horizontal = 8.dp)
                )
                ModifierList(group, onModifierChanged, onApplyModifierGroup)
            }
        }
    }
}
