/*
 * Builds the display model for one menu item page by joining menu data with the current basket,
 * offline overrides, offer messages and quantity restrictions. mapMenuItem first finds the basket
 * entry whose product id list equals the one given. buildMenuItem then maps the item and walks
 * down through its variations, deal groups, deal variations, modifier groups and modifiers. The
 * same basket entry and override set are passed to every level, so quantities and offline flags at
 * each level come from one source. Quantities are read from the basket unless a group has a single
 * forced choice, in which case resolveChoiceCount decides. The class holds no state beyond its
 * injected collaborators, so its methods can be called in any order.
 */
package com.renvalio.menu.model.mapper

import basket.CategoryItemPrices
import basket.DomainCategory
import basket.DomainDealGroup
import basket.DomainDealVariation
import basket.DomainItems
import basket.DomainModifier
import basket.DomainModifierGroup
import basket.DomainVariation
import basket.ItemAndCategoryOfferMessages
import basket.ItemPricing
import basket.MenuItem2
import basket.MenuRestrictions
import cart.Basket
import grouporder.GroupOrder as BasketItemEvent
import basket.BasketModifierGroup
import basket.BasketQuantityRestriction
import basket.ParticipantRole
import cart.role
import cart.participantName
import app.basket.GroupBasketSummaryUiMapper as ActingAs
import app.basket.CaloriesAndServings
import app.basket.CustomizationStatus
import app.product.Image
import app.basket.CoverageLevel
import app.basket.DealGroup
import app.basket.DealVariation2
import app.basket.DisplayItemSelectorItem
import app.basket.DisplayItemSelectorVariation
import app.basket.DisplayModifier
import app.basket.DisplayModifierGroup
import app.basket.Offer
import app.basket.Offer2
import app.basket.VisibilityState
import menuservice.MenuLogger
import web.ReportProblemUrlGenerator
import storefront.StoreFrontType
import variation.AvailabilityStatus
import variation.MenuOverride

/**
 * Declared open, so subclasses can reach the protected helpers for deal groups, modifier groups,
 * serving info and selection checks; every collaborator is a read-only constructor property.
 */
