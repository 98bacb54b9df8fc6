/*
 * Turns domain menu items and the current basket into display-ready menu items. The public map
 * summarises the basket once and decides whether the menu is a product grid. It then hands off to
 * mapItems, which drops self-excluded items and takes one of two paths. Grocery partners and
 * grid-enabled restaurants get grid or list items that carry quantity restrictions. Other menus
 * get restaurant items, and each complex one is followed by entries for its matching basket lines.
 * mapAndFilter runs map and then passes the result through the offline filter for the menu type.
 */
package com.renvalio.menu.model.mapper

import app.basket.CaloriesAndServings
import app.basket.DealVariation
import app.basket.DisplayItemVariation
import app.basket.DisplayItems
import app.basket.ItemOfferResult
import app.basket.MenuItem2
import app.menu.viewmodel.OfflineItemsFilter
import basket.Basket
import basket.BasketQuantityRestriction
import basket.DealGroup
import basket.ModifierGroup
import com.renvalio.menu.model.domain.ItemPriceCalculator
import com.renvalio.menu.model.mapper.BasketItemsSummaryMapper.BasketItemsSummaryData
import com.renvalio.menu.model.override.AvailabilityStatus
import com.renvalio.menu.model.override.MenuOverride
import tracking.TrackingUtils

/**
 * Holds only the injected collaborators in read-only properties, so nothing is cached by this
 * class between calls to map or mapAndFilter.
 */
