/*
 * Converts domain dish items into numbered menu showcase items for a restaurant, returning nothing
 * for dine-in orders. The public map step builds a lookup of every item variation by id, filters
 * dishes by availability and menu override, and resolves each dish id against that lookup.
 * Resolved dishes then pass through self-exclusion checks and are enriched with basket quantity,
 * offer pricing and quantity restrictions. Finally, duplicates are removed, the list is sorted and
 * positions are assigned. Analytics events are logged when a dish is missing from the lookup or
 * ends up offline under an override.
 */
package com.renvalio.menu.model.mapper

import basket.Basket
import basket.BasketQuantityRestriction
import com.renvalio.analytics.EventLogger
import app.basket.CaloriesAndServings
import app.basket.DisplayItemVariation
import app.basket.ItemOfferResult
import app.basket.MenuItem2.ShowcaseItem.MenuShowcaseItem
import app.basket.MenuShowcaseTracking
import app.dish.DishType
import basket.DomainCategory
import domain.DomainDishItem
import basket.DomainItems
import basket.DomainVariation
import basket.ItemAndCategoryOfferMessages
import domain.ItemOfferFactory
import basket.DomainMenuItem as MenuDomainItem
import basket.ServiceType2
import menu.analytics.dishToMenuItemNotFoundEvent
import menu.analytics.dishToMenuItemOfflineEvent
import features.MenuHighlightsOfferMessageFeature
import variation.AvailabilityStatus
import variation.MenuOverride

