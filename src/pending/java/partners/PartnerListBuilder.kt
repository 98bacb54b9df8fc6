package partners

import functional.Optionals
import optional.Optional
import partnerlist.FiltersEvent
import partnerlist.FiltersState
import partnerlist.PartnerEntry
import app.restaurant.RestaurantId
import app.restaurant.Sponsored
import app.restaurant.SponsoredCarousel
import app.restaurant.TextSearchRestaurant
import restaurant.VerticalId

/**
 * Builds the final partner list based on the current filters state.
 *
 * Different search modes require different list processing:
 * - Normal discovery: Mark sponsored partners of the selected vertical
 * - Text search: Match text search results to current partners
 * - Nearest text search: Match text search results but mark no partner as promoted
 * - Best match: Reorder partners by the order of the text search results
 * - Nearest and collection: Wrap partners without marking any of them
 *
 * @param partners The list of partner IDs from the current list state
 * @param sponsored The full sponsored restaurants data (contains all verticals)
 * @param selectedVerticalId The currently selected vertical ID
 * @param filtersState The current filters state
 * @return Ordered list of [PartnerEntry] ready for UI display
 */
fun buildPartnerList(
    partners: List<RestaurantId>,
    sponsored: Sponsored,
    selectedVerticalId: VerticalId,
    filtersState: FiltersEvent,
): List<PartnerEntry> =
    when (filtersState) {
        // Text search mode: Require text search results, mark promoted partners
        FiltersEvent.TEXT_SEARCH ->
            matchPartnersToDishData(
                partners = partners,
                dishSearchData = sponsored.textSearchRestaurants,
            )
        // Best match mode: Filter and reorder partners by text search result order
        FiltersEvent.TEXT_SEARCH_SORTED_BY_BEST_MATCH ->
            matchDishDataToPartners(
                partners = partners,
                dishSearchData = sponsored.textSearchRestaurants,
            )
        // Nearby search: Show text search results but mark no partner as promoted
        FiltersEvent.TEXT_SEARCH_SORTED_BY_NEAREST ->
            matchDishesWithoutSponsorship(
                partners = partners,
                dishSearchData = sponsored.textSearchRestaurants,
            )
        // Nearest and collection modes: Just wrap without sponsorship
        FiltersEvent.COLLECTION,
        FiltersEvent.SORTED_BY_NEAREST,
        -> wrapPartnersWithoutSponsorship(partners)
        // Default: Mark sponsored partners for the selected vertical
        else ->
            markSponsoredForVertical(
                partners = partners,
                sponsored = sponsored,
                selectedVerticalId = selectedVerticalId,
            )
    }

/**
 * Builds a map of partner IDs to their sponsored carousel data.
 *
 * Every partner of a carousel of the selected vertical gets that carousel's entry; entries
 * of several carousels are collected in carousel order. Returns an empty map if sponsored
 * data is absent.
 *
 * @param sponsored Optional sponsored data; if absent, returns empty map
 * @param selectedVerticalId The currently selected vertical ID
 * @return [FiltersState] holding the partner to carousel map
 */
fun buildPartnerMap(
    sponsored: Optional<Sponsored>,
    selectedVerticalId: VerticalId,
): FiltersState =
    FiltersState(
        Optionals
            .mapOrDefault(
                sponsored,
                // If sponsored data is absent, return no partner map
                emptyList(),
            ) { sponsoredData: Sponsored ->
                getSponsoredVerticalList(selectedVerticalId, sponsoredData)
            }.fold(emptyMap()) { accumulator, current: SponsoredCarousel ->
                val currentPartnerMap = current.restaurantsById.keys.associateWith { listOf(current.entry) }
                (accumulator.keys union current.restaurantsById.keys).associateWith { key: RestaurantId ->
                    accumulator[key].orEmpty() + currentPartnerMap[key].orEmpty()
                }
            },
    )

/**
 * Extracts the list of sponsored carousels for a specific vertical.
 *
 * This is called within [buildPartnerMap] to retrieve sponsored carousel data
 * for the currently selected vertical.
 *
 * @param verticalId The currently selected vertical ID
 * @param sponsoredRestaurants The full sponsored restaurants data for all verticals
 * @return List of sponsored carousels for the given vertical, or empty list if not found
 */
private fun getSponsoredVerticalList(
    verticalId: VerticalId,
    sponsoredRestaurants: Sponsored,
): List<SponsoredCarousel> = sponsoredRestaurants.verticals.firstOrNull { it.verticalId == verticalId }?.carousels.orEmpty()

