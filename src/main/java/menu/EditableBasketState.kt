package menu

import app.basket.DisplayItemSelectorItem
import app.basket.DisplayItemSelectorVariation

/**
 * Tracks state of editable basket items to detect meaningful changes.
 * Uses a minimal data set to determine if a basket item has changed.
 * Saves state the first time and checks if that state has changed.
 */
class EditableBasketState {
    /**
     * Stays null until saveState runs. Comparison uses data-class equality, so variations match
     * when the lists hold equal elements in the same order. Item fields outside UserEditableData
     * never count as a change.
     */
    private var savedData: UserEditableData? = null

    /**
     * Minimal UI state data that actually matters for basket changes.
     */
    private data class UserEditableData(
        val variations: List<DisplayItemSelectorVariation>,
        val quantity: Int,
        val quantityChange: Int,
        val variationHasChanged: Boolean,
        val customerNotes: String?
    )

    /**
     * Convert current item selector state to minimal editable data.
     */
    private fun DisplayItemSelectorItem.toEditableData() = UserEditableData(
        variations = variations,
        quantity = quantity,
        quantityChange = quantityChange,
        variationHasChanged = variationHasChanged,
        customerNotes = customerNotes
    )

    /**
     * Check if the current state has changed since the last save.
     *
     * @param it The current item selector state to compare
     * @return true if state has changed or no baseline exists, false if identical
     */
    fun hasChanged(it: DisplayItemSelectorItem): Boolean =
        savedData != it.toEditableData()

    /**
     * Save the current state as the new baseline.
     * Only saves if no previous state exists.
     *
     * @param item The current item selector state to save as baseline
     */
    fun saveState(item: DisplayItemSelectorItem) {
        /**
         * Later calls are ignored, so the baseline stays the first saved state for the life of
         * this instance.
         */
        if (savedData == null) {
            savedData = item.toEditableData()
        }
    }
}