class DisplayItemsMapper(
    private val basketItemDetailsMapper: ItemDescriptionFormatter,
    private val isItemSelfExcluded: com.renvalio.menu.model.mapper.IsItemSelfExcluded,
    private val basketItemsSummaryMapper: BasketItemsSummaryMapper,
    private val filterDisplayItemsIfPreconditionsAreMet: OfflineItemsFilter,
    private val getQuantityRestrictionState: QuantityRestrictionMapper,
    private val mapBasketQuantityRestrictions: BasketRestrictionsMapper,
    private val displayEnergyLabelMapper: EnergyLabelMapper,
) {

    /**
     * A search id is returned only for menu-search results; outside search, or when the item has
     * no search information or id, the result is the empty string.
     */
    private fun getSearchId(
        isMenuSearch: Boolean,
        domainItem: com.renvalio.menu.model.domain.MenuItem2
    ): String {
        return if (isMenuSearch) { domainItem.searchInformation?.searchId ?: "" } else { "" }
    }

    /**
     * Looks up the item's messages by item id, keeps only ItemOfferResult instances and takes the
     * first. When the messages, the entry or any matching instance is absent, it falls back to
     * ItemOfferNoneResult, so built items never carry a null offer.
     */
    private fun getItemOfferMessage(
        itemAndCategoryOfferMessages: com.renvalio.menu.model.domain.ItemAndCategoryOfferMessages?,
        domainItem: com.renvalio.menu.model.domain.MenuItem2
    ) = itemAndCategoryOfferMessages?.itemMessages?.get(domainItem.id)?.filterIsInstance<ItemOfferResult>()
        ?.firstOrNull()
        ?: ItemOfferResult.ItemOfferNoneResult


    /**
     * Flattens every group's deals into one list and keeps only id and name, so group boundaries
     * are lost: groups with two deals and one deal yield three DealVariation entries.
     */
    private fun mapDeals(dealGroups : List<com.renvalio.menu.model.domain.DealGroup>) = dealGroups.flatMap { it.deals }.map { DealVariation(it.id, it.name) }


    /**
     * Copies the nutrition and serving fields unchanged; all three item builders share this, so
     * their calorie data always matches.
     */
    private fun buildCaloriesAndServings(item: com.renvalio.menu.model.domain.MenuItem2): CaloriesAndServings {
        return CaloriesAndServings(
            calories = item.calories,
            servingDescription = item.servingDescription,
            weightDescription = item.weightDescription,
            octoImageUrl = item.octoImageUrl,
            servingSizeUsUnits = item.servingSizeUsUnits,
        )
    }

    /**
     * For every variation of the restaurant item, finds the basket product ids whose summaries
     * have that variation id and builds one BasketItem per id. Each entry carries its own
     * quantity, description and line total, so the same variation can appear several times with
     * different extras.
     */
    private fun buildBasketEntries(
        item: MenuItem2.ShowcaseItem.RestaurantItem,
        basketItems: Map<String, BasketItemsSummaryData>,
        itemAndCategoryOfferMessages: com.renvalio.menu.model.domain.ItemAndCategoryOfferMessages?
    ): List<MenuItem2> {
        return item.variationItems.flatMap { variation ->
            getBasketProductIds(variation.id, basketItems).mapNotNull { basketProductId ->
                val (price, priceBeforeDiscount) =
                    ItemPriceCalculator.basketPriceFor(itemAndCategoryOfferMessages?.itemOffers, variation.id, variation.price)
                // Product ids come from the summaries' basketProductIds lists. If such an id is
                // not also a key of basketItems, the lookup gives null and mapNotNull drops that
                // entry.
                basketItems[basketProductId]?.let {
                    // Entries reuse the parent item's id and name, so several can share one id;
                    // quantityPerPack is 1 here, against 0 on every showcase item.
                    MenuItem2.BasketItem(
                        id = item.id,
                        name = item.name,
                        price = calculateItemTotal(price, it),
                        basketQuantity = it.quantity,
                        basketProductIds = it.basketProductIds,
                        quantityPerPack = 1,
                        categoryId = item.categoryId,
                        isOffline = item.isOffline,
                        priceBeforeDiscount = priceBeforeDiscount,
                        isComplex = item.isComplex,
                        isVariablePrice = item.isVariablePrice,
                        description = when {
                            // Deal groups take precedence: a line with both deals and modifiers is
                            // described by its deal text only, and a line with neither shows its
                            // plain name.
                            it.dealGroups.isNotEmpty() -> basketItemDetailsMapper.formatDealText(
                                it.name,
                                it.dealGroups
                            )

                            it.modifierGroups.isNotEmpty() -> basketItemDetailsMapper.formatModifierText(
                                it.name,
                                it.modifierGroups
                            )

                            else -> it.name
                        },
                        isWithoutExtras = isWithoutExtras(it),
                    )
                }
            }
        }
    }

    /**
     * True only when the line has neither modifiers nor deals, the same case in which the
     * description falls back to the plain name.
     */
    private fun isWithoutExtras(basketItem: BasketItemsSummaryData) =
        basketItem.modifierGroups.isEmpty() && basketItem.dealGroups.isEmpty()


    /**
     * A null list gives 0.0 through the elvis fallback, and an empty list also sums to 0.0.
     */
    private fun sumModifierPrices(modifiersGroups: List<ModifierGroup>?) =
        modifiersGroups?.flatMap { it.modifiers.map { modifier -> modifier.price } }?.sum() ?: 0.0

    /**
     * Adds up every product price across all deal groups; an empty list of groups sums to zero.
     */
    private fun sumDealPrices(dealGroups: List<DealGroup>) = dealGroups.sumOf {
        it.products.sumOf { dealProduct ->
            dealProduct.price
        }
    }

    /**
     * Extras are priced per unit and then multiplied by quantity. For example, a unit price of 5.0
     * with modifiers of 1.0 and 0.5, a deal product of 2.0 and a quantity of 3 gives (5.0 + 1.5 +
     * 2.0) × 3 = 25.5.
     */
    private fun calculateItemTotal(
        price: Double,
        basketItem: BasketItemsSummaryData
    ) = (price + sumModifierPrices(basketItem.modifierGroups) + sumDealPrices(basketItem.dealGroups)).times(
        basketItem.quantity
    )

    // Returns null instead of running the action when the item is self-excluded.
    private suspend fun <Result> guardSelfExcludedItem(
        domainItem: com.renvalio.menu.model.domain.MenuItem2,
        domainItemVariationsLookup: Map<String, com.renvalio.menu.model.domain.DomainVariation>,
        guardedAction: () -> Result
    ): Result? {
        // The exclusion check resolves variation ids through variationsLookup, and ids missing
        // from the map resolve to null. For excluded items the action is never invoked, so no
        // display item is built for them.
        return if (isItemSelfExcluded.invokeWithDealVariations(domainItem) {
                domainItemVariationsLookup[it]
            }) {
            null
        } else {
            guardedAction.invoke()
        }
    }

    /**
     * Builds a grid or list item from the same inputs. Both branches set the same fields, except
     * that only the grid item gets an energy label.
     */
    private fun buildDisplayItem(
        domainItem: com.renvalio.menu.model.domain.MenuItem2,
        menuOverrideData: MenuOverride?,
        basketItems: Map<String, BasketItemsSummaryData>,
        itemOfferResult: ItemOfferResult,
        isMenuSearch: Boolean,
        categoryId: String?,
        itemAndCategoryOfferMessages: com.renvalio.menu.model.domain.ItemAndCategoryOfferMessages?,
        isProductGrid: Boolean,
        basketQuantityRestrictions: Map<String, BasketQuantityRestriction>,
        domainMenuQuantityRestrictions: Map<String, com.renvalio.menu.model.domain.DomainItems.QuantityRestriction>,
        isProductEnergyLabelEnabled: Boolean
    ): MenuItem2.ShowcaseItem.GridOrListItem {
        // priceFor returns the offer-adjusted price and an alcohol flag, and that flag makes the
        // item complex in both branches.
        val (price, isAlcohol) = ItemPriceCalculator.priceFor(itemAndCategoryOfferMessages?.itemOffers, domainItem.id, domainItem.price)
        // Product ids come only from the first variation; indexing [0] throws if the item has no
        // variations.
        val basketProductIds =
            getBasketProductIds(domainItem.variations[0].id, basketItems)

        // Unlike the product ids, the quantity is summed over every variation: variations with
        // basket quantities 2 and 1 give 3.
        val basketQuantity = getBasketQuantity(basketItems, domainItem)
        // The restriction state is built from that total together with the basket's restrictions
        // and the menu's restrictions.
        val quantityRestrictionState =
            getQuantityRestrictionState.buildQuantityLimit(
                basketQuantity,
                basketQuantityRestrictions,
                domainItem,
                domainMenuQuantityRestrictions
            )

        // isProductGrid chooses GridItem; every other case, including grid-capable partners on
        // menus without grid support, gets ListItem.
        return when {
            isProductGrid ->
                app.basket.MenuItem2.ShowcaseItem.GridOrListItem.GridItem(
                    id = domainItem.id,
                    name = domainItem.name,
                    price = price.price,
                    basketQuantity = basketQuantity,
                    basketProductIds = basketProductIds,
                    quantityPerPack = 0,
                    categoryId = categoryId,
                    isOffline = isAllVariationsOverridden(domainItem, menuOverrideData),
                    priceBeforeDiscount = price.priceBeforeDiscount,
                    searchId = getSearchId(isMenuSearch, domainItem),
                    description = domainItem.description,
                    labels = domainItem.labels.mapLabels(),
                    isVariablePrice = domainItem.isVariablePrice,
                    variationItems = domainItem.variations.map { variation ->
                        DisplayItemVariation(
                            id = variation.id,
                            price = variation.price,
                            priceBeforeDiscount = variation.priceBeforeDiscount,
                            deals = mapDeals(variation.dealGroups),
                            energyInfo = variation.energyInfo
                        )
                    },
                    images = domainItem.images,
                    caloriesAndServings = buildCaloriesAndServings(domainItem),
                    itemOfferMessages = itemOfferResult,
                    initialProductInformation = domainItem.initialProductInformation,
                    quantityRestrictionState = quantityRestrictionState,
                    isComplex = domainItem.isComplex || isAlcohol,
                    density = domainItem.density,
                    energyLabel = displayEnergyLabelMapper.mapEnergyLabel(isProductEnergyLabelEnabled, domainItem)
                )
            else ->
                app.basket.MenuItem2.ShowcaseItem.GridOrListItem.ListItem(
                    id = domainItem.id,
                    name = domainItem.name,
                    price = price.price,
                    basketQuantity = basketQuantity,
                    basketProductIds = basketProductIds,
                    quantityPerPack = 0,
                    categoryId = categoryId,
                    isOffline = isAllVariationsOverridden(domainItem, menuOverrideData),
                    priceBeforeDiscount = price.priceBeforeDiscount,
                    searchId = getSearchId(isMenuSearch, domainItem),
                    description = domainItem.description,
                    labels = domainItem.labels.mapLabels(),
                    isVariablePrice = domainItem.isVariablePrice,
                    variationItems = domainItem.variations.map { variation ->
                        DisplayItemVariation(
                            id = variation.id,
                            price = variation.price,
                            priceBeforeDiscount = variation.priceBeforeDiscount,
                            deals = mapDeals(variation.dealGroups),
                            energyInfo = variation.energyInfo
                        )
                    },
                    images = domainItem.images,
                    caloriesAndServings = buildCaloriesAndServings(domainItem),
                    itemOfferMessages = itemOfferResult,
                    initialProductInformation = domainItem.initialProductInformation,
                    quantityRestrictionState = quantityRestrictionState,
                    isComplex = domainItem.isComplex || isAlcohol,
                    density = domainItem.density
                )
        }
    }

    /**
     * Builds the restaurant form used when neither the grocery nor the grid path applies. It has
     * no quantity-restriction state or energy label, and mapItems may follow it with basket
     * entries.
     */
    private fun buildRestaurantItem(
        domainItem: com.renvalio.menu.model.domain.MenuItem2,
        menuOverrideData: MenuOverride?,
        basketItems: Map<String, BasketItemsSummaryData>,
        itemOfferResult: ItemOfferResult,
        isMenuSearch: Boolean,
        categoryId: String?,
        itemAndCategoryOfferMessages: com.renvalio.menu.model.domain.ItemAndCategoryOfferMessages?
    ): MenuItem2.ShowcaseItem.RestaurantItem {
        // Again only the first variation's product ids are used, so the item must have at least
        // one variation.
        val basketProductIds =
            getBasketProductIds(domainItem.variations[0].id, basketItems)
        val (price, isAlcohol) = ItemPriceCalculator.priceFor(itemAndCategoryOfferMessages?.itemOffers, domainItem.id, domainItem.price)
        // The basket quantity here is that of the first product id only, not a sum over variations
        // as in buildDisplayItem.
        return MenuItem2.ShowcaseItem.RestaurantItem(
            id = domainItem.id,
            name = domainItem.name,
            price = price.price,
            basketQuantity = getFirstBasketQuantity(basketProductIds, basketItems),
            basketProductIds = basketProductIds,
            quantityPerPack = 0,
            categoryId = categoryId,
            isOffline = isAllVariationsOverridden(domainItem, menuOverrideData),
            priceBeforeDiscount = price.priceBeforeDiscount,
            searchId = getSearchId(isMenuSearch, domainItem),
            description = domainItem.description,
            labels = domainItem.labels.mapLabels(),
            isVariablePrice = domainItem.isVariablePrice,
            variationItems = domainItem.variations.map { variation ->
                DisplayItemVariation(
                    id = variation.id,
                    price = variation.price,
                    priceBeforeDiscount = variation.priceBeforeDiscount,
                    deals = mapDeals(variation.dealGroups),
                    energyInfo = variation.energyInfo
                )
            },
            images = domainItem.images,
            caloriesAndServings = buildCaloriesAndServings(domainItem),
            itemOfferMessages = itemOfferResult,
            initialProductInformation = domainItem.initialProductInformation,
            density = domainItem.density,
            isComplex = domainItem.isComplex || isAlcohol,
        )
    }

    /**
     * Callers pass a variation id. Every summary with a matching variationId contributes all its
     * product ids, in the map's iteration order, and no match gives an empty list.
     */
    private fun getBasketProductIds(
        itemId: String,
        basketItems: Map<String, BasketItemsSummaryData>
    ) = basketItems.values.filter {
            it.variationId == itemId
        }.flatMap { it.basketProductIds }

    /**
     * Returns 0 when the list is empty or the first id has no summary. Ids [a, b] with quantities
     * 2 and 4 give 2.
     */
    private fun getFirstBasketQuantity(
        basketProductIds: List<String>,
        basketItems: Map<String, BasketItemsSummaryData>
    ) = basketProductIds.map { basketItems[it]?.quantity }.firstOrNull() ?: 0

    /**
     * Sums the quantity of every summary whose variationId belongs to any of the item's
     * variations, and gives 0 when none match.
     */
    private fun getBasketQuantity(
        basketItems: Map<String, BasketItemsSummaryData>,
        domainItem: com.renvalio.menu.model.domain.MenuItem2
    ) = basketItems.values.filter {
            domainItem.variations.any { variation -> variation.id == it.variationId }
        }.sumOf { it.quantity }



    /**
     * Marks the item offline only when an override exists and covers every variation id. With
     * variations v1 and v2 and overridden ids {v1}, the result is false.
     */
    private fun isAllVariationsOverridden(
        domainItem: com.renvalio.menu.model.domain.MenuItem2,
        menuOverride: MenuOverride?
    ) =
        domainItem.variations.map { it.id }.let {
            // A null override or null id set compares to true as false. containsAll on an empty
            // list is true, so an item without variations counts as overridden whenever the id set
            // is non-null.
            menuOverride?.overriddenVariationIds?.containsAll(it) == true
        }

    /**
     * Same inputs as map, except that energyUnits defaults to NONE here; the offline filter then
     * sees the complete list, including basket entries.
     */
    suspend fun mapAndFilter(
        domainItems: com.renvalio.menu.model.domain.DomainItems,
        menuOverride: MenuOverride,
        basket: Basket?,
        energyUnits: AvailabilityStatus = AvailabilityStatus.NONE,
        itemAndCategoryOfferMessages: com.renvalio.menu.model.domain.ItemAndCategoryOfferMessages?,
        domainMenu: com.renvalio.menu.model.domain.DomainMenu,
        isMenuSearch: Boolean,
        isGridViewEnabledForRestaurant: Boolean,
        isProductEnergyLabelEnabled: Boolean,
    ): DisplayItems {
        return map(
            domainItems = domainItems,
            menuOverride = menuOverride,
            basket = basket,
            energyUnits = energyUnits,
            itemAndCategoryOfferMessages = itemAndCategoryOfferMessages,
            domainMenu = domainMenu,
            isMenuSearch = isMenuSearch,
            isGridViewEnabledForRestaurant = isGridViewEnabledForRestaurant,
            isProductEnergyLabelEnabled = isProductEnergyLabelEnabled,
        )
            .let {
                // The menu type is passed so the filter can decide whether its preconditions hold
                // for this menu.
                filterDisplayItemsIfPreconditionsAreMet.applyOfflineFilter(
                    displayItems = it,
                    menuType = domainMenu.menuType
                )
            }
    }

    /**
     * Builds the display items without any offline filtering; mapAndFilter is the variant that
     * filters.
     */
    suspend fun map(
        domainItems: com.renvalio.menu.model.domain.DomainItems,
        menuOverride: MenuOverride,
        basket: Basket?,
        energyUnits: AvailabilityStatus,
        itemAndCategoryOfferMessages: com.renvalio.menu.model.domain.ItemAndCategoryOfferMessages?,
        domainMenu: com.renvalio.menu.model.domain.DomainMenu,
        isMenuSearch: Boolean,
        isGridViewEnabledForRestaurant: Boolean,
        isProductEnergyLabelEnabled: Boolean,
    ): DisplayItems {
        // Partner status comes from the menu's partnerType and chooses the item path together with
        // the restaurant grid flag.
        val isGroceryPartner = TrackingUtils.isPartner(domainMenu.partnerType)
        // Grid layout needs menu support plus either a grocery partner or a grid-enabled
        // restaurant; without menu support those cases still take the grid/list path but build
        // list items.
        val isProductGrid = domainMenu.isProductGridAvailable && (isGroceryPartner || isGridViewEnabledForRestaurant)
        // The basket is summarised once, and every item reads this shared map; a null basket is
        // handed to the summary mapper as is.
        val basketItems = basketItemsSummaryMapper.mapBasketItems(basket)
        val items = mapItems(
            domainItems = domainItems,
            menuOverrideData = menuOverride,
            basketItems = basketItems,
            isMenuSearch = isMenuSearch,
            itemAndCategoryOfferMessages = itemAndCategoryOfferMessages,
            isGroceryPartner = isGroceryPartner,
            isProductGrid = isProductGrid,
            isGridViewEnabledForRestaurant = isGridViewEnabledForRestaurant,
            basket = basket,
            isProductEnergyLabelEnabled = isProductEnergyLabelEnabled,
        )
        // energyUnits is passed through unchanged next to the built items.
        return DisplayItems(energyUnits = energyUnits, items = items)
    }

    /**
     * The same condition that enables grid layout chooses the path, so grocery partners and
     * grid-enabled restaurants never get restaurant items or basket entries.
     */
    private suspend fun mapItems(
        domainItems: com.renvalio.menu.model.domain.DomainItems,
        menuOverrideData: MenuOverride?,
        basketItems: Map<String, BasketItemsSummaryData>,
        isMenuSearch: Boolean,
        itemAndCategoryOfferMessages: com.renvalio.menu.model.domain.ItemAndCategoryOfferMessages?,
        isGroceryPartner: Boolean,
        isProductGrid: Boolean,
        isGridViewEnabledForRestaurant: Boolean,
        basket: Basket?,
        isProductEnergyLabelEnabled: Boolean,
    ): List<MenuItem2> =
        if (isGroceryPartner || isGridViewEnabledForRestaurant) {
            // Restrictions are mapped once per call and only on this path; a null basket passes
            // null to the restrictions mapper.
            val quantityRestrictions = mapBasketQuantityRestrictions.mapRestrictions(basket?.quantityRestrictions)
            // mapNotNull drops self-excluded items and keeps the order of the remaining ones.
            domainItems.items.mapNotNull { domainItem ->
                guardSelfExcludedItem(domainItem, domainItems.variationsLookup) {
                    buildDisplayItem(
                        domainItem = domainItem,
                        menuOverrideData = menuOverrideData,
                        basketItems = basketItems,
                        itemOfferResult = getItemOfferMessage(itemAndCategoryOfferMessages, domainItem),
                        isMenuSearch = isMenuSearch,
                        categoryId = domainItem.searchInformation?.categoryId,
                        itemAndCategoryOfferMessages = itemAndCategoryOfferMessages,
                        isProductGrid = isProductGrid,
                        basketQuantityRestrictions = quantityRestrictions,
                        domainMenuQuantityRestrictions = domainItems.quantityRestrictions,
                        isProductEnergyLabelEnabled = isProductEnergyLabelEnabled,
                    )
                }
            }
        } else {
            // Restaurant path: each built item is paired with the offer messages, so the flatMap
            // below can price its basket entries.
            domainItems.items.mapNotNull { domainItem ->
                guardSelfExcludedItem(domainItem, domainItems.variationsLookup) {
                    // The pair lets the flatMap read the item and its offer messages together from
                    // a single value.
                    DataForBasketItem(
                        buildRestaurantItem(
                            domainItem = domainItem,
                            menuOverrideData = menuOverrideData,
                            basketItems = basketItems,
                            itemOfferResult = getItemOfferMessage(itemAndCategoryOfferMessages, domainItem),
                            isMenuSearch = isMenuSearch,
                            categoryId = domainItem.searchInformation?.categoryId,
                            itemAndCategoryOfferMessages = itemAndCategoryOfferMessages,
                        ),
                        itemAndCategoryOfferMessages = itemAndCategoryOfferMessages
                    )
                }
            }.flatMap {
                // Complex items are followed by one entry per matching basket line.
                when {
                    // isComplex already includes the alcohol flag; the item comes first and its
                    // entries follow, so a complex item with two matching basket lines yields
                    // three elements.
                    it.item.isComplex ->
                        mutableListOf<MenuItem2>(it.item).apply {
                            addAll(
                                buildBasketEntries(
                                    it.item,
                                    basketItems,
                                    it.itemAndCategoryOfferMessages
                                )
                            )
                        }

                    else ->
                        listOf(it.item)
                }
            }
        }

    /**
     * Carries a restaurant item and the offer messages it was priced with between the mapping
     * stage and the expansion stage of mapItems.
     */
    private data class DataForBasketItem(
        val item: MenuItem2.ShowcaseItem.RestaurantItem,
        val itemAndCategoryOfferMessages: com.renvalio.menu.model.domain.ItemAndCategoryOfferMessages?
    )
}
