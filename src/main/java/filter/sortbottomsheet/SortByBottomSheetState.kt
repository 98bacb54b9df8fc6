/*
 * Immutable snapshot of the values the sort sheet needs to render.
 */
package filter.sortbottomsheet

import sorting.SortOrder

data class SortByBottomSheetState(
    val sortByBottomSheetActivated: Boolean,
    val sortingType: SortOrder,
    val isDeliveryToggleSelected: Boolean
)
