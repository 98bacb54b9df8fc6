package pricing

import app.model.selectedChoice
import com.privomex.assistant.sdk.model.EditableMenuItem
import com.privomex.assistant.sdk.model.EditableMenuItemModifierGroup

/**
 * The price of one [item] as customised: its own price, each picked modifier times its quantity,
 * and each selected meal part choice with its picked modifiers.
 */
fun calculateTotal(item: EditableMenuItem): Double =
    item.price + item.modifierGroups.sumOf(::modifiersTotal) + item.mealPartGroups.sumOf { group ->
        group.selectedChoice()?.let { choice -> choice.price + choice.modifierGroups.sumOf(::modifiersTotal) } ?: 0.0
    }

private fun modifiersTotal(group: EditableMenuItemModifierGroup): Double =
    group.modifiers.sumOf { it.price * it.quantity.value }
