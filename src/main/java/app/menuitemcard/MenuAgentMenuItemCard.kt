/*
 * Renders one editable menu item as an elevated card. A value computed by calculateTotal from the
 * item is held in Compose state and passed with the item to EmojiPriceBadge. The card wraps the
 * modifier and meal part callbacks so that each selection recomputes that value. Modifier groups
 * and meal part groups each get their own section only when non-empty. An item with neither shows
 * an add-to-order button that hands the item to onAddSimpleItemToOrder.
 */
package app.menuitemcard

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.model.EditableMealPartChoice
import com.privomex.assistant.sdk.model.EditableMealPartGroup
import com.privomex.assistant.sdk.model.EditableMenuItem
import com.privomex.assistant.sdk.model.EditableMenuItemModifier
import com.privomex.assistant.sdk.model.EditableMenuItemModifierGroup
import com.privomex.assistant.sdk.ui.VerticalSpace
import pricing.calculateTotal
import theme.ThemeValues

/**
 * Recomputation reads editableItem right after each handler runs, so the badge changes only if
 * that handler's effect is visible through this same item instance.
 */
@Composable
fun MenuAgentMenuItemCard(
    editableItem: EditableMenuItem,
    onModifierChanged: (EditableMenuItemModifierGroup, EditableMenuItemModifier) -> Unit,
    onMealPartChoiceChanged: (EditableMealPartGroup, EditableMealPartChoice) -> Unit,
    onAddSimpleItemToOrder: (EditableMenuItem) -> Unit,
    onApplyModifierGroup: (EditableMenuItemModifierGroup) -> Unit
) {

    // Remembered per item, so it is recomputed for a new item and refreshed by the modifier and
    // meal part selection handlers below.
    var quantity by remember(editableItem) { mutableStateOf(calculateTotal(editableItem)) }

    // Selecting a meal part choice updates the group and recomputes the displayed value
    val onMealPartChoiceSelected: (EditableMealPartGroup, EditableMealPartChoice) -> Unit = { group, choice ->
        group.selectChoice(choice.id)
        quantity = calculateTotal(editableItem)
    }

    // Forwards a modifier change and recomputes the displayed value
    val onModifierChangedAndRecompute: (EditableMenuItemModifierGroup, EditableMenuItemModifier) -> Unit = { group, modifierItem ->
        onModifierChanged(group, modifierItem)
        quantity = calculateTotal(editableItem)
    }

    ElevatedCard(
        colors = CardDefaults.elevatedCardColors(
            containerColor = ThemeValues.colors.cardContainer
        ),
        elevation = CardDefaults.elevatedCardElevation(defaultElevation = 2.dp)
    ) {

        // animateContentSize makes sections appearing or disappearing resize the card over 600 ms
        // instead of jumping to the new height.
        Column(
            modifier = Modifier.animateContentSize(
                animationSpec = tween(durationMillis = 600)
            )
        ) {

            EmojiPriceBadge(
                item = editableItem,
                quantity = quantity,
                modifier = Modifier.padding(horizontal = 16.dp),
            )

            Column(
                modifier = Modifier
                    .padding(bottom = 12.dp)
                    .padding(horizontal = 16.dp)
            ) {

                Spacer(modifier = Modifier.height(4.dp))
                VerticalSpace(0.dp)

                if (editableItem.modifierGroups.isNotEmpty()) {
                    MenuItemModifierGroupsSection(
                        editableItem = editableItem,
                        onModifierChanged = onModifierChangedAndRecompute,
                        onApplyModifierGroup = onApplyModifierGroup
                    )
                }

                if (editableItem.mealPartGroups.isNotEmpty()) {
                    // Receives both the recomputing modifier handler and onMealPartChoiceSelected,
                    // while onMealPartChoiceChanged is passed through unwrapped and triggers no
                    // recompute here.
                    MealPartGroupsSection(
                        editableItem = editableItem,
                        onModifierChanged = onModifierChangedAndRecompute,
                        onMealPartChoiceChanged = onMealPartChoiceChanged,
                        onMealPartChoiceSelected = onMealPartChoiceSelected,
                        onApplyModifierGroup = onApplyModifierGroup
                    )
                }

                // For example, an item with no modifier groups but one meal part group shows only
                // the meal part section and no button.
                if (editableItem.mealPartGroups.isEmpty() && editableItem.modifierGroups.isEmpty()) {

                    Spacer(modifier = Modifier.height(4.dp))

                    // The trailing lambda captures the editableItem this card was composed with,
                    // so the callback receives that instance.
                    AddItemToOrderButton {
                        onAddSimpleItemToOrder(editableItem)
                    }
                }
            }
        }
    }
}
