/*
 * Immutable result of a restaurant search: verticals, promoted placement, carousels, and
 * applicable, refine and hidden filters. It also carries an optional district, coordinates,
 * delivery area, text-search conversation id and sponsorship, plus the conversation id.
 */
package app.restaurant

import common.Optional
import filters.Filter
import options.ConversationId
import options.Location

data class SearchResponse(
    val verticals: List<Vertical>,
    val promotedPlacement: PromotedPlacement,
    val carousels: List<Carousel>,
    val applicableFilters: List<Filter>,
    val refineFilters: List<Filter>,
    val hiddenFilters: List<Filter>,
    val searchDistrict: Optional<SearchDistrict>,
    val searchLatLng: Optional<Location.LatLng2>,
    val deliveryArea: Optional<DeliveryArea>,
    val conversationId: ConversationId,
    val textSearchConversationId: Optional<ConversationId>,
    val sponsored: Optional<Sponsored>,
)
