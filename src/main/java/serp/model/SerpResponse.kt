/*
 * Holds one search results response: its verticals, carousels and three separate filter lists,
 * along with the conversation ids. Nullable fields such as the promoted placement, sponsored data,
 * district and position may be absent from a response.
 */
package serp.model

import filters.Filter
import app.restaurant.Sponsored

data class SerpResponse(
    val verticals: List<Vertical>,
    val promotedPlacement: PromotedPlacementData?,
    val carouselData: List<CarouselData>,
    val applicableFilters: List<Filter>,
    val refineFilters: List<Filter>,
    val hiddenFilters: List<Filter>,
    val addressDistrict: String?,
    val conversationId: String,
    val textSearchConversationId: String?,
    val position: BackendLatLng?,
    val sponsored: Sponsored?,
)
