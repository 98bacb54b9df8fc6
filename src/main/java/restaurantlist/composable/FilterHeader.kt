/*
 * Builds a restaurant-list section header that reflects the applied filters. With no filters, the
 * header is just the section title and has no link. Otherwise a plural message is chosen for one
 * or for several filters, and a clickable clear-filters link is appended; the link's plural form
 * follows the number of applied filters, not the number of restaurants. The single-filter
 * predicates each require exactly one of the five filter sources to hold one item while the other
 * four are empty, and getSingleAppliedFilterName reuses them to pick the name shown.
 */
package restaurantlist.composable

import spans.SpannableBuilder
import strings.FilterStringResources
import android.content.res.Resources
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * Branches are tried in order. Example: only one cuisine name takes the single-filter text with
 * that name. Two refine filters and nothing else match no single predicate, so they take the
 * multiple-filters text.
 */
fun createFilterHeader(
    resources: Resources,
    restaurantsNumber: Int,
    sectionTitle: String,
    filters: RestaurantFilters,
    clearFiltersAction: () -> Unit,
): SectionHeaderMessage =
    when {
        hasNoFilters(filters) -> SectionHeaderMessage(
            sectionTitle,
            // no filter, no clear action.
            null,
        )

        hasSingleAppliedFilter(filters) -> buildHeader(
            getOpenHeaderSingleFilterText(
                resources,
                restaurantsNumber,
                getSingleAppliedFilterName(filters),
            ),
            resources,
            filters,
            clearFiltersAction,
        )

        else -> buildHeader(
            getOpenHeaderMultipleFiltersText(resources, restaurantsNumber),
            resources,
            filters,
            clearFiltersAction,
        )
    }

/**
 * The result is the message, one space, then the link text as a clickable span that runs
 * clearFiltersAction when tapped.
 */
private fun buildHeaderWithClearLink(
    headerMessage: String,
    clearFiltersLink: CharSequence,
    clearFiltersAction: () -> Unit,
): CharSequence {
    return SpannableBuilder()
        .append(headerMessage)
        .append(" ")
        .appendClickable(
            clearFiltersLink.toString(),
            object : ClickableSpan() {
                override fun onClick(widget: View) = clearFiltersAction()
                override fun updateDrawState(ds: TextPaint) {
                    // removes the underline that appears by default.
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                }
            },
        )
        .build()
}

/**
 * number both selects the plural form and fills the format placeholder. The two helpers below do
 * the same, and the single-filter one also passes the filter name.
 */
private fun getClearFiltersLinkText(resources: Resources, number: Int) =
    resources.getQuantityString(
        FilterStringResources.clear_filters_link,
        number,
        number,
    )

private fun getOpenHeaderMultipleFiltersText(resources: Resources, number: Int) =
    resources.getQuantityString(
        FilterStringResources.open_header_multiple_filters,
        number,
        number,
    )

private fun getOpenHeaderSingleFilterText(resources: Resources, number: Int, filter: String) =
    resources.getQuantityString(
        FilterStringResources.open_header_single_filter,
        number,
        number,
        filter,
    )

// Each non-empty text query counts as one applied filter.
private fun countAppliedFilters(filters: RestaurantFilters): Int {
    // Lists add one per item. Example: 1 cuisine, 2 refine and 0 hidden give 3. Adding a non-empty
    // dish query and an empty name query makes 4.
    var count = filters.selectedCuisineFiltersNames.size +
            filters.selectedRefineFilters.size +
            filters.selectedHiddenFiltersNames.size

    count += when {
        filters.dishSearchQuery.isNotEmpty() && filters.filterByNameQuery.isNotEmpty() -> 2
        filters.dishSearchQuery.isNotEmpty() || filters.filterByNameQuery.isNotEmpty() -> 1
        else -> 0
    }

    return count
}

/**
 * This throws on an empty list. It is only reached after hasSingleRefineFilter has found exactly
 * one entry.
 */
private fun getFirstSelectedItemName(filters: RestaurantFilters): String =
    filters.selectedRefineFilters[0].visibleLabel

