/*
 * Turns the items from getVerticalItems into a final ordered partner list plus per-filter results.
 * filterAndSortPartners is the only public entry: it narrows filter partner ids under text search,
 * matches partners through filterRestaurants, sorts them by the chosen SortingType, then reorders
 * them by sponsored ranking or promoted placement depending on unifiedTopRankEnabled. Each stage
 * works on ids and maps back to Restaurant2 through one shared partnersMap, so ids missing from
 * that map are dropped. The SPONSORED label is rewritten only in the final ranking step.
 */
package app.partners.usecase

import app.partners.model.FilterResult
import app.partners.model.FiltersEvent
import app.partners.model.RestaurantRef
import app.partners.flags.AnalyticsFilterType
import app.partners.flags.PartnerFlags
import app.partners.flags.PromotedPartner
import app.partners.flags.PromotedPlacementData
import app.partners.flags.PromotedPlacementEntry
import app.partners.flags.PromotedPlacementRestaurantData
import app.partners.promoted.rankPromotedPartners
import app.partners.sponsored.PartnerListType
import app.partners.sponsored.SponsoredPartner
import app.common.optional.Optional
import app.common.optional.bindLast
import app.common.optional.bindLastTwo
import app.common.optional.fold
import app.common.optional.orNull
import app.common.optional.pipe
import app.search.sort.SortableRestaurant
import app.search.sort.SortingType
import app.search.sort.sortRestaurants
import app.restaurant.Filter
import app.restaurant.PromotedPlacement
import app.restaurant.Restaurant2
import app.restaurant.RestaurantId
import app.restaurant.Sponsored
import app.restaurant.Vertical
import app.restaurant.VerticalId
import app.verticals.getVerticalItems
import app.verticals.selectedVerticalId
import com.renvalio.serp.shared.filtering.filterRestaurants
import com.renvalio.serp.shared.filtering.getFilterOptions
import partners.buildPartnerList

/**
 * With text search off the filters pass through unchanged. Otherwise each filter keeps only ids
 * also in the given list, in the filter's own order with duplicates removed; e.g. partnerIds [3,
 * 1, 3, 7] against [7, 3] gives [3, 7]. An empty list leaves every filter with no partners.
 */
private fun adjustFiltersPartnersIdsToTextSearchResults(
    filters: List<Filter>,
    textSearchPartnersIds: List<RestaurantId>,
    textSearchActivated: Boolean
): List<Filter> {
    if (!textSearchActivated) return filters

    return filters.map { filter ->
        filter.copy(
            partnerIds = filter.partnerIds.toSet().intersect(textSearchPartnersIds.toSet()).toList()
        )
    }
}

/**
 * Converts partners and filters into the shared filtering types using raw id and name values, then
 * maps the restaurants filterRestaurants returns back through partnersMap, dropping unknown ids;
 * the filter results pass through as returned.
 */
private fun matchPartnersToFilters(
    partners: List<Restaurant2>,
    partnersMap: Map<RestaurantId, Restaurant2>,
    filters: List<Filter>
): Pair<List<Restaurant2>, List<FilterResult>> {
    val refs = partners.map { partner ->
        RestaurantRef(
            id = partner.id.value,
            name = partner.name.value
        )
    }
    // A filter counts as ranked only when its selection is a CampaignSelection.
    val filterEvents = filters.map { filter ->
        FiltersEvent(
            filterName = filter.name.value,
            filterType = filter.type,
            partnerIds = filter.partnerIds.map { it.value }.toSet(),
            isRanked = (filter.selection is Filter.FilterSelection.CampaignSelection)
        )
    }
    val filterRestaurantResults = filterRestaurants(refs, filterEvents)
    return filterRestaurantResults.restaurants.mapNotNull { partnersMap[RestaurantId(it.id)] } to filterRestaurantResults.filterResults
}

/**
 * Builds the flags, placement data, placement entries and analytics type that rankPromotedPartners
 * takes, then resolves its ranked output back to Restaurant2 with sponsored labels set.
 */
