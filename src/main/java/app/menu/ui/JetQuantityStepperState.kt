/*
 * Derives the decrement button of a quantity stepper from the count, its minimum and whether
 * removal is allowed. When the count is at the minimum and removal is allowed, the stepper shows a
 * trash icon and remove text, and decrement calls onRemove. In every other case it shows a minus
 * and passes counter - 1.
 */
package app.menu.ui

import app.basket.Restriction2
import com.renvalio.menu.model.mapper.ItemCounterLimit
import icon.DrawableResources
import resources2.MenuStrings

class JetQuantityStepperState(
    private val counter: Int,
    private val minValue: Int,
    private val isRemoveAvailable: Boolean,
    private val quantityRestrictedData: Restriction2,
    private val isQuantityLimitReached: ItemCounterLimit = ItemCounterLimit(),
) {
    private val canRemove: Boolean
        get() = counter == minValue && isRemoveAvailable

    private val isRemoveAction: Boolean
        get() = counter == minValue && isRemoveAvailable

    val iconRes: Int
        get() = if (canRemove) {
            DrawableResources.ic_pie_functionality_trash
        } else {
            DrawableResources.ic_pie_functionality_minus
        }

    val contentDescriptionRes: Int
        get() = if (isRemoveAction) {
            MenuStrings.remove_from_order
        } else {
            MenuStrings.quantity_decrease_content_description
        }

    val isAboveMinOrRemovable: Boolean
        get() = counter > minValue || (counter == minValue && isRemoveAvailable)

    val isAtQuantityLimit: Boolean
        get() = isQuantityLimitReached.isLimitReached(counter, quantityRestrictedData)

    fun decrement(onCounterChange: (Int) -> Unit, onRemove: () -> Unit) {
        if (isRemoveAction) {
            onRemove()
        } else {
            onCounterChange(counter - 1)
        }
    }
}