class DisplayDishItemsMapper(
    private val eventLogger: EventLogger,
    private val isItemSelfExcluded: IsItemSelfExcluded,
    private val basketItemsSummaryMapper: BasketItemsSummaryMapper,
    private val getQuantityRestrictionState: QuantityRestrictionMapper,
    private val mapBasketQuantityRestrictions: BasketRestrictionsMapper,
    private val menuHighlightsOfferMessageFeature: MenuHighlightsOfferMessageFeature,
) {

    /**
     * Basket summaries and restrictions are computed once per call and shared by every dish, so
     * mapDish never reads the basket directly.
     */
    suspend fun map(
        dishItems: List<DomainDishItem>,
        domainItems: DomainItems,
        domainCategories: List<DomainCategory>,
        menuOverride: MenuOverride?,
        restaurantId: String,
        serviceType: ServiceType2,
        basket: Basket?,
        itemAndCategoryOfferMessages: ItemAndCategoryOfferMessages?
    ): List<MenuShowcaseItem> {
        // Dine-in returns before any lookup or event logging happens.
        if (serviceType == ServiceType2.DINE_IN) return emptyList()
        val itemNameMap = domainItems.buildDisplayDishParamsById()
        val basketMap = basketItemsSummaryMapper.mapBasketItems(basket)
        val basketRestrictions = mapBasketQuantityRestrictions.mapRestrictions(basket?.summary)
        val menuRestrictions = domainItems.quantityRestrictions

        // With a null override, isAllowedByMenuOverride returns true, so every dish passes this
        // filter whether it is available or not.
        return dishItems
            .filter { it.isAvailable || isAllowedByMenuOverride(it, menuOverride) }
            .mapNotNull {
                // Dishes with no matching variation, or that are self-excluded, are dropped here.
                val displayDishParams = findDisplayDishParams(it, itemNameMap, menuOverride)
                    ?: return@mapNotNull null

                mapDish(
                    dishItem = it,
                    displayDishParams = displayDishParams,
                    domainCategories = domainCategories,
                    restaurantId = restaurantId,
                    menuOverride = menuOverride,
                    basketItemsSummary = basketMap,
                    basketQuantityRestrictions = basketRestrictions,
                    menuQuantityRestrictions = menuRestrictions,
                    itemAndCategoryOfferMessages = itemAndCategoryOfferMessages
                )
            }
            .distinctBy { listOf(it.defaultVariationId, it.dishType) }
            .sortedBy { it.sortOrder }
            .mapIndexed { index, item -> item.copy(dishShowcasePosition = index + 1) }
    }

    private suspend fun mapDish(
        dishItem: DomainDishItem,
        displayDishParams: DisplayDishParams,
        domainCategories: List<DomainCategory>,
        restaurantId: String,
        menuOverride: MenuOverride?,
        basketItemsSummary: Map<String, BasketItemsSummaryMapper.BasketItemsSummaryData>,
        basketQuantityRestrictions: Map<String, BasketQuantityRestriction>,
        menuQuantityRestrictions: Map<String, basket.MenuRestrictions.MenuQuantityRestriction>,
        itemAndCategoryOfferMessages: ItemAndCategoryOfferMessages?,
    ): MenuShowcaseItem {
        val domainItemVariation = displayDishParams.domainItemVariation
        val domainDishItem = displayDishParams.menuDomainItem
        // Sums every basket entry whose id equals this variation id. For example, two entries with
        // quantities 2 and 1 give 3, and no match gives 0.
        val basketQuantity = basketItemsSummary
            .filter { it.value.id == domainItemVariation.id }
            .map { it.value.quantity }
            .sum()
        // Category offers set both the shown price and priceBeforeDiscount. Item-level offer
        // messages are handled separately by getOfferMessage.
        val itemOfferResult = ItemOfferFactory.create(
            itemAndCategoryOfferMessages?.categoryOfferMessages,
            domainItemVariation.id,
            domainItemVariation.price,
        )
        val offerMessage = getOfferMessage(
            itemAndCategoryOfferMessages = itemAndCategoryOfferMessages,
            domainItem = domainDishItem
        )

        val dishShowcaseItem = MenuShowcaseItem(
            id = domainDishItem.id,
            name = domainDishItem.name,
            category = findCategoryName(domainDishItem.id, domainCategories),
            price = itemOfferResult.price,
            isOffline = isExcludedByMenuOverride(dishItem, menuOverride),
            images = domainDishItem.images.map { app.product.Image(it.url, 0, 0, it.provider) },
            caloriesAndServings = domainItemVariation.mapVariation(),
            initialProductInformation = domainItemVariation.initialProductInformation,
            isComplex = domainDishItem.isComplex,
            basketQuantity = basketQuantity,
            labels = mapLabels(domainDishItem.labels),
            basketProductIds = emptyList(),
            sortOrder = dishItem.dishType.getDishTypeCode(),
            categoryId = null,
            priceBeforeDiscount = itemOfferResult.priceBeforeDiscount,
            description = null,
            variations = listOf(domainItemVariation.mapVariationRestrictions()),
            quantityRestrictionState =
            getQuantityRestrictionState.buildQuantityLimit(
                basketQuantity,
                basketQuantityRestrictions,
                domainDishItem,
                menuQuantityRestrictions
            ),
            requiresConsent = domainItemVariation.requiresConsent,
            offerMessage = offerMessage,
            restaurantId = restaurantId,
            dishType = dishItem.dishType,
            tracking = MenuShowcaseTracking(dishItem.conversationId),
            dishShowcasePosition = 0
        )
        // Logging runs after construction because it reads the built item's isOffline and
        // dishType.
        menuOverride.logRestrictedDishEvent(dishShowcaseItem)
        return dishShowcaseItem
    }

    private suspend fun getOfferMessage(
        itemAndCategoryOfferMessages: ItemAndCategoryOfferMessages?,
        domainItem: MenuDomainItem
    ): ItemOfferResult {
        // When the feature check is off, item offer messages are ignored entirely.
        if (!menuHighlightsOfferMessageFeature.isFeatureEnabledSafe())
            return ItemOfferResult.ItemOfferNoneResult

        // Takes the first ItemOfferResult among the messages keyed by this item id. A missing map,
        // id or match yields ItemOfferNoneResult.
        return itemAndCategoryOfferMessages
            ?.itemOfferMessages?.get(domainItem.id)
            ?.filterIsInstance<ItemOfferResult>()
            ?.firstOrNull() ?: ItemOfferResult.ItemOfferNoneResult
    }

    private suspend fun guardSelfExcludedItems(
        exclusionCandidate: DisplayDishParams,
        mappedDomainItems: Map<String, DisplayDishParams>,
    ): DisplayDishParams? {
        // Deal variations are resolved by id against the same variation lookup that map built.
        val isItemSelfExcluded = isItemSelfExcluded.invoke(
            item = exclusionCandidate.menuDomainItem,
            dealVariationsMapper = { id: String -> mappedDomainItems[id]?.domainItemVariation },
        )
        return if (isItemSelfExcluded) null else exclusionCandidate
    }

    private fun MenuOverride?.logRestrictedDishEvent(
        dishItem: MenuShowcaseItem,
    ) {
        // Logs only when all three hold: an override exists, the dish is offline, and its type is
        // Unknown.
        if (this != null && dishItem.isOffline && dishItem.dishType is DishType.Unknown) {
            eventLogger.logEvent(
                dishToMenuItemOfflineEvent()
            )
        }
    }

    private suspend fun findDisplayDishParams(
        dishItem: DomainDishItem,
        mappedDomainItems: Map<String, DisplayDishParams>,
        menuOverride: MenuOverride?
    ): DisplayDishParams? {
        // The dish id is looked up among variation ids, not item ids.
        val dishParam = mappedDomainItems[dishItem.id]

        // A missing dish is reported only when an override is present, and logDishEvent further
        // limits this to Unknown types.
        if (dishParam == null && menuOverride != null)
            logDishEvent(dishItem)

        return dishParam
            ?.let { guardSelfExcludedItems(it, mappedDomainItems) }
    }

    private fun isExcludedByMenuOverride(dishItem: DomainDishItem, menuOverride: MenuOverride?) =
        !isAllowedByMenuOverride(dishItem, menuOverride)

    private fun isAllowedByMenuOverride(dishItem: DomainDishItem, menuOverride: MenuOverride?): Boolean {
        // A null override or missing offline list counts as allowed. Otherwise the dish is allowed
        // only if its id is absent from the list.
        return menuOverride?.offlineItems?.itemIds?.contains(dishItem.id)?.let { !it } ?: true
    }

    private fun logDishEvent(dishItem: DomainDishItem) {
        if (dishItem.dishType is DishType.Unknown)
            eventLogger.logEvent(dishToMenuItemNotFoundEvent())
    }

    /**
     * Gives the sort key used in map: 0 for Unknown, 1 for every other type.
     */
    private fun DishType.getDishTypeCode() = if (this is DishType.Unknown) 0 else 1

    /**
     * Only the display strings for energy and servings are carried over. The disabled, hidden and
     * availability flags are always fixed values.
     */
    private fun DomainVariation.mapVariation() = CaloriesAndServings(
        energy.display,
        servings.display,
        isDisabled = false,
        isHidden = false,
        availabilityStatus = AvailabilityStatus.NONE
    )

    private fun DomainVariation.mapVariationRestrictions(): DisplayItemVariation {
        return DisplayItemVariation(
            id = id,
            name = name,
            price = price,
            dealVariations = emptyList(),
            requiresConsent = requiresConsent
        )
    }

    /**
     * The first category whose itemIds contain the id wins. No match gives an empty name.
     */
    private fun findCategoryName(itemId: String, domainCategories: List<DomainCategory>) = domainCategories
        .firstOrNull { it.itemIds.contains(itemId) }?.name ?: ""

    /**
     * Maps every variation id to its item and that variation.
     */
    private fun DomainItems.buildDisplayDishParamsById(): Map<String, DisplayDishParams> {
        // If two variations share an id, associateBy keeps the one that appears later.
        return this.items
            .flatMap { dealItem: MenuDomainItem ->
                dealItem.variations.map { variation -> DisplayDishParams(dealItem, variation) }
            }
            .associateBy { it.domainItemVariation.id }
    }

    /**
     * Pairs one variation with its parent item, so the item fields and the variation fields can be
     * read together.
     */
    private data class DisplayDishParams(val menuDomainItem: MenuDomainItem, val domainItemVariation: DomainVariation)
}
