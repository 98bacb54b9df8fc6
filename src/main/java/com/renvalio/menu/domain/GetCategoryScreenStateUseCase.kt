/*
 * Builds the state of a menu category screen on the default dispatcher, choosing items, offer
 * message, description and sub-category chips by the kind of selection. The category and
 * sub-category branches find the domain category in params.menu, which gives the ordered item ids.
 * filterAndSortItems then turns those ids into MenuItem2 entries from params.items. The matching
 * display category supplies the offer message, and categoryIdToSubCategoryIds decides which
 * display categories become chips. The showcase branch keeps only the showcase items, in showcase
 * order, with no offer, chips or description.
 */
package com.renvalio.menu.domain

import app.basket.CategoryScreenState
import app.basket.DisplayCategory
import app.basket.DisplayItems
import app.basket.DisplayMenu
import app.basket.ItemSelectorItemOfferResult.ItemSelectorItemNoneResult
import app.basket.MenuItem2
import basket.DisplaySummary
import basket.DomainMenu
import kotlinx.coroutines.withContext
import dispatchers.CoroutineDispatchers

class GetCategoryScreenStateUseCase(
    private val dispatchers: CoroutineDispatchers
) {

    /**
     * Returns the items in the order of selectedCategory.itemIds and skips ids with no matching
     * item; a null category or null itemIds gives an empty list. sortedBy is stable and false
     * sorts before true, so offline items move to the end while each group keeps its order. For
     * example, ids [a, b, c] with b offline give [a, c, b].
     */
    private fun filterAndSortItems(
        selectedCategory: DisplaySummary?,
        displayItems: List<MenuItem2>
    ): List<MenuItem2> {
        // Items with an empty id are left out of the lookup, and for duplicate ids associateBy
        // keeps the last item.
        val lookupTable = displayItems
            .filter { it.id.isNotEmpty() }
            .associateBy { it.id }

        return selectedCategory?.itemIds
            ?.asSequence()
            ?.mapNotNull { itemId -> lookupItem(lookupTable, itemId) }
            ?.sortedBy { it.isOffline }
            ?.toList()
            .orEmpty()
    }

    private fun lookupItem(
        lookupTable: Map<String, MenuItem2>,
        itemId: String
    ): MenuItem2? {
        return lookupTable[itemId]
    }

    suspend fun getCategoryScreenState(
        params: Params
    ): CategoryScreenState = withContext(dispatchers.default) {
        when (params.selectedCategoryType) {
            is MenuCategoryItem.Category -> {
                val selectedCategory = params.menu.categories.find {
                    it.id == params.selectedCategoryType.categoryId
                }

                val displayMenuCategory = params.displayMenuData.categories.find {
                    it.id == params.selectedCategoryType.categoryId
                }

                val selectedItems = filterAndSortItems(
                    selectedCategory = selectedCategory,
                    displayItems = params.items.items
                )

                // If the selected category has no entry in the map, the screen shows no
                // sub-category chips.
                val displaySubCategories = params.menu.categoryIdToSubCategoryIds[
                    params.selectedCategoryType.categoryId
                ] ?: emptyList()

                // Chip order follows displayMenuData.categories, not the order of the id list, and
                // at category level no chip is marked selected.
                val subCategories: List<DisplayCategory> = params.displayMenuData.categories
                    .filter { displaySubCategories.contains(it.id) }
                    .map { it.copy(isSelected = false) }

                CategoryScreenState(
                    displayItems = params.items.copy(
                        items = selectedItems
                    ),
                    offerMessage = displayMenuCategory?.offerMessage ?: ItemSelectorItemNoneResult,
                    subCategories = subCategories,
                    description = selectedCategory?.description ?: "",
                    isMenuItemProductComposeVersionEnabled = params.isMenuItemProductComposeVersionEnabled
                )
            }
            is MenuCategoryItem.SubCategory -> {
                // A deselected sub-category falls back to its parent, so the items, offer and
                // description come from the parent category.
                val subCategoryId = if (params.selectedCategoryType.isSelected) {
                    params.selectedCategoryType.subCategoryId
                } else {
                    params.selectedCategoryType.parentCategoryId
                }
                val selectedCategory = params.menu.categories.find {
                    it.id == subCategoryId
                }

                val displayMenuCategory = params.displayMenuData.categories.find {
                    it.id == subCategoryId
                }

                val selectedItems = filterAndSortItems(
                    selectedCategory = selectedCategory,
                    displayItems = params.items.items
                )

                // Chips always come from the parent category, so the same chip row shows whether
                // or not a sub-category is selected.
                val displaySubCategories = params.menu.categoryIdToSubCategoryIds[
                    params.selectedCategoryType.parentCategoryId
                ] ?: emptyList()

                val subCategories: List<DisplayCategory> = params.displayMenuData.categories
                    .filter { displaySubCategories.contains(it.id) }
                    .map {
                        it.copy(
                            isSelected = params.selectedCategoryType.subCategoryId == it.id && params.selectedCategoryType.isSelected
                        )
                    }

                CategoryScreenState(
                    displayItems = params.items.copy(
                        items = selectedItems
                    ),
                    offerMessage = displayMenuCategory?.offerMessage ?: ItemSelectorItemNoneResult,
                    subCategories = subCategories,
                    description = selectedCategory?.description ?: "",
                    isMenuItemProductComposeVersionEnabled = params.isMenuItemProductComposeVersionEnabled
                )
            }
            is MenuCategoryItem.Showcase -> {
                // Position of each showcase item, used to keep the showcase order
                val indexMap = params.selectedCategoryType.items
                    .mapIndexed { index, item -> item.id to index }
                    .toMap()

                // Items not in the showcase are dropped. For showcase [x, y] and items [y, z, x],
                // the result is [x, y].
                val selectedItems = params.items.items
                    .filter { indexMap.containsKey(it.id) }
                    .sortedBy { indexMap[it.id] ?: Int.MAX_VALUE }

                CategoryScreenState(
                    displayItems = params.items.copy(
                        items = selectedItems
                    ),
                    offerMessage = ItemSelectorItemNoneResult,
                    subCategories = emptyList(),
                    description = "",
                    isMenuItemProductComposeVersionEnabled = params.isMenuItemProductComposeVersionEnabled
                )
            }
        }
    }

    data class Params(
        val items: DisplayItems,
        val menu: DomainMenu,
        val displayMenuData: DisplayMenu,
        val selectedCategoryType: MenuCategoryItem,
        val isMenuItemProductComposeVersionEnabled: Boolean
    )
}
