/*
 * Merges eight LiveData inputs and a search-query flow into a single LiveData of search view
 * states. Each source stores its latest value in a captured local and calls one shared updater.
 * The updater cancels the previous coroutine and starts a new one. Once both menu and items are
 * known, that coroutine builds display items and collects debounced queries. It fetches matches
 * only when the trimmed query changes, and then orders the display items by search rank.
 */
package menu.search.mediator

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import basket.DomainItems
import basket.DomainMenu
import basket.ItemAndCategoryOfferMessages
import basket.SearchResult
import com.renvalio.menu.model.mapper.DisplayItemsMapper
import display.DisplayItems
import app.basket.DisplaySearchViewState
import app.basket.MenuItem2
import fh.Basket
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import menu.repository.MenuRepository
import variation.MenuOverride
import wv.Either
import wv.map

class RemoteDisplaySearchItemsMediator(
    private val displayItemsMapper: DisplayItemsMapper,
    private val repository: MenuRepository,
) : DisplaySearchItemsMediator {

    /**
     * Because this job is an instance field, a later call of observeSearchResults on the same
     * mediator cancels the collection started by an earlier call.
     */
    private var updateJob: Job? = null

    @Suppress("LongParameterList")
    override fun observeSearchResults(
        domainMenu: LiveData<DomainMenu>,
        domainItems: LiveData<DomainItems>,
        menuOverride: LiveData<MenuOverride?>,
        basket: LiveData<Basket?>,
        searchQuery: Flow<String>,
        itemAndCategoryOfferMessages: LiveData<ItemAndCategoryOfferMessages>,
        viewModelScope: CoroutineScope,
        isGridViewEnabledForRestaurantData: LiveData<Boolean>,
        isMenuItemProductComposeVersionFeatureEnabled: LiveData<Boolean>,
        isProductEnergyLabelEnabled: LiveData<Boolean>
    ): LiveData<DisplaySearchViewState> {
        // The locals below are captured by the lambdas and hold the latest value of each source;
        // the nullable ones stay null until their source first emits.
        val result = MediatorLiveData<DisplaySearchViewState>()
        var domainMenuResult: DomainMenu? = null
        var domainItemsResult: DomainItems? = null
        var menuOverrideResult: MenuOverride? = null
        var basketResult: Basket? = null
        var itemAndCategoryOfferMessagesResult: ItemAndCategoryOfferMessages? = null
        var isGridViewEnabledForRestaurantDataResult = false
        var isProductEnergyLabelEnabledResult = false
        var isMenuItemProductComposeVersionFeatureEnabledResult = false
        // Holds the last query whose results were applied, or the last blank query; null means
        // none yet, so the first non-blank query always fetches.
        var searchText: String? = null
        // Caches the raw results for searchText, so a recollected identical query skips the
        // repository.
        var searchItems: List<SearchResult> = emptyList()
        // Cancelling first leaves one collector writing to result; otherwise an older job would
        // keep emitting with stale display items.
        val updateState: () -> Unit = {
            updateJob?.cancel()
            updateJob = viewModelScope.launch {
                // Snapshots are taken so the null checks below smart-cast and stay consistent
                // within this job.
                val menu = domainMenuResult
                val items = domainItemsResult

                if (menu != null && items != null) {
                    // Display items are built once per job, so a change to the basket, offers or a
                    // flag takes effect only through the new job that change starts.
                    val displayItems = displayItemsMapper.map(
                        domainItems = items,
                        menuOverride = menuOverrideResult,
                        basket = basketResult,
                        offers = itemAndCategoryOfferMessagesResult,
                        domainMenu = menu,
                        isSearchResult = true,
                        isGridViewEnabled = isGridViewEnabledForRestaurantDataResult,
                        isEnergyLabelEnabled = isProductEnergyLabelEnabledResult
                    )
                    // A query passes only after 300 ms without a newer one, and collectLatest
                    // cancels handling of the previous query, including an unfinished fetch.
                    searchQuery.debounce(SEARCH_DEBOUNCE_DELAY_IN_MS).collectLatest { newQuery ->
                        val query = newQuery.trim()
                        // For example, "  " trims to "" and shows empty results without any fetch.
                        if (query.isEmpty()) {
                            searchText = query
                            result.value = DisplaySearchViewState.EmptyResultsState
                        } else {
                            // Loading is shown only for a new query, so reapplying the same query
                            // does not flicker.
                            if (query != searchText) {
                                result.value = DisplaySearchViewState.LoadingState
                            }
                            // For example, if "pizza" already succeeded, the cached results are
                            // regrouped against the current display items.
                            val newItems = if (query == searchText) {
                                Either.MembershipsSuccess(searchItems)
                            } else {
                                repository.searchItems(
                                    menu.restaurantId,
                                    menu.getMenuId(),
                                    query
                                )
                            }.map { fetchedSearchItems ->
                                searchItems = fetchedSearchItems
                                // This runs only on success; the cache is updated before grouping.
                                groupSearchResults(
                                    displayItems = displayItems,
                                    searchItems = searchItems
                                )
                            }

                            // On error searchText stays unchanged, so the same query is fetched
                            // again the next time it arrives.
                            when (newItems) {
                                is Either.MembershipsSuccess -> {
                                    searchText = query
                                    // Only the item list is replaced; the other fields of the
                                    // mapped display items are kept.
                                    result.value = DisplaySearchViewState.ResultsState(
                                        displayItems = displayItems.copy(items = newItems.value),
                                        isMenuItemProductComposeVersionFeatureEnabledResult
                                    )
                                }
                                is Either.MembershipsError -> {
                                    result.value = DisplaySearchViewState.ErrorState
                                }
                            }
                        }
                    }
                } else {
                    // Shown until both the menu and the items have arrived.
                    result.value = DisplaySearchViewState.EmptyResultsState
                }
            }
        }

        // Every emission from any source, including a flag, restarts the job and recollects the
        // query.
        result.addSource(domainMenu) {
            domainMenuResult = it
            updateState()
        }
        result.addSource(domainItems) {
            domainItemsResult = it
            updateState()
        }
        result.addSource(menuOverride) {
            menuOverrideResult = it
            updateState()
        }
        result.addSource(basket) {
            basketResult = it
            updateState()
        }
        result.addSource(itemAndCategoryOfferMessages) {
            itemAndCategoryOfferMessagesResult = it
            updateState()
        }
        result.addSource(isGridViewEnabledForRestaurantData) {
            isGridViewEnabledForRestaurantDataResult = it
            updateState()
        }
        result.addSource(isMenuItemProductComposeVersionFeatureEnabled) {
            isMenuItemProductComposeVersionFeatureEnabledResult = it
            updateState()
        }
        result.addSource(isProductEnergyLabelEnabled) {
            isProductEnergyLabelEnabledResult = it
            updateState()
        }
        return result
    }

    // Orders showcase items by search rank and expands each to all display items sharing its id.
    private fun groupSearchResults(
        displayItems: DisplayItems,
        searchItems: List<SearchResult>
    ): List<MenuItem2> {
        // toSet keeps first-seen order and drops repeated ids, so a rank is an index among
        // distinct ids.
        val searchIds = searchItems.map { it.id }.toSet()
        val displayItemIdGroups = displayItems.items.groupBy { it.id }

        // With ids [b, a], showcase A matching a ranks 1 and B matching b ranks 0, so B's group
        // comes first. Items with an empty category or no match are dropped.
        return displayItems
            .items
            .filterIsInstance<MenuItem2.ShowcaseItem>()
            .filter { it.category.isNotEmpty() }
            .map { item -> item to findSearchRank(item, searchIds) }
            .filter { (_, rank) -> rank > -1 }
            .sortedBy { (_, rank) -> rank }
            .map { (item, _) -> item }
            .mapNotNull { item -> displayItemIdGroups[item.id] }
            .flatten()
    }

    /**
     * Null when the menu carries no menuId.
     */
    private fun DomainMenu.getMenuId() = this.menuId?.id

    /**
     * Checks search ids in rank order and returns the first one found among the item's variation
     * and deal-variation ids, giving its best rank, or -1 if none matches.
     */
    private fun findSearchRank(displayItem: MenuItem2.ShowcaseItem, searchIds: Set<String>): Int {
        val ids = displayItem.variations.map { it.id } +
            displayItem.variations.flatMap { variation -> variation.dealVariations.map { it.id } }
        searchIds.forEachIndexed { index, itemId ->
            if (ids.contains(itemId)) {
                return index
            }
        }
        return -1
    }

    private companion object {
        const val SEARCH_DEBOUNCE_DELAY_IN_MS = 300L
    }
}