@Suppress("TooManyFunctions")
internal open class MenuItemMapper(
    private val menuLogger: MenuLogger,
    private val resolveCategory: CategoryFinder,
    private val reportProblemUrlGenerator: ReportProblemUrlGenerator,
    private val getQuantityRestrictionState: QuantityRestrictionMapper,
    private val mapBasketQuantityRestrictions: BasketRestrictionsMapper,
    private val displayEnergyLabelMapper: EnergyLabelMapper
) {
    /**
     * Resolves the basket entry for basketProductIds, then passes everything to buildMenuItem
     * together with values read off the basket: its id, the restrictions mapped from its summary,
     * the remaining note count and the group order. With a null basket each of these is null, and
     * mapRestrictions receives a null summary.
     */
    fun mapMenuItem(
        domainItems: List<MenuItem2>,
        basket: Basket?,
        itemId: String,
        basketProductIds: List<String>,
        restaurantId: String,
        storeFrontType: StoreFrontType,
        restaurantName: String,
        menuOverride: MenuOverride?,
        selectedVariationId: String?,
        categories: List<DomainCategory>,
        itemAndCategoryOfferMessages: ItemAndCategoryOfferMessages?,
        isCertifiedPharmacy: Boolean,
        menuQuantityRestrictions: Map<String, MenuRestrictions.MenuQuantityRestriction>,
        hasProductDetailsEnabled: Boolean,
        supportsItemLevelNotes: Boolean,
        isSellaFenEnabled: Boolean,
        isProductEnergyLabelEnabled: Boolean
    ): DisplayItemSelectorItem {
        // Null when there is no basket or no basket entry has exactly this product id list; later
        // steps then treat the item as not yet in the basket.
        val basketItem = findBasketItem(
            basket,
            basketProductIds
        )
        return buildMenuItem(
            domainItems,
            itemId,
            basketItem,
            menuOverride,
            restaurantId,
            storeFrontType,
            restaurantName,
            selectedVariationId,
            categories,
            itemAndCategoryOfferMessages,
            isCertifiedPharmacy,
            basket?.basketId,
            mapBasketQuantityRestrictions.mapRestrictions(basket?.summary),
            menuQuantityRestrictions,
            hasProductDetailsEnabled,
            supportsItemLevelNotes,
            basket?.summary?.customerNotesRemaining,
            isSellaFenEnabled,
            basket?.groupOrder,
            isProductEnergyLabelEnabled
        )
    }

    /**
     * Assembles the DisplayItemSelectorItem for itemId. Throws NoSuchElementException when
     * domainItems has no item with that id, because first has no fallback. It can also throw from
     * the deal group lookups through hasNoModifiers.
     */
    private fun buildMenuItem(
        domainItems: List<MenuItem2>,
        itemId: String,
        basketItem: BasketItem?,
        menuOverride: MenuOverride?,
        restaurantId: String,
        storeFrontType: StoreFrontType,
        restaurantName: String,
        selectedVariationId: String?,
        categories: List<DomainCategory>,
        itemAndCategoryOfferMessages: ItemAndCategoryOfferMessages?,
        isCertifiedPharmacy: Boolean,
        basketId: String?,
        basketQuantityRestrictions: Map<String, BasketQuantityRestriction>,
        menuQuantityRestrictions: Map<String, MenuRestrictions.MenuQuantityRestriction>,
        hasProductDetailsEnabled: Boolean,
        supportsItemLevelNotes: Boolean,
        remainingNotes: Int?,
        isSellaFenEnabled: Boolean,
        groupSummary: BasketItemEvent?,
        isProductEnergyLabelEnabled: Boolean
    ): DisplayItemSelectorItem {
        val item = domainItems.first { it.id == itemId }
        val category = resolveCategory.findCategoryByItemId(categories, item.id)
        // When the caller gives no selectedVariationId, an item with exactly one variation gets
        // that variation preselected. With zero or several variations none is preselected by id,
        // though a variation can still be marked selected by matching the basket entry id.
        val variations = mapVariations(
            item.variations,
            domainItems,
            basketItem,
            menuOverride,
            selectedVariationId ?: item.variations.singleOrNull()?.id,
            itemAndCategoryOfferMessages
        )
        // Pairs the item's own price with any matching category offer price. A true
        // hasCategoryVersionPricing later forces hasVariablePrice to true, even when the item
        // itself has a fixed price.
        val categoryItemPrices = ItemPricing.getItemPrices(
            itemAndCategoryOfferMessages?.categoryOfferMessages,
            item.id,
            item.price
        )
        val (itemPrices, hasCategoryVersionPricing) = categoryItemPrices
        // Built only for a group order. The participant name is passed only when the current user
        // is not the initiator, so role INITIATOR gives a null second argument and only the
        // initiator name is shown.
        val actingAs = groupSummary?.let {
            ActingAs(
                groupSummary.initiatorName,
                groupSummary.participantName.takeIf { groupSummary.role != ParticipantRole.INITIATOR }
            )
        }
        // Several fields are fixed starting values: variationHasChanged and hasVariationError
        // start false, and customizations start empty with status UNKNOWN.
        return DisplayItemSelectorItem(
            id = item.id,
            basketProductIds = getBasketModifierIds(basketItem),
            productIdInBasket = basketItem?.id,
            type = item.type,
            hasModifiersOrDealGroups = variations.any { it.modifierGroups.isNotEmpty() },
            name = item.name,
            description = item.description,
            price = getItemPrice(itemPrices, item),
            priceBeforeDiscount = itemPrices.categoryPrice,
            quantity = getBasketQuantity(basketItem),
            labels = mapLabels(item.labels),
            variationHasChanged = false,
            variations = variations,
            hasVariationError = false,
            hasDishImage = item.images.any { it.provider == "Cloudinary" || it.provider == "Cloudinaryv2" },
            hasVariablePrice = item.hasVariablePrice || hasCategoryVersionPricing,
            isComplex = item.isComplex,
            restaurantId = restaurantId,
            storeFrontType = storeFrontType,
            images = item.images.map { Image(it.url, 0, 0, it.provider) },
            caloriesAndServings = mapItemSummary(item),
            initialProductInformation = item.initialProductInformation,
            offerMessage = itemAndCategoryOfferMessages?.itemOfferMessages?.get(itemId)?.filterIsInstance<Offer>()
                ?.firstOrNull()
                ?: Offer.None,
            contentReportUrl = reportProblemUrlGenerator.generate(
                restaurantId,
                restaurantName,
                item.name,
                category?.name ?: ""
            ),
            isCertifiedPharmacy = isCertifiedPharmacy,
            basketId = basketId,
            quantityRestrictionState = getQuantityRestrictionState.buildQuantityLimit(
                basketItem?.quantity,
                basketQuantityRestrictions,
                item,
                menuQuantityRestrictions
            ),
            isDeal = item.isDeal,
            hasProductDetailsEnabled = hasProductDetailsEnabled,
            customerNotes = basketItem?.notes,
            showCustomerNotes = getNotesState(
                supportsItemLevelNotes,
                remainingNotes,
                isSellaFenEnabled,
                basketItem?.notes
            ),
            productCustomizations = null,
            productCustomizationStatus = CustomizationStatus.UNKNOWN,
            productCustomizationsUiModel = emptyList(),
            groupSummary = actingAs,
            requiresConsent = item.requiresConsent,
            displayEnergyLabel = displayEnergyLabelMapper.mapEnergyLabel(isProductEnergyLabelEnabled, item)
        )
    }

    /**
     * Without a category price, shows the cheapest positive variation price that is below the item
     * price; with a category price, shows the offer-adjusted price from categoryItemPrices. For
     * example, an item at 10.0 with variations at 0.0, 8.5 and 12.0 and no category price shows
     * 8.5.
     */
    private fun getItemPrice(
        categoryItemPrices: CategoryItemPrices,
        item: MenuItem2
    ) = if (categoryItemPrices.categoryPrice == null) {
        getLowestVariationPrice(item.price, item.variations)
    } else {
        categoryItemPrices.price
    }

    /**
     * An item not yet in the basket starts at quantity 1.
     */
    private fun getBasketQuantity(basketItem: BasketItem?) = basketItem?.quantity ?: 1

    /**
     * Maps each variation in menu order with the same basket entry, overrides and selection id, so
     * the output order matches the menu's variation order.
     */
    private fun mapVariations(
        variations: List<DomainVariation>,
        domainItems: List<MenuItem2>,
        basketItem: BasketItem?,
        menuOverride: MenuOverride?,
        selectedVariationId: String?,
        itemAndCategoryOfferMessages: ItemAndCategoryOfferMessages?
    ): List<DisplayItemSelectorVariation> {
        return variations.map {
            mapVariation(
                it,
                domainItems,
                basketItem,
                menuOverride,
                selectedVariationId,
                itemAndCategoryOfferMessages
            )
        }
    }

    /**
     * Prices come from a category offer when one matches the variation id, otherwise from
     * variation.price. The offer message is the first Offer2 listed under the variation id, or
     * NoOffer when there is none.
     */
    private fun mapVariation(
        variation: DomainVariation,
        domainItems: List<MenuItem2>,
        basketItem: BasketItem?,
        menuOverride: MenuOverride?,
        selectedVariationId: String?,
        itemAndCategoryOfferMessages: ItemAndCategoryOfferMessages?
    ): DisplayItemSelectorVariation {
        val itemPrices = ItemPricing.getVariationPrices(
            itemAndCategoryOfferMessages?.categoryOfferMessages,
            variation.id,
            variation.price
        )
        val (basePrice, priceBeforeDiscount) = itemPrices
        // Modifier groups here are mapped without a deal group id, which decides where
        // findModifierBasketGroup searches the basket.
        return DisplayItemSelectorVariation(
            id = variation.id,
            name = variation.name,
            basePrice = basePrice,
            isSelected = isVariationSelected(variation.id, basketItem, selectedVariationId),
            isDisplayable = variation.isDisplayable,
            isOffline = isVariationOverridden(variation.id, menuOverride),
            modifierGroups = mapModifierGroups(variation, basketItem, menuOverride),
            dealGroups = mapDealGroupsList(variation.dealGroups, domainItems, basketItem, menuOverride),
            caloriesAndServings = createServingInfo(variation.energy.display, variation.servings.display),
            initialProductInformation = variation.initialProductInformation,
            offerMessage = itemAndCategoryOfferMessages?.itemOfferMessages?.get(variation.id)?.filterIsInstance<Offer2>()
                ?.firstOrNull()
                ?: Offer2.NoOffer,
            requiresConsent = variation.requiresConsent,
            priceBeforeDiscount = priceBeforeDiscount
        )
    }

    /**
     * Notes are hidden unless both isSellaFenEnabled and supportsItemLevelNotes are true. In that
     * case the field is enabled while the remaining count is unknown or non-zero, or while this
     * item already has a note, so an existing note stays editable after the limit is reached;
     * otherwise it is shown disabled. Example: remaining 0 with a saved note gives SHOW_ENABLED,
     * and remaining 0 with no note gives SHOW_DISABLED.
     */
    @Suppress("CyclomaticComplexMethod", "UnsafeCallOnNullableType")
    private fun getNotesState(
        supportsItemLevelNotes: Boolean,
        remainingNotes: Int?,
        isSellaFenEnabled: Boolean,
        customerNotes: String?
    ): VisibilityState {
        return when {
            isSellaFenEnabled &&
                supportsItemLevelNotes &&
                (remainingNotes == null || remainingNotes != 0)
            -> VisibilityState.SHOW_ENABLED

            isSellaFenEnabled &&
                supportsItemLevelNotes &&
                customerNotes.isNullOrEmpty().not()
            -> VisibilityState.SHOW_ENABLED

            isSellaFenEnabled && supportsItemLevelNotes ->
                VisibilityState.SHOW_DISABLED

            else -> VisibilityState.HIDE
        }
    }

    // Plain basket items are matched first, deals only when no item matches.
    private fun findBasketItem(
        basket: Basket?,
        basketProductIds: List<String>
    ): BasketItem? {
        if (basket == null) return null
        val item = findBasketItemInItems(basket, basketProductIds)
        return item ?: findBasketItemInDeals(basket, basketProductIds)
    }

    /**
     * Matches a deal whose product id list equals the given one in both content and order, and
     * wraps it as a BasketItem with no modifier groups; when several deals match, the first wins.
     */
    private fun findBasketItemInDeals(
        basket: Basket,
        basketProductIds: List<String>
    ): BasketItem? = basket.summary.deals.filter { it.basketProductIds == basketProductIds }
        .map { BasketItem(it.productId, it.quantity, it.basketProductIds, emptyList(), it.dealGroups, it.customerNotes) }
        .firstOrNull()

    /**
     * Same match rule for plain products, wrapped with an empty deal group list so later deal
     * lookups find nothing for a plain product.
     */
    private fun findBasketItemInItems(
        basket: Basket,
        basketProductIds: List<String>
    ): BasketItem? = basket.summary.products.filter { it.basketProductIds == basketProductIds }
        .map { BasketItem(it.productId, it.quantity, it.basketProductIds, it.modifierGroups, emptyList(), it.customerNotes) }
        .firstOrNull()

    /**
     * Zero or negative prices, and prices at or above the item price, are ignored; if none remain,
     * the item price itself is returned. For example, an item at 5.0 with variations at 5.0 and
     * 6.0 returns 5.0.
     */
    private fun getLowestVariationPrice(
        itemPrice: Double,
        variations: List<DomainVariation>
    ): Double {
        return variations.filter { it.price > 0 && it.price < itemPrice }.minByOrNull { it.price }?.price ?: itemPrice
    }

    /**
     * Searches the variations of every item for variationId and reports whether the first match
     * has no modifier groups. Throws IllegalArgumentException when no variation has that id, and
     * the exception propagates out of mapMenuItem.
     */
    @Suppress("UnsafeCallOnNullableType")
    private fun hasNoModifiers(
        variationId: String,
        domainItems: List<MenuItem2>
    ): Boolean {
        return domainItems.flatMap { it.variations }.filter { it.id == variationId }
            .map { variation -> variation.modifierGroups.isEmpty() }
            .firstOrNull() ?: throw IllegalArgumentException(
            "Variation not found $variationId"
        )
    }

    /**
     * True only when the deal group offers exactly one variation and that variation has no
     * modifier groups. The lookup can throw, as described for hasNoModifiers.
     */
    private fun hasSingleVariationWithoutModifiers(
        dealGroup: DomainDealGroup,
        domainItems: List<MenuItem2>
    ): Boolean {
        return dealGroup.dealVariations.size == 1 && hasNoModifiers(dealGroup.dealVariations[0].id, domainItems)
    }

    /**
     * A single-variation group takes its count from resolveChoiceCount, using the group's
     * minChoices and whether that variation is offline. Otherwise the count is the sum of
     * quantities in the basket's matching deal group, so variations at 1 and 2 give 3. It is 0
     * when there is no basket entry or no matching group.
     */
    private fun getDealGroupQuantity(
        dealGroup: DomainDealGroup,
        basketItem: BasketItem?,
        menuOverride: MenuOverride?
    ): Int {
        if (dealGroup.dealVariations.size == 1) {
            return resolveChoiceCount(
                isAutoSelectedOffline = isVariationOverridden(dealGroup.dealVariations[0].id, menuOverride),
                defaultChoices = dealGroup.minChoices
            )
        } else if (basketItem == null) {
            return 0
        }
        return basketItem.dealGroups.filter { it.dealGroupId == dealGroup.id }.map { it.variations.sumOf { it.quantity } }.firstOrNull() ?: 0
    }

    /**
     * Maps deal groups in menu order; an item with no deal groups gives an empty list.
     */
    protected fun mapDealGroupsList(
        dealGroups: List<DomainDealGroup>,
        domainItems: List<MenuItem2>,
        basketItem: BasketItem?,
        menuOverride: MenuOverride?
    ): List<DealGroup> {
        return dealGroups.map { mapDealGroup(it, domainItems, basketItem, menuOverride) }
    }

    /**
     * isOpen always starts false, and isAutoSelected follows hasSingleVariationWithoutModifiers
     * for the whole group.
     */
    private fun mapDealGroup(
        dealGroup: DomainDealGroup,
        domainItems: List<MenuItem2>,
        basketItem: BasketItem?,
        menuOverride: MenuOverride?
    ): DealGroup {
        return DealGroup(
            id = dealGroup.id,
            name = dealGroup.name,
            quantity = dealGroup.minChoices,
            minChoices = getDealGroupQuantity(dealGroup, basketItem, menuOverride),
            isAutoSelected = hasSingleVariationWithoutModifiers(dealGroup, domainItems),
            isOpen = false,
            variations = mapDealVariations(dealGroup, domainItems, basketItem, menuOverride)
        )
    }

    /**
     * Deal variations whose id matches no variation in domainItems are logged and dropped, so the
     * result can be shorter than dealGroup.dealVariations.
     */
    private fun mapDealVariations(
        dealGroup: DomainDealGroup,
        domainItems: List<MenuItem2>,
        basketItem: BasketItem?,
        menuOverride: MenuOverride?
    ): List<DealVariation2> {
        val dealVariations = mutableListOf<DealVariation2>()
        dealGroup.dealVariations.forEach { dealVariation ->
            mapDealVariation(dealVariation, dealGroup, domainItems, basketItem, menuOverride)?.let {
                dealVariations.add(it)
            }
        }
        return dealVariations
    }

    @Suppress("UnsafeCallOnNullableType")
    private fun mapDealVariation(
        dealVariation: DomainDealVariation,
        dealGroup: DomainDealGroup,
        domainItems: List<MenuItem2>,
        basketItem: BasketItem?,
        menuOverride: MenuOverride?
    ): DealVariation2? {
        // When no variation of any item has this id, this logs and returns null; the return inside
        // run exits mapDealVariation itself, not only the block.
        val variation = domainItems.flatMap { it.variations }.filter { it.id == dealVariation.id }.firstOrNull()
            ?: run {
                menuLogger.log("Deal variation not found ${dealVariation.id}")
                return null
            }

        // The override flag comes only from the override's variation id set. isOffline below also
        // marks the variation offline when the deal variation reports itself unavailable.
        val isOverridden = isVariationOverridden(dealVariation.id, menuOverride)
        // The menu item is looked up by the id of the variation.
        val item = domainItems.firstOrNull { it.id == variation.id }
        // Name, subtitle, price and choice limits come from the deal variation. Modifier groups
        // come from the resolved menu variation and are tagged with the deal group id, so basket
        // lookups search inside this deal group. Images and labels are empty when no item matches.
        return DealVariation2(
            id = variation.id,
            dealGroupId = dealGroup.id,
            name = dealVariation.name,
            subtitle = dealVariation.description.orEmpty(),
            price = dealVariation.price,
            maxChoices = dealVariation.maxChoices,
            minChoices = dealVariation.minChoices,
            quantity = getDealVariationQuantity(dealVariation.id, dealGroup, basketItem, isOverridden),
            needsVariationSelection = needsVariationSelection(dealGroup, variation, isOverridden),
            isOffline = isOverridden || !dealVariation.isAvailable,
            modifierGroups = mapModifierGroups(variation, basketItem, menuOverride, dealGroup.id),
            caloriesAndServings = createServingInfo(dealVariation.energy.display, dealVariation.servings.display),
            initialProductInformation = dealVariation.initialProductInformation,
            images = item?.images?.map { Image(it.url, 0, 0, it.provider) } ?: emptyList(),
            hasDishImage = item?.images?.any { it.provider == "Cloudinary" || it.provider == "Cloudinaryv2" } == true,
            labels = item?.let { mapLabels(it.labels) } ?: emptyList()
        )
    }

    /**
     * Works like getDealGroupQuantity but for one variation. In a multi-variation group it reads
     * the quantity of this variationId from the first matching basket deal group, giving 0 when
     * the basket entry, the group or the variation is missing.
     */
    @Suppress("UnsafeCallOnNullableType")
    private fun getDealVariationQuantity(
        variationId: String,
        dealGroup: DomainDealGroup,
        basketItem: BasketItem?,
        isOffline: Boolean
    ): Int {
        if (dealGroup.dealVariations.size == 1) {
            return resolveChoiceCount(isOffline, dealGroup.minChoices)
        } else if (basketItem == null) {
            return 0
        }
        return basketItem.dealGroups.filter { it.dealGroupId == dealGroup.id }.map { it.variations.firstOrNull { it.variationId == variationId }?.quantity }.firstOrNull() ?: 0
    }

    private fun needsVariationSelection(dealGroup: DomainDealGroup, variation: DomainVariation, isOffline: Boolean): Boolean {
        return dealGroup.dealVariations.size > 1 || variation.modifierGroups.isEmpty() || isOffline
    }

    /**
     * Used for variations, deal variations and modifiers. Both boolean flags are passed as false
     * and availability as NONE, unlike mapItemSummary, which copies the item's own disabled,
     * hidden and availability values.
     */
    protected fun createServingInfo(energyDisplay: String, servingsDisplay: String) =
        CaloriesAndServings(energyDisplay, servingsDisplay, false, false, AvailabilityStatus.NONE)

    protected fun mapItemSummary(item: MenuItem2) =
        CaloriesAndServings(item.energyDisplay, item.servingsDisplay, item.isDisabled, item.isHidden, item.availability)

    /**
     * Maps each modifier group of the variation. dealGroupId is null for an item's own variations
     * and set for variations inside a deal, which changes where findModifierBasketGroup looks.
     */
    @Suppress("UnsafeCallOnNullableType")
    protected fun mapModifierGroups(
        variation: DomainVariation,
        basketItem: BasketItem?,
        menuOverride: MenuOverride?,
        dealGroupId: String? = null
    ): List<DisplayModifierGroup> {
        return variation.modifierGroups.map { mapModifierGroup(it, basketItem, variation.id, menuOverride, dealGroupId) }
    }

    /**
     * Both auto-selection flags are passed down, so the group quantity and each modifier quantity
     * are derived the same way.
     */
    @Suppress("UnsafeCallOnNullableType")
    private fun mapModifierGroup(
        modifierGroup: DomainModifierGroup,
        basketItem: BasketItem?,
        variationId: String,
        menuOverride: MenuOverride?,
        dealGroupId: String?
    ): DisplayModifierGroup {
        val basketModifierGroup = findModifierBasketGroup(basketItem, modifierGroup, variationId, dealGroupId)
        // One modifier with minChoices 1 is auto-selected. One modifier with minChoices 0 is not,
        // so its quantity comes from the basket.
        val isAutoSelected = modifierGroup.modifiers.size == 1 && modifierGroup.minChoices > 0
        // modifiers[0] is read only when isAutoSelected is true, and that guarantees exactly one
        // modifier; the result is true when that single modifier is in the override's modifier
        // set.
        val isAutoSelectedOffline = isAutoSelected && isModifierOverridden(modifierGroup.modifiers[0].id, menuOverride)

        return DisplayModifierGroup(
            modifierGroup.id,
            modifierGroup.name,
            modifierGroup.minChoices,
            modifierGroup.maxChoices,
            getModifierGroupQuantity(
                isAutoSelected = isAutoSelected,
                isAutoSelectedOffline = isAutoSelectedOffline,
                groupMinChoices = modifierGroup.minChoices,
                basketModifierGroup = basketModifierGroup
            ),
            modifiers = mapModifiers(modifierGroup.id, modifierGroup.modifiers, modifierGroup.minChoices, basketModifierGroup, menuOverride, dealGroupId, isAutoSelected, isAutoSelectedOffline),
            isAutoSelected = isAutoSelected,
        )
    }

    /**
     * For groups that are not auto-selected, this is the total of all modifier quantities in the
     * basket group, so 2 and 1 give 3. It is 0 when the basket group or its modifier list is
     * missing.
     */
    private fun getModifierGroupQuantity(
        isAutoSelected: Boolean,
        isAutoSelectedOffline: Boolean,
        groupMinChoices: Int,
        basketModifierGroup: BasketModifierGroup?
    ): Int {
        return if (isAutoSelected) {
            resolveChoiceCount(isAutoSelectedOffline, groupMinChoices)
        } else {
            basketModifierGroup?.modifiers?.sumOf { it.quantity } ?: 0
        }
    }

    private fun mapModifiers(
        groupId: String,
        modifiers: List<DomainModifier>,
        groupMinChoices: Int,
        basketModifierGroup: BasketModifierGroup?,
        menuOverride: MenuOverride?,
        dealGroupId: String?,
        isAutoSelected: Boolean,
        isAutoSelectedOffline: Boolean,
    ): List<DisplayModifier> {
        return modifiers.map {
            mapModifier(it, groupId, groupMinChoices, basketModifierGroup, menuOverride, dealGroupId, isAutoSelected, isAutoSelectedOffline)
        }
    }

    /**
     * isOffline checks the override for this modifier's own id, independent of the group's
     * auto-selection.
     */
    private fun mapModifier(
        modifier: DomainModifier,
        groupId: String,
        groupMinChoices: Int,
        basketModifierGroup: BasketModifierGroup?,
        menuOverride: MenuOverride?,
        dealGroupId: String?,
        isAutoSelected: Boolean,
        isAutoSelectedOffline: Boolean,
    ): DisplayModifier {
        val quantity = findModifierQuantity(
            modifierId = modifier.id,
            basketModifierGroup = basketModifierGroup,
            isAutoSelected = isAutoSelected,
            isAutoSelectedOffline = isAutoSelectedOffline,
            groupMinChoices = groupMinChoices
        )

        return DisplayModifier(
            id = modifier.id,
            groupId = groupId,
            dealGroupId = dealGroupId,
            name = modifier.name,
            isOffline = isModifierOverridden(modifier.id, menuOverride),
            minChoices = modifier.minChoices,
            maxChoices = modifier.maxChoices,
            quantity = quantity,
            additionalPrice = modifier.additionalPrice,
            caloriesAndServings = createServingInfo(modifier.energy.display, modifier.servings.display),
            initialProductInformation = modifier.initialProductInformation,
            requiresConsent = modifier.requiresConsent
        )
    }

    /**
     * Auto-selected groups ignore the basket entirely. Otherwise this returns the modifier's
     * quantity in the basket group, or 0 when the group, its list or this modifier is absent.
     */
    private fun findModifierQuantity(
        modifierId: String,
        basketModifierGroup: BasketModifierGroup?,
        isAutoSelected: Boolean,
        isAutoSelectedOffline: Boolean,
        groupMinChoices: Int
    ): Int {
        if (isAutoSelected) {
            return resolveChoiceCount(isAutoSelectedOffline, groupMinChoices)
        }
        basketModifierGroup?.let {
            return it.modifiers?.firstOrNull { it.id == modifierId }?.quantity ?: 0
        }
        return 0
    }

    /**
     * A null override, a null offline list or a null id set all count as not offline.
     */
    private fun isModifierOverridden(modifierId: String, menuOverride: MenuOverride?) =
        menuOverride?.offlineItems?.modifierIds?.contains(modifierId) ?: false

    /**
     * A variation is selected when the basket entry's id equals the variation id or the caller
     * chose it. With no basket entry and no selection id, nothing is selected.
     */
    protected fun isVariationSelected(variationId: String, basketItem: BasketItem?, selectedVariationId: String?) =
        basketItem?.id == variationId || selectedVariationId == variationId

    /**
     * Same rule as isModifierOverridden, but checked against the variation id set.
     */
    protected fun isVariationOverridden(variationId: String, menuOverride: MenuOverride?) =
        menuOverride?.offlineItems?.variationIds?.contains(variationId) ?: false

    // Looks in the item's own modifier groups first, then in the matching variation of the deal group.
    @Suppress("UnsafeCallOnNullableType")
    private fun findModifierBasketGroup(
        basketItem: BasketItem?,
        modifierGroup: DomainModifierGroup,
        variationId: String,
        dealGroupId: String?
    ): BasketModifierGroup? {
        // A match in the item's own groups wins. Otherwise the search covers basket deal groups
        // whose dealGroupId equals the given one, where null matches null. It returns the lookup
        // from the first such variation with this variationId, even when that lookup is null, and
        // does not try later variations.
        return basketItem?.modifierGroups?.firstOrNull { it.id == modifierGroup.id }
            ?: basketItem?.dealGroups?.filter { it.dealGroupId == dealGroupId }?.flatMap { it.variations }?.filter { it.variationId == variationId }
                ?.map { it.modifierGroups?.firstOrNull { it.id == modifierGroup.id } }?.firstOrNull()
    }

    /**
     * Empty when the item is not in the basket.
     */
    private fun getBasketModifierIds(basketItem: BasketItem?): List<String> = basketItem?.basketProductIds ?: emptyList()
}