private fun mergePromotedPlacement(
    partners: List<Restaurant2>,
    partnersMap: Map<RestaurantId, Restaurant2>,
    isAnyFilterApplied: Boolean,
    textSearchActivated: Boolean,
    selectedSortingType: SortingType,
    disablePromotedPlacementData: Boolean,
    promotedPlacement: PromotedPlacement
): List<Restaurant2> {
    val flags = partners.toPartnerFlags()
    val promotedPlacementData = promotedPlacement.toPromotedPlacementData()
    val placements = promotedPlacement.toPlacements()
    val filterAnalyticsType =
        getFilterAnalyticsType(isAnyFilterApplied, textSearchActivated, selectedSortingType)

    return rankPromotedPartners(
        disablePromotedPlacementData,
        flags,
        promotedPlacementData,
        placements,
        filterAnalyticsType
    )
        .pipe(::preparePromotedPartners.bindLast(partnersMap))
}

private fun sortPartners(
    partners: List<Restaurant2>,
    partnersMap: Map<RestaurantId, Restaurant2>,
    selectedSortingType: SortingType
): List<Restaurant2> {
    // Fee amounts are divided by 100, so 250 becomes 2.5; fold is given 0.0 for a partner without
    // a fee, and a fee with no bands gives 0.0 for both min and max. etaDeliveryFee is always
    // empty here.
    val restaurants = partners.map { partner ->
        SortableRestaurant(
            id = partner.id,
            status = partner.status,
            deliveryCost = partner.deliveryCost,
            deliveryFeePercentRatio = partner.deliveryFee.fold(0.0) { it.amount / 100.0 },
            deliveryFeeMinPercentRatio = partner.deliveryFee.fold(0.0) {
                it.bands.minOfOrNull { band -> band.amount / 100.0 } ?: 0.0
            },
            deliveryFeeMaxPercentRatio = partner.deliveryFee.fold(0.0) {
                it.bands.maxOfOrNull { band -> band.amount / 100.0 } ?: 0.0
            },
            etaDeliveryFee = emptyList(),
            driveDistanceMeters = partner.driveDistanceMeters,
            driveDistanceValue = partner.driveDistance.orNull()?.value,
            rating = partner.rating.value
        )
    }
    // sortRestaurants yields ids only; they are mapped back through partnersMap, dropping any not
    // found.
    val sortedIds = sortRestaurants(restaurants, selectedSortingType)

    return sortedIds.mapNotNull { partnersMap[it] }
}

/**
 * Passes only ids to buildPartnerList, with a PartnerListType derived from search, sort and
 * delivery state, then turns the returned SponsoredPartner list back into Restaurant2.
 */
private fun List<Restaurant2>.applySponsoredRanking(
    partnersMap: Map<RestaurantId, Restaurant2>,
    sponsoredData: Sponsored,
    selectedVerticalId: VerticalId,
    textSearchActivated: Boolean,
    selectedSortingType: SortingType,
    isDeliveryToggleSelected: Boolean
): List<Restaurant2> = buildPartnerList(
    partnerIds = map { it.id },
    sponsored = sponsoredData,
    verticalId = selectedVerticalId,
    partnerListType = getPartnerListType(
        textSearchActivated = textSearchActivated,
        sortingTypeCurrent = selectedSortingType,
        isDeliveryToggleSelected = isDeliveryToggleSelected
    )
).pipe(::prepareSponsoredPartners.bindLast(partnersMap))

/**
 * Picks the ids used to narrow filters under text search: with unified top rank the sponsored
 * partner ids, with an empty list as the fold default; otherwise the promoted placement restaurant
 * ids.
 */
private fun getPromotedPartnerIds(
    promotedPlacement: PromotedPlacement,
    sponsored: Optional<Sponsored>,
    unifiedTopRankEnabled: Boolean
): List<RestaurantId> =
    if (unifiedTopRankEnabled) {
        sponsored.fold(emptyList()) { sponsoredData ->
            sponsoredData.sponsoredPartners.map { it.restaurantId }
        }
    } else {
        promotedPlacement.restaurants.map { it.restaurantId }
    }