/**
 * Marks partners as sponsored based on their participation in the selected vertical's campaigns.
 *
 * This is used in normal discovery mode. Checks if each partner has a campaign in the
 * currently selected vertical and sets the `isMarked` flag accordingly.
 *
 * @param partners The partner IDs to wrap
 * @param sponsored Full sponsored data across all verticals
 * @param selectedVerticalId The currently selected vertical ID for sponsorship lookup
 * @return List of [PartnerEntry] with promotion flags set
 */
private fun markSponsoredForVertical(
    partners: List<RestaurantId>,
    sponsored: Sponsored,
    selectedVerticalId: VerticalId,
): List<PartnerEntry> {
    // The vertical is looked up once, before mapping. When no vertical has the selected id, every
    // partner comes out unmarked.
    val selectedVertical = sponsored.verticals.firstOrNull { it.verticalId == selectedVerticalId }
    // Output keeps the partner list's order and length, including any duplicate ids. `== true`
    // turns a missing vertical or missing campaign map into false.
    return partners.map { restaurantId: RestaurantId ->
        val hasSponsorship = selectedVertical?.campaignsByRestaurant?.containsKey(restaurantId) == true
        PartnerEntry(entry = restaurantId, isMarked = hasSponsorship)
    }
}

/**
 * Marks partners as sponsored based on the text search results.
 * Used when user is actively searching for text/dishes.
 *
 * Keeps only the partners that appear in the text search results, in the order
 * of the partner list.
 *
 * @param partners The partner IDs to match
 * @param dishSearchData List of dish/text search results with promotion flags
 * @return List of [PartnerEntry] in partner list order with promotion flags set
 */
private fun matchPartnersToDishData(
    partners: List<RestaurantId>,
    dishSearchData: List<TextSearchRestaurant>,
) = partners.mapNotNull { partnerId: RestaurantId ->
    val dishSearchResult = dishSearchData.firstOrNull { it.restaurantId == partnerId }
    // Partners with no text search result are dropped. The first result for an id decides
    // isMarked. For example, partners [A, B, C] and results [C promoted, A] give [A false, C
    // true]. Each partner scans the whole result list.
    dishSearchResult?.let { PartnerEntry(entry = partnerId, isMarked = dishSearchResult.isPromoted) }
}

/**
 * Matches text search results against the partners in the list.
 * Results without a matching partner are left out.
 *
 * This is used in best-match search mode. Iterates through the text search
 * results in order and looks up each in the partner list, producing a list with
 * the same order as the search results.
 *
 * @param partners The partner IDs to match
 * @param dishSearchData List of dish/text search results with promotion flags
 * @return List of [PartnerEntry] in text search result order
 */
private fun matchDishDataToPartners(
    partners: List<RestaurantId>,
    dishSearchData: List<TextSearchRestaurant>,
) = dishSearchData.mapNotNull { textSearchRestaurant: TextSearchRestaurant ->
    val matchedPartner = partners.firstOrNull { it == textSearchRestaurant.restaurantId }
    // Order follows the search results, and results whose id is not in partners are dropped. With
    // the same input as above, this gives [C true, A false]. A result id repeated in
    // dishSearchData yields that partner more than once.
    matchedPartner?.let { PartnerEntry(entry = it, isMarked = textSearchRestaurant.isPromoted) }
}

/**
 * Filters partners based on text search results but marks none as promoted.
 * Used for nearby search where we want to show results but not promote.
 *
 * Keeps only the partners found in the text search results and wraps them in
 * [PartnerEntry] without promotion flags.
 *
 * @param partners The partner IDs to match
 * @param dishSearchData List of dish/text search results
 * @return List of [PartnerEntry] without promotion flags set
 */
private fun matchDishesWithoutSponsorship(
    partners: List<RestaurantId>,
    dishSearchData: List<TextSearchRestaurant>,
) = partners.mapNotNull { restaurantId: RestaurantId ->
    val dish = dishSearchData.firstOrNull { it.restaurantId == restaurantId }
    // This uses the same filtering and order as matchPartnersToDishData, but isMarked is always
    // false. The same input gives [A false, C false].
    dish?.let { PartnerEntry(entry = restaurantId, isMarked = false) }
}

/**
 * Wraps every partner in [PartnerEntry] without promotion flags.
 *
 * @param partners The partner IDs to wrap
 * @return List of [PartnerEntry] without promotion flags set
 */
private fun wrapPartnersWithoutSponsorship(partners: List<RestaurantId>) =
    partners.map { restaurantId: RestaurantId -> PartnerEntry(entry = restaurantId, isMarked = false) }