/**
 * The link text is returned next to the spanned title, so the caller gets the plain link string
 * separately.
 */
private fun buildHeader(
    headerMessage: String,
    resources: Resources,
    filters: RestaurantFilters,
    clearFiltersAction: () -> Unit,
) = countAppliedFilters(filters).let { numberOfAppliedFilters ->
    val linkText = getClearFiltersLinkText(resources, numberOfAppliedFilters)
    val sectionTitle = buildHeaderWithClearLink(headerMessage, linkText, clearFiltersAction)
    SectionHeaderMessage(sectionTitle, linkText)
}

/**
 * Only call this when hasSingleAppliedFilter is true. The [0] reads rely on the matching predicate
 * having checked for size 1, and the else branch covers hasOnlySecondaryText.
 */
private fun getSingleAppliedFilterName(filters: RestaurantFilters): String {
    return when {
        hasSingleSelectedPartner(filters) -> filters.selectedCuisineFiltersNames[0]
        hasSingleRefineFilter(filters) -> getFirstSelectedItemName(filters)
        hasOnlyTextSearch(filters) -> filters.dishSearchQuery
        hasSingleVerticalFilter(filters) -> filters.selectedHiddenFiltersNames[0]
        else -> filters.filterByNameQuery
    }
}

/**
 * This is true only when all five sources are empty; one non-empty query is enough to make it
 * false.
 */
private fun hasNoFilters(filters: RestaurantFilters) =
    filters.selectedCuisineFiltersNames.isEmpty()
            && filters.selectedHiddenFiltersNames.isEmpty()
            && filters.selectedRefineFilters.isEmpty()
            && filters.dishSearchQuery.isEmpty()
            && filters.filterByNameQuery.isEmpty()

private fun hasSingleSelectedPartner(filters: RestaurantFilters) =
    filters.selectedCuisineFiltersNames.size == 1
            && filters.selectedRefineFilters.isEmpty()
            && filters.dishSearchQuery.isEmpty()
            && filters.filterByNameQuery.isEmpty()
            && filters.selectedHiddenFiltersNames.isEmpty()

private fun hasOnlyTextSearch(filters: RestaurantFilters) =
    filters.selectedCuisineFiltersNames.isEmpty()
            && filters.selectedRefineFilters.isEmpty()
            && filters.dishSearchQuery.isNotEmpty()
            && filters.filterByNameQuery.isEmpty()
            && filters.selectedHiddenFiltersNames.isEmpty()

/**
 * This is true when exactly one predicate holds. Example: one cuisine plus one hidden name fails
 * all five and counts as multiple.
 */
private fun hasSingleAppliedFilter(filters: RestaurantFilters): Boolean {
    return hasSingleSelectedPartner(filters)
            || hasSingleRefineFilter(filters)
            || hasOnlyTextSearch(filters)
            || hasOnlySecondaryText(filters)
            || hasSingleVerticalFilter(filters)
}

private fun hasSingleVerticalFilter(filters: RestaurantFilters) =
    filters.selectedCuisineFiltersNames.isEmpty()
            && filters.selectedRefineFilters.isEmpty()
            && filters.dishSearchQuery.isEmpty()
            && filters.filterByNameQuery.isEmpty()
            && filters.selectedHiddenFiltersNames.size == 1

/**
 * Matches when filterByNameQuery is the only non-empty source.
 */
private fun hasOnlySecondaryText(filters: RestaurantFilters) =
    filters.selectedCuisineFiltersNames.isEmpty()
            && filters.selectedRefineFilters.isEmpty()
            && filters.dishSearchQuery.isEmpty()
            && filters.filterByNameQuery.isNotEmpty()
            && filters.selectedHiddenFiltersNames.isEmpty()

private fun hasSingleRefineFilter(filters: RestaurantFilters): Boolean {
    return filters.selectedCuisineFiltersNames.isEmpty()
            && filters.selectedRefineFilters.size == 1
            && filters.dishSearchQuery.isEmpty()
            && filters.filterByNameQuery.isEmpty()
            && filters.selectedHiddenFiltersNames.isEmpty()
}