/**
 * Order matters: filters are narrowed before matching, only matched partners are sorted, and
 * ranking runs last on the sorted order. The FilterResult list comes from matching and ranking
 * does not change it.
 */
fun filterAndSortPartners(
    filters: List<Filter>,
    verticals: List<Vertical>,
    isDeliveryToggleSelected: Boolean,
    textSearchActivated: Boolean,
    selectedSortingType: SortingType,
    promotedPlacement: PromotedPlacement,
    sponsored: Optional<Sponsored>,
    disablePromotedPlacementData: Boolean,
    unifiedTopRankEnabled: Boolean,
): Pair<List<Restaurant2>, List<FilterResult>> {
    val filteredHomeVerticals = verticals.getVerticalItems(textSearchActivated)
    // associateBy keeps the last partner when two share an id; every later stage resolves ids
    // through this map.
    val partnersMap = filteredHomeVerticals.associateBy { it.id }
    // Filter partner ids are narrowed to the promoted/sponsored ids while text search is active
    val adjustedFilters = filters.getFilterOptions(verticals.selectedVerticalId)
        .pipe(
            ::adjustFiltersPartnersIdsToTextSearchResults.bindLastTwo(
                getPromotedPartnerIds(promotedPlacement, sponsored, unifiedTopRankEnabled),
                textSearchActivated
            )
        )
    val (filteredPartners, afterFilterResult) = matchPartnersToFilters(
        partners = filteredHomeVerticals,
        partnersMap = partnersMap,
        filters = adjustedFilters
    )
    val sorted = sortPartners(filteredPartners, partnersMap, selectedSortingType)
    // With unified top rank the sorted list is ranked inside sponsored.fold, whose default is an
    // empty list; otherwise promoted placement ranks it.
    val mergePromotedPlacement = if (unifiedTopRankEnabled) {
        sponsored.fold(emptyList<Restaurant2>()) { sponsoredData ->
            sorted.applySponsoredRanking(
                partnersMap = partnersMap,
                sponsoredData = sponsoredData,
                selectedVerticalId = verticals.selectedVerticalId,
                textSearchActivated = textSearchActivated,
                selectedSortingType = selectedSortingType,
                isDeliveryToggleSelected = isDeliveryToggleSelected
            )
        }
    } else {
        // A filter counts as applied when its selection is anything but Unselected.
        mergePromotedPlacement(
            partners = sorted,
            partnersMap = partnersMap,
            isAnyFilterApplied = adjustedFilters.any { it.selection != Filter.FilterSelection.Unselected },
            textSearchActivated = textSearchActivated,
            selectedSortingType = selectedSortingType,
            disablePromotedPlacementData = disablePromotedPlacementData,
            promotedPlacement = promotedPlacement
        )
    }

    return mergePromotedPlacement to afterFilterResult
}

private fun PromotedPlacement.toPlacements(): List<PromotedPlacementEntry> =
    restaurants.map {
        PromotedPlacementEntry(
            partnerId = it.restaurantId.value.toLong(),
            campaignId = it.sponsoredCampaignId
        )
    }

private fun getFilterAnalyticsType(
    isAnyFilterApplied: Boolean,
    textSearchActivated: Boolean,
    sortingTypeCurrent: SortingType
): AnalyticsFilterType {
    // Text search is checked first: with NEAREST sort it gives
    // DISH_SEARCH_APPLIED_NON_DEFAULT_SORTING whatever the filters; only without text search do
    // filters choose a FILTERS_APPLIED type by whether the sort is BEST_MATCH.
    return when {
        textSearchActivated && sortingTypeCurrent != SortingType.BEST_MATCH ->
            AnalyticsFilterType.DISH_SEARCH_APPLIED_NON_DEFAULT_SORTING

        textSearchActivated ->
            AnalyticsFilterType.DISH_SEARCH_APPLIED_DEFAULT_SORTING

        isAnyFilterApplied && sortingTypeCurrent == SortingType.BEST_MATCH ->
            AnalyticsFilterType.FILTERS_APPLIED_DEFAULT_SORTING

        isAnyFilterApplied && sortingTypeCurrent != SortingType.BEST_MATCH ->
            AnalyticsFilterType.FILTERS_APPLIED_NON_DEFAULT_SORTING

        else -> AnalyticsFilterType.NO_FILTERS_APPLIED
    }
}

