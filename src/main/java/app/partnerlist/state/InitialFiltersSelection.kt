package app.partnerlist.state

import app.restaurant.FilterId
import app.restaurant.VerticalId
import sorting.SortingType
import util.Optional

/**
 * a data class which aggregates initial filters&sorting selection options
 */
data class InitialFiltersSelection(
    val verticalId: Optional<VerticalId>,
    val deliveryCollectionToggleMode: Optional<DeliveryCollectionToggleMode>,
    val applicableFilters: Optional<List<FilterId>>,
    val refineAndHiddenFilters: Optional<List<FilterId>>,
    val sortingType: Optional<SortingType>
)
