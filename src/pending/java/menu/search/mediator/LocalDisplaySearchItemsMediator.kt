/*
 * Searches the menu on the device: every input LiveData, and the query Flow turned into LiveData,
 * becomes a source of one MediatorLiveData, and each emission stores its value in a captured local
 * and launches a fresh recompute in the caller's scope. A recompute leaves the state as it is,
 * reports empty or loading depending on the query and the data present, or else maps all items and
 * keeps those whose text fields match the query, in menu order.
 */
package menu.search.mediator

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.asLiveData
import app.basket.DisplayItems
import app.basket.DisplaySearchViewState
import app.basket.MenuItem2
import basket.DomainItems
import basket.DomainMenu
import basket.ItemAndCategoryOfferMessages
import cart.Basket
import com.renvalio.menu.model.mapper.DisplayItemsMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import variation.MenuOverride

class LocalDisplaySearchItemsMediator(
    private val displayItemsMapper: DisplayItemsMapper
) : DisplaySearchItemsMediator {

    /**
     * Holds the most recently launched recompute so the next emission cancels it before launching
     * another.
     */
    private var searchJob: Job? = null

    override fun observeSearchResults(
        domainMenu: LiveData<DomainMenu>,
        domainItems: LiveData<DomainItems>,
        menuOverride: LiveData<MenuOverride>,
        basket: LiveData<Basket>,
        searchQuery: Flow<String>,
        itemAndCategoryOfferMessages: LiveData<ItemAndCategoryOfferMessages>,
        viewModelScope: CoroutineScope,
        isGridViewEnabledForRestaurantData: LiveData<Boolean>,
        isMenuItemProductComposeVersionFeatureEnabled: LiveData<Boolean>,
        isProductEnergyLabelEnabled: LiveData<Boolean>
    ): LiveData<DisplaySearchViewState> {

        // Sources are only observed while this result has an active observer, so nothing is
        // computed until the view subscribes.
        val result = MediatorLiveData<DisplaySearchViewState>()
        var domainMenuValue: DomainMenu? = null
        var domainItemsValue: DomainItems? = null
        var menuOverrideValue: MenuOverride? = null
        var basketValue: Basket? = null
        var searchQueryValue: String? = null
        var itemAndCategoryOfferMessagesValue: ItemAndCategoryOfferMessages? = null
        // These flags read as false until their sources first emit.
        var isGridViewEnabled = false
        var isMenuItemProductComposeVersionFeatureEnabled2Value = false
        var isProductEnergyLabelEnabled2 = false

        fun filterAndDisplayItems() {

            searchJob?.cancel()
            searchJob = viewModelScope.launch {

                val currentDomainMenu = domainMenuValue
                val currentDomainItems = domainItemsValue
                // Trimming first means a query of "  a " counts as one character.
                val searchQuery = searchQueryValue?.trim()

                result.value = when {
                    // Before the query flow has emitted, this branch exits the coroutine, so
                    // result.value is not assigned and the previous state stays.
                    searchQuery == null -> return@launch
                    // Queries shorter than two characters show no results
                    searchQuery.length < 2 -> DisplaySearchViewState.EmptyResultsState
                    // Checked after the length test, so a one-character query shows empty results
                    // even while the menu is still loading.
                    currentDomainMenu == null || currentDomainItems == null -> DisplaySearchViewState.LoadingState
                    else -> {
                        // Maps the whole menu, not just matches; the mapper gets
                        // isRemoteSearchEnabled as true and the grid-view flag as
                        // isNewLandingPageDaysToggleEnabled.
                        val displayItems = displayItemsMapper.invokeMapItems(
                            domainItems = currentDomainItems,
                            menuOverrides = menuOverrideValue,
                            basket = basketValue,
                            itemAndCategoryOfferMessages = itemAndCategoryOfferMessagesValue,
                            domainMenu = currentDomainMenu,
                            isRemoteSearchEnabled = true,
                            isNewLandingPageDaysToggleEnabled = isGridViewEnabled,
                            isProductEnergyLabelEnabled = isProductEnergyLabelEnabled2
                        )

                        filterDisplayItems(
                            displayItems,
                            searchQuery,
                            isMenuItemProductComposeVersionFeatureEnabled2Value
                        )

                    }
                }

            }

        }

        result.addSource(domainMenu) {
            domainMenuValue = it
            filterAndDisplayItems()
        }
        result.addSource(domainItems) {
            domainItemsValue = it
            filterAndDisplayItems()
        }
        result.addSource(menuOverride) {
            menuOverrideValue = it
            filterAndDisplayItems()
        }
        result.addSource(basket) {
            basketValue = it
            filterAndDisplayItems()
        }
        // asLiveData collects the query Flow only while this source is observed, which happens
        // while result is active.
        result.addSource(searchQuery.asLiveData()) {
            searchQueryValue = it
            filterAndDisplayItems()
        }
        result.addSource(
            itemAndCategoryOfferMessages
        ) { itemAndCategoryOfferMessages ->
            itemAndCategoryOfferMessagesValue = itemAndCategoryOfferMessages
            filterAndDisplayItems()
        }

        result.addSource(
            isGridViewEnabledForRestaurantData
        ) { isGridViewEnabledForRestaurantData ->
            isGridViewEnabled = isGridViewEnabledForRestaurantData
            filterAndDisplayItems()
        }

        result.addSource(
            isMenuItemProductComposeVersionFeatureEnabled
        ) { isMenuProductUiMigrationFeatureEnabled ->
            isMenuItemProductComposeVersionFeatureEnabled2Value = isMenuProductUiMigrationFeatureEnabled
            filterAndDisplayItems()
        }

        result.addSource(
            isProductEnergyLabelEnabled
        ) { isProductEnergyLabelEnabledForSearch ->
            isProductEnergyLabelEnabled2 = isProductEnergyLabelEnabledForSearch
            filterAndDisplayItems()
        }

        return result

    }

    /**
     * All checks ignore case and stop at the first hit: name, description, category, then
     * variation names, then the deal variations nested in each variation. For example, the query
     * "spicy" matches an item named "Wings" whose variation is named "Spicy Sauce".
     */
    private fun matchesSearchQuery(searchParam: MenuItem2.ShowcaseItem, searchQuery: String): Boolean {

        if (searchParam.name.contains(searchQuery, true)) {
            return true
        }
        // Items without a description are matched on their other fields only
        if ((searchParam.description?.contains(searchQuery, true) == true)) {
            return true
        }
        if (searchParam.category.contains(searchQuery, true)) {
            return true
        }
        if (searchParam.variations.count { it.name.contains(searchQuery, true) } > 0) {
            return true
        } else if (searchParam.variations.flatMap { it.dealVariations }
                .count { it.name.contains(searchQuery, true) } > 0) {
            return true
        }

        return false

    }

    private fun filterDisplayItems(
        displayItems: DisplayItems,
        searchQuery: String,
        isMenuItemProductComposeVersionFeatureEnabled: Boolean
    ) : DisplaySearchViewState {

        // Drops showcase items with an empty category string even when their name matches, and
        // ignores every non-showcase item at this stage.
        val showcaseItems = displayItems.items
            .filterIsInstance<MenuItem2.ShowcaseItem>()
            .filterNot { it.category.isEmpty() }
            .filterNot { !matchesSearchQuery(it, searchQuery) }

        // Rebuilds the list from the full item list, keeping any item whose id equals a matched
        // showcase id, so original order is kept and other item types sharing such an id are kept
        // too.
        val itemsForActiveCategory = displayItems.items
            .filter {
                showcaseItems.map { item ->
                    item.id
                }.contains(
                    it.id
                )
            }

        // An empty match set still yields ResultsState with no items, not EmptyResultsState;
        // energyUnits pass through unchanged.
        return DisplaySearchViewState.ResultsState(
            DisplayItems(
                energyUnits = displayItems.energyUnits,
                items = itemsForActiveCategory
            ),
            isMenuItemProductComposeVersionFeatureEnabled
        )

    }

}
