package search

import app.order2.FulfillmentType
import com.renvalio.location.api.model.domain.RecentSearch
import com.renvalio.serp.proximitywarning.composable.TooltipKind
import serpmodel.SearchLatLng

/**
 * A restaurant search the results screen runs: the text or postcode searched for, where, how the
 * order is fulfilled, the filters, vertical and sort order it opens with, and the location
 * tooltip it shows, and whether it refreshes the last search or restores the last location. Two
 * queries for the same search compare equal.
 */
data class SearchQuery(
    val query: String = "",
    val keywords: String? = null,
    val postcode: String? = null,
    val location: SearchLatLng,
    val coordinates: SearchLatLng? = null,
    val position: SearchLatLng? = null,
    val address: String? = null,
    val searchExpression: String = "",
    val searchArea: String? = null,
    val serviceType: FulfillmentType? = null,
    val isDelivery: Boolean? = null,
    val isDeliveryToggleSelected: Boolean? = null,
    val filters: List<String> = emptyList(),
    val selectedFilters: List<String> = emptyList(),
    val verticalId: String? = null,
    val sortOrder: SortOrder? = null,
    val dishSearchQuery: String? = null,
    val isInitialSearch: Boolean = false,
    val isRefresh: Boolean = false,
    val isLocationRestored: Boolean = false,
    val tooltipKind: TooltipKind? = null,
    val recentSearch: RecentSearch? = null,
    val isDefaultLocation: Boolean = false,
) {
    /** Whether the search's point is only a default one, which the customer's stored location may take the place of. */
    fun hasPreferredLocation(): Boolean = isDefaultLocation

    /** The location tooltip, under the name the results' tooltip check reads ([tooltipKind], which the stored query keeps). */
    val locationTooltipType: TooltipKind? get() = tooltipKind
}