/**
 * Branches run in order; e.g. no text search, delivery toggle off and NEAREST sort gives
 * COLLECTION, not SORTED_BY_NEAREST.
 */
private fun getPartnerListType(
    textSearchActivated: Boolean,
    sortingTypeCurrent: SortingType,
    isDeliveryToggleSelected: Boolean
) = when {
    textSearchActivated && sortingTypeCurrent == SortingType.NEAREST ->
        PartnerListType.TEXT_SEARCH_SORTED_BY_NEAREST

    textSearchActivated && sortingTypeCurrent == SortingType.BEST_MATCH ->
        PartnerListType.TEXT_SEARCH_SORTED_BY_BEST_MATCH

    textSearchActivated ->
        PartnerListType.TEXT_SEARCH

    !isDeliveryToggleSelected ->
        PartnerListType.COLLECTION

    sortingTypeCurrent == SortingType.NEAREST ->
        PartnerListType.SORTED_BY_NEAREST

    else -> PartnerListType.DEFAULT
}

/**
 * isFoodLevel comes from the existing SPONSORED label and isDashboardOpen is true only for OPEN;
 * ids go through toLong.
 */
private fun List<Restaurant2>.toPartnerFlags(): List<PartnerFlags> =
    map {
        PartnerFlags(
            partnerId = it.id.value.toLong(),
            isFoodLevel = it.labels.contains(Restaurant2.RestaurantLabel.SPONSORED),
            isDashboardOpen = it.status == Restaurant2.OpeningStatus.OPEN
        )
    }

/**
 * Follows the ranked order, looking each Long id up by its string form. Any existing SPONSORED
 * label is removed and added back only when the ranking marks the partner sponsored, so the
 * ranking alone sets the badge.
 */
private fun preparePromotedPartners(
    promotedPartners: List<PromotedPartner>,
    partnersMap: Map<RestaurantId, Restaurant2>
): List<Restaurant2> = promotedPartners.mapNotNull { promotedPartner ->
    val rawId = promotedPartner.id.toString()
    val restaurant = partnersMap[RestaurantId(rawId)]
    restaurant?.copy(
        labels = restaurant.labels
            .filterNot { it == Restaurant2.RestaurantLabel.SPONSORED }
            .toSet()
            .let { labels ->
                when (promotedPartner.isSponsored) {
                    true -> labels.plus(
                        Restaurant2.RestaurantLabel.SPONSORED
                    )

                    false -> labels
                }
            }
    )
}

/**
 * Per restaurant only defaultPromoted is carried, keyed by Long id, with the filtered-search limit
 * and ranked ids.
 */
private fun PromotedPlacement.toPromotedPlacementData(): PromotedPlacementData =
    PromotedPlacementData(
        restaurants = promotedRestaurants.mapKeys { it.key.value.toLong() }.mapValues {
            PromotedPlacementRestaurantData(
                defaultSearchPromoted = it.value.defaultPromoted
            )
        },
        maxFilteredSearchResults = filteredSearchPromotedLimit,
        rankedIds = rankedIds.map { it.value.toLong() }
    )

/**
 * Unlike preparePromotedPartners, existing labels are kept: a non-sponsored entry keeps a
 * SPONSORED label it already had. Unknown ids are dropped.
 */
private fun prepareSponsoredPartners(
    sponsoredPartners: List<SponsoredPartner>,
    partnersMap: Map<RestaurantId, Restaurant2>
): List<Restaurant2> = sponsoredPartners.mapNotNull { sponsored ->
    partnersMap[sponsored.id]?.let { restaurant ->
        restaurant.copy(
            labels = when (sponsored.isSponsored) {
                true -> restaurant.labels.plus(
                    Restaurant2.RestaurantLabel.SPONSORED
                )

                false -> restaurant.labels
            }
        )
    }
}
