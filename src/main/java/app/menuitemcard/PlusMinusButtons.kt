/*
 * Renders quantity controls for one menu item modifier. A plus button is always shown. A minus
 * button and a count badge appear only while the quantity is above zero. Both buttons change
 * item.quantity in place, then call onModifierChanged with the group and item, so the callback
 * already sees the new count.
 */
package app.menuitemcard

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.model.EditableMenuItemModifier
import com.privomex.assistant.sdk.model.EditableMenuItemModifierGroup

@Composable
internal fun PlusMinusButtons(
    modGroup: EditableMenuItemModifierGroup,
    item: EditableMenuItemModifier,
    onModifierChanged: (EditableMenuItemModifierGroup, EditableMenuItemModifier) -> Unit
) {
    // animateContentSize animates the width change when the minus button and badge appear or
    // disappear. For example, at quantity 0 only plus is shown; one tap makes it 1 and the row
    // grows to show minus, "1" and plus.
    Row(
        modifier = Modifier.animateContentSize()
    ) {
        val quantity = item.quantity.value
        // Minus is offered only above zero, so it cannot take the count below zero from this row.
        if (quantity > 0) {
            MinusButton(
                onClick = { decrementQuantity(item, onModifierChanged, modGroup) }
            )
            Spacer(modifier = Modifier.width(2.dp))
            QuantityIndicator(item)
            Spacer(modifier = Modifier.width(2.dp))
        }
        PlusButton(
            onClick = { incrementQuantity(item, onModifierChanged, modGroup) }
        )
    }
}

private fun decrementQuantity(
    item: EditableMenuItemModifier,
    onModifierChanged: (EditableMenuItemModifierGroup, EditableMenuItemModifier) -> Unit,
    group: EditableMenuItemModifierGroup
) {
    // The count is changed before the callback runs, so the callback receives the item with the
    // new value.
    item.quantity.value--
    onModifierChanged(group, item)
}

private fun incrementQuantity(
    item: EditableMenuItemModifier,
    onModifierChanged: (EditableMenuItemModifierGroup, EditableMenuItemModifier) -> Unit,
    group: EditableMenuItemModifierGroup
) {
    // There is no upper limit on the count here; any cap has to come from the callback's handling.
    item.quantity.value++
    onModifierChanged(group, item)
}
