package app.search.mapper

import app.restaurant.FilterId
import app.restaurant.VerticalId
import filtergroups.FilterGroup
import filtermodel.RefineState
import filters.Filter
import optional.Optional
import search.SearchFilter

/**
 * The search results' filters and which of them the customer selected, for each vertical: all the
 * filters of the last answer, the applicable (carousel) ones, the refine ones and the selections.
 * No vertical selected is its own key.
 */
class FiltersStore {

    /** What a new answer's filters do to the selections made so far. */
    enum class Mode {
        /** Selections are cleared. */
        NONE,

        /** Every selection still offered is kept. */
        ALL,

        /** Only the selections of refine filters still offered are kept. */
        REFINE_FILTERS,
    }

    typealias SelectionMode = Mode

    /** The chips of one row of filters: each filter's label, key, count and badge. */
    data class FilterListItem(val label: String, val key: String, val count: Int, val badge: Filter.FilterBadge)

    class FilterList(val items: List<FilterListItem>)

    /** The applicable filters of a vertical as one section of chips. */
    class Section(private val items: List<FilterListItem>) {
        fun filterList(): FilterList = FilterList(items)
    }

    /** A cuisine offered on the page, by its [name]. */
    data class Cuisine(val name: String)

    private var allFilters: List<Filter> = emptyList()
    private var applicableIds: List<FilterId> = emptyList()
    private var refineIds: List<FilterId> = emptyList()
    private val selections = mutableMapOf<VerticalId?, LinkedHashSet<String>>()
    private var filteredSearchExecuted = false
    private var lastGroups: List<FilterGroup> = emptyList()

    private fun key(verticalId: Optional<VerticalId>) = verticalId.orNull()

    private fun selected(verticalId: Optional<VerticalId>) = selections.getOrPut(key(verticalId)) { linkedSetOf() }

    private fun offered(id: String) = allFilters.any { it.id.value == id }

    fun setFilters(
        allFilters: List<Filter>?,
        applicableFiltersIds: List<FilterId>,
        refineFiltersIds: List<FilterId>,
        filtersSelectionMode: Mode,
        selectedVerticalId: Optional<VerticalId>,
    ) {
        this.allFilters = allFilters.orEmpty()
        applicableIds = applicableFiltersIds
        refineIds = refineFiltersIds
        val selection = selected(selectedVerticalId)
        when (filtersSelectionMode) {
            Mode.NONE -> selection.clear()
            Mode.ALL -> selection.retainAll { offered(it) }
            Mode.REFINE_FILTERS -> selection.retainAll { id -> offered(id) && refineIds.any { it.value == id } }
        }
        filteredSearchExecuted = selection.isNotEmpty()
    }

    /** The filters of a vertical just chosen, with no selections carried over. */
    fun setFilters(allFilters: List<Filter>?, applicableFiltersIds: List<FilterId>, refineFiltersIds: List<FilterId>, selectedVerticalId: VerticalId) =
        setFilters(allFilters, applicableFiltersIds, refineFiltersIds, Mode.NONE, Optional.Some(selectedVerticalId))

    fun getAllFilters(verticalId: Optional<VerticalId>): List<Filter> = allFilters

    fun getFilters(verticalId: Optional<VerticalId>): List<Filter> = allFilters

    fun getPossibleFilters(verticalId: Optional<VerticalId>): List<Filter.FilterId> = allFilters.map { Filter.FilterId(it.id.value) }

    /** The selected filters of a vertical. */
    fun filtersFor(verticalId: Optional<VerticalId>): List<Filter> {
        val selection = selected(verticalId)
        return allFilters.filter { it.id.value in selection }
    }

    fun selectedFilters(verticalId: Optional<VerticalId>): List<Filter.FilterId> = selected(verticalId).map { Filter.FilterId(it) }

    fun selectedFiltersFor(verticalId: Optional<VerticalId>): List<Filter> = filtersFor(verticalId)

    fun getSelectedFilters(verticalId: Optional<VerticalId>): List<Filter> = filtersFor(verticalId)

    fun countFilters(verticalId: Optional<VerticalId>): List<Filter> = allFilters

    fun select(id: String, verticalId: Optional<VerticalId>) {
        if (offered(id)) selected(verticalId).add(id)
    }

    fun toggleFilter(filterId: Filter.Id, verticalId: Optional<VerticalId>) {
        val selection = selected(verticalId)
        if (!selection.remove(filterId.id)) select(filterId.id, verticalId)
    }

    /** Selects the filters a banner names; true when that changed the selection. */
    fun selectFilters(filterIds: List<Filter.Id>, verticalId: Optional<VerticalId>): Boolean {
        val before = selected(verticalId).toSet()
        filterIds.forEach { select(it.id, verticalId) }
        return selected(verticalId) != before
    }

    fun setPreselectedFilters(filterIds: List<SearchFilter.Id>, verticalId: Optional<VerticalId>) =
        filterIds.forEach { select(it.value, verticalId) }

    fun clear() {
        allFilters = emptyList()
        applicableIds = emptyList()
        refineIds = emptyList()
        selections.clear()
    }

    fun clearAll() = selections.values.forEach { it.clear() }

    fun updateFilterCounts(groups: List<FilterGroup>) {
        lastGroups = groups
    }

    /** The applicable filters as a row of chips; the deals filter is left out when asked. */
    fun sectionFor(verticalId: Optional<VerticalId>, excludeDealsFilter: Boolean): Section? {
        val applicable = allFilters.filter { filter -> applicableIds.any { it == filter.id } }
            .filterNot { excludeDealsFilter && it.badge is Filter.FilterBadge.FilterType }
        if (applicable.isEmpty()) return null
        return Section(applicable.map { FilterListItem(it.label, it.id.value, it.options.size, it.badge) })
    }

    /** A spend guide is an offer filter that is selected. */
    fun isSpendGuideActive(): Boolean = selections.values.any { selection ->
        allFilters.any { it.type == Filter.Type.OFFER && it.id.value in selection }
    }

    fun getRefineState(verticalId: Optional<VerticalId>, filterShortcutsCarouselEnabled: Boolean): RefineState =
        RefineState(isRefineEnabled = refineIds.isNotEmpty() || filterShortcutsCarouselEnabled, isFilteredSearchQueryExecuted = filteredSearchExecuted)

    fun getCuisines(verticalId: Optional<VerticalId>): List<Cuisine> =
        allFilters.filter { it.type == Filter.Type.CUISINE }.map { Cuisine(it.label.lowercase()) }

    fun isFoodFilterApplied(verticalId: Optional<VerticalId>): Boolean = filtersFor(verticalId).any { it.type == Filter.Type.CUISINE }

    fun isCategoryFilterApplied(verticalId: Optional<VerticalId>): Boolean = filtersFor(verticalId).any { it.type == Filter.Type.CATEGORY }
}
