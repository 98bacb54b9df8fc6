package searchquery

import com.renvalio.serp.proximitywarning.composable.TooltipKind
import options.Location
import sorting.SortOrder

/**
 * The search a search screen is opened for: where (a point, else a postcode), the address it
 * shows, and the text search, vertical, fulfilment, filters, sort order and location tooltip it
 * opens with (none when the intent names none).
 */
data class SearchQuery(
    val postalCode: String,
    val latLng: Location.LatLng?,
    val formattedAddress: String,
    val textSearchQuery: String? = null,
    val verticalId: String? = null,
    val isDelivery: Boolean? = null,
    val filterIds: List<String> = emptyList(),
    val sortOrder: SortOrder? = null,
    val locationTooltip: TooltipKind? = null,
) {
    /** The query names a place: a point or a postcode. */
    val hasLocation: Boolean get() = latLng != null || postalCode.isNotBlank()

    val isTextSearch: Boolean get() = textSearchQuery != null
}
