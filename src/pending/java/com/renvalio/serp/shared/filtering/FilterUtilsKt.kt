/*
 * Pure helpers over filter state, a map from FilterKey (id plus optional vertical) to Filter.
 * Reset, toggle and mark return new maps built with copy and map plus, leaving the input as is.
 * Queries pick filters by facet type and vertical, and lookups return Optional instead of null.
 */
package com.renvalio.serp.shared.filtering

import app.filters.state.FilterKey
import app.restaurant.Filter
import app.restaurant.FacetType
import app.restaurant.FilterId
import app.restaurant.FilterPosition
import app.restaurant.ProductId
import app.restaurant.Restaurant2
import app.restaurant.RestaurantId
import app.restaurant.TextSearchProduct
import domain.VerticalId
import filtercount.FilterCount
import optional.Optional
import optionalutils.Optionals

/**
 * Every filter becomes Selected with no count, whatever its vertical or prior state.
 */
internal fun resetFilters(filters: Map<FilterKey, Filter>): Map<FilterKey, Filter> =
    filters.map { (filterKey, filter) ->
        filterKey to filter.copy(selection = Filter.FilterSelection.Selected(count = null))
    }.toMap()

/**
 * Entries whose key has a vertical id keep their selection and count; the rest get Selected(count
 * = null).
 */
internal fun resetFiltersKeepingSticky(filters: Map<FilterKey, Filter>): Map<FilterKey, Filter> {
    return filters.map { (filterKey, filter) ->
        if (Optionals.isPresent(filterKey.verticalId)) {
            filterKey to filter
        } else {
            filterKey to filter.copy(selection = Filter.FilterSelection.Selected(count = null))
        }
    }.toMap()
}

/**
 * Only a Selected filter changes, to Unselected; a missing key or an Unselected filter returns the
 * map unchanged.
 */
internal fun markFilterSelected(
    filters: Map<FilterKey, Filter>,
    filterId: FilterId,
    verticalId: Optional<VerticalId>,
): Map<FilterKey, Filter> {
    val filterKey = FilterKey(filterId, verticalId)
    val filter = filters[filterKey]

    return when {
        filter == null -> filters
        filter.selection is Filter.FilterSelection.Selected -> filters + (filterKey to filter.copy(selection = Filter.FilterSelection.Unselected))

        else -> filters
    }
}

/**
 * Predicates for getVerticalFilters; the refinement and offer/campaign ones accept only filters
 * without a vertical.
 */
private fun Filter.isRefinementForVertical() = facetType == FacetType.REFINEMENT && verticalId == Optionals.empty()

private fun Filter.isOfferOrCampaignSelected() = (facetType == FacetType.OFFER || facetType == FacetType.CAMPAIGN) &&
        verticalId == Optionals.empty() && selection == Filter.FilterSelection.Unselected

private fun Filter.isCuisineForVertical(verticalId: VerticalId) = facetType == FacetType.CUISINE &&
        this.verticalId == Optionals.of(verticalId)

/**
 * Keeps Unselected filters that belong to the given vertical or to none; the typed getters below
 * narrow this by facet type.
 */
private fun getFiltersForVertical(
    filters: Map<FilterKey, Filter>,
    selectedVerticalId: VerticalId,
): List<Filter> = filters.values
    .filter {
        it.selection == Filter.FilterSelection.Unselected &&
                (
                        it.verticalId == Optionals.of(selectedVerticalId) ||
                                it.verticalId == Optionals.empty()
                        )
    }

/**
 * Position of the filter under this exact id and vertical pair, or empty when the key is absent.
 */
internal fun getFilterOptions(
    filterId: FilterId,
    selectedVerticalId: Optional<VerticalId>,
    filters: Map<FilterKey, Filter>,
): Optional<FilterPosition> = filters[FilterKey(filterId, selectedVerticalId)]?.position ?: Optionals.empty()

/**
 * Unlike getFiltersForVertical, cuisine and refinement filters pass in any selection state; only
 * offer and campaign filters must be Unselected.
 */
internal fun getVerticalFilters(filters: List<Filter>, verticalId: VerticalId) = filters
    .filter { it.isCuisineForVertical(verticalId) || it.isRefinementForVertical() || it.isOfferOrCampaignSelected() }

