package otherfilters

import event.SortingType
import filters.FilterItem

/**
 * This is a full snapshot, replaced as a whole on each update. partnersNumber picks both the
 * plural form and the number shown in the title.
 */
internal data class OtherFiltersScreenState(
    val partnersNumber: Int,
    val sortingType: SortingType,
    val isDeliveryToggleSelected: Boolean,
    val refineFilters: List<FilterItem>,
)