internal fun findPartner(
    partnerId: RestaurantId,
    partners: List<Restaurant2>,
): Optional<IndexedValue<Restaurant2>> = partners
    .withIndex().firstOrNull { it.value.id == partnerId }
    .let(Optionals::ofNullable)

/**
 * The index is within the matched partner's product list; a missing partner or product gives
 * empty.
 */
internal fun findProduct(
    partnerId: RestaurantId,
    productId: ProductId,
    partners: List<Restaurant2>,
): Optional<IndexedValue<TextSearchProduct>> = partners
    .find { it.id == partnerId }?.textSearchProducts
    ?.let {
        it.withIndex().find { indexed ->
            indexed.value.productId == productId
        }
    }.let(Optionals::ofNullable)

internal fun getCuisineFilters(
    filters: Map<FilterKey, Filter>,
    selectedVerticalId: VerticalId,
): List<Filter> = getFiltersForVertical(filters, selectedVerticalId)
    .filter { it.facetType == FacetType.CUISINE }

internal fun getOfferAndCampaignFilters(
    filters: Map<FilterKey, Filter>,
    selectedVerticalId: VerticalId,
): List<Filter> = getFiltersForVertical(filters, selectedVerticalId)
    .filter { it.facetType == FacetType.OFFER || it.facetType == FacetType.CAMPAIGN }

internal fun getRefinementFilters(
    filters: Map<FilterKey, Filter>,
    selectedVerticalId: VerticalId,
): List<Filter> = getFiltersForVertical(filters, selectedVerticalId)
    .filter {
        it.facetType == FacetType.REFINEMENT
    }

/**
 * Empty when the key is missing, otherwise true exactly when the filter's selection is Unselected.
 */
internal fun isFilterSelected(
    filterId: FilterId,
    selectedVerticalId: Optional<VerticalId>,
    filters: Map<FilterKey, Filter>,
): Optional<Boolean> = Optionals.map(
    Optionals.ofNullable(filters[FilterKey(filterId, selectedVerticalId)])
) { it.selection == Filter.FilterSelection.Unselected }

/**
 * Selected(count = 12) becomes Unselected and Unselected becomes Selected(count = null), so any
 * earlier count is dropped; a missing key returns the input map.
 */
internal fun toggleFilter(
    filters: Map<FilterKey, Filter>,
    filterId: FilterId,
    verticalId: Optional<VerticalId>,
): Map<FilterKey, Filter> {
    val filterKey = FilterKey(filterId, verticalId)
    val filter = filters[filterKey]
    return if (filter != null) {
        val newSelection = when (filter.selection) {
            is Filter.FilterSelection.Selected -> Filter.FilterSelection.Unselected

            is Filter.FilterSelection.Unselected -> Filter.FilterSelection.Selected(
                count = null
            )
        }
        return filters + (filterKey to filter.copy(selection = newSelection))
    } else filters
}

/**
 * The first count entry with id equal to filter.id.value sets Selected with its count, e.g. 7
 * gives Selected(count = 7); with no match, a non-Unselected filter loses its count and an
 * Unselected one is kept.
 */
internal fun applyFilterCounts(filters: List<Filter>, filtersCount: List<FilterCount>): List<Filter> =
    filters.map { filter ->
        val count = filtersCount.find { it.id == filter.id.value }
        if (count != null) {
            filter.copy(
                selection = Filter.FilterSelection.Selected(
                    count = count.count
                )
            )
        } else if (filter.selection != Filter.FilterSelection.Unselected) {
            filter.copy(
                selection = Filter.FilterSelection.Selected(
                    count = null
                )
            )
        } else {
            filter
        }
    }

/**
 * Adds filterId only when the keyed filter exists and is a cuisine filter; a missing filter gives
 * null, which fails the check and leaves the set as is.
 */
internal fun updateCuisineSelection(
    filters: Map<FilterKey, Filter>,
    filterId: FilterId,
    verticalId: Optional<VerticalId>,
    verticalApplicableFiltersThatWereSelected: Set<FilterId>,
): Set<FilterId> {
    val filter = filters[FilterKey(filterId, verticalId)]
    return if (filter?.facetType == FacetType.CUISINE) {
        verticalApplicableFiltersThatWereSelected + filterId
    } else {
        verticalApplicableFiltersThatWereSelected
    }
}
