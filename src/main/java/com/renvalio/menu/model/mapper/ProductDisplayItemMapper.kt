/*
 * Turns one selector item and its offers into the ordered list of DisplayItem rows for the item
 * screen. getDisplayItems chooses one of three paths: items that can open product details go to
 * ProductDetailsMapper, complex items get the full list, and all others get only a header and an
 * optional notes row. The full list runs in a fixed order: headers, customizations, variation
 * picker and variation rows, modifier groups, deal groups, customer notes, then an optional
 * missing-item reminder. The isFreeOnly flag is passed down to every price step, where it turns
 * negative modifier prices into zero. Each call builds fresh lists, and row ids come either from
 * fixed StableIdKey values or from hashes of id strings.
 */
package com.renvalio.menu.model.mapper

import app.basket.CaloriesAndServings
import app.basket.DealGroup
import app.basket.DealGroupRules
import app.basket.DealVariation2
import app.basket.DisplayItem
import app.basket.DisplayItemSelectorItem
import app.basket.DisplayItemSelectorOffers
import app.basket.DisplayItemSelectorVariation
import app.basket.DisplayModifier
import app.basket.DisplayModifierGroup
import app.basket.VisibilityState
import app.basket.canOpenProductDetails
import basket.isBlocked
import basket.isFreeOnly
import basket.isVisible
import basket.onCaller
import customization.CustomizationCard
import selection.FreeItemEligibility
import selection.FreeItemInfo
import app.product.InitialProductInformation

/**
 * Holds no mutable state; isQualifiedResolver decides whether the reminder row is added, and the
 * details mapper handles the whole details path.
 */
internal class ProductDisplayItemMapper(
    private val isQualifiedResolver: ItemSelectionResolver,
    private val displayProductDetailsItemSelectorMapper: ProductDetailsMapper
) {

    fun getDisplayItems(
        item: DisplayItemSelectorItem,
        displayItemOffers: DisplayItemSelectorOffers
    ): List<DisplayItem> = when {
        // The order of the branches matters: an item that can open product details goes to the
        // details mapper even if it is also complex.
        item.canOpenProductDetails() -> {
            displayProductDetailsItemSelectorMapper.mapProductDetails(
                route = createDefaultListener(),
                item = item,
                displayItemOffers = displayItemOffers
            )
        }

        item.isComplex -> {
            buildFullItemList(item, displayItemOffers)
        }

        else -> {
            buildStandardItems(item, displayItemOffers)
        }
    }

    /**
     * Makes a new memberless MenuMapperMarker object on each call, which is passed on as the
     * route.
     */
    private fun createDefaultListener() = object : MenuMapperMarker {}

    /**
     * Builds the complete list of UI items for the full menu item screen.
     */
    private fun buildFullItemList(
        item: DisplayItemSelectorItem,
        displayItemOffers: DisplayItemSelectorOffers
    ): List<DisplayItem> {
        val items = mutableListOf<DisplayItem>()

        // The free branch adds a free-item header and, when eligible, a header for a single free
        // item; the standard branch adds the normal item header.
        item.itemSelectorCaller.onCaller(
            onFreeCall = { result ->
                items.add(createFreeItemHeader(result.freeItemInfo))
                items.addFreeItemHeaderIfEligible(item.restaurantId, result.freeItemInfo)
            },
            onStandardCall = {
                items.add(
                    createItemHeader(item, displayItemOffers)
                )
            }
        )

        if (item.productCustomizationsUiModel.isNotEmpty()) {
            items.add(createCustomizationsItem(item.productCustomizationsUiModel))
        }

        // This is null when no variation is selected, and createVariationSelection then reports
        // zero selected and the requirement not met.
        val selectedVariation = findSelectedVariation(item.variations)
        val shouldShowVariationSection = shouldShowVariationSection(item)
        // Computed once and passed to every row that has a price, so all prices in one list follow
        // the same rule.
        val shouldUseDiscountedFreePrices = item.itemSelectorCaller.isFreeOnly
        if (shouldShowVariationSection) {
            items.add(
                createVariationSelection(selectedVariation, item.hasVariationError, shouldUseDiscountedFreePrices)
            )
            items.addAll(
                createVariationItems(item.variations, item.hasVariationError, shouldUseDiscountedFreePrices)
            )
            // With a variation section shown, modifier and deal rows appear only if some variation
            // is visible; otherwise the section holds just the picker and the variation rows.
            if (item.variations.any { variation -> variation.isVisible }) {
                items.addAll(buildModifierGroupItems(item.variations, shouldUseDiscountedFreePrices))
                items.addAll(buildDealGroupItems(item, shouldUseDiscountedFreePrices))
            }
        } else {
            // Both builders read the selected variation or else the first one, so this path needs
            // a non-empty variation list.
            items.addAll(buildModifierGroupItems(item.variations, shouldUseDiscountedFreePrices))
            items.addAll(buildDealGroupItems(item, shouldUseDiscountedFreePrices))
        }

        if (item.showCustomerNotes == VisibilityState.SHOW_ENABLED) {
            items.add(createCustomerNotesItem(item))
        }

        // The reminder is added last, and only when the item is incomplete and more than one
        // selectable row exists. For example, a single modifier group with no variation picker
        // counts as 1, so no reminder is added.
        if (!isQualifiedResolver.isComplete(item) &&
            items.hasMultipleSelectableItems()
        ) {
            items.add(createMissingItemReminder())
        }

        return items
    }

    private fun createMissingItemReminder(): DisplayItem.MissingItemReminderItem =
        DisplayItem.MissingItemReminderItem(id = StableIdKey.MissingItemReminder.stableId)

    /**
     * Deal group headers also count, since createDealGroupItem builds a VariationSelectionItem as
     * well.
     */
    private fun List<DisplayItem>.hasMultipleSelectableItems(): Boolean =
        count { isSelectable(it) } > 1

    private fun isSelectable(item: DisplayItem): Boolean =
        item is DisplayItem.VariationSelectionItem || item is DisplayItem.ModifierGroupItem

    /**
     * Builds a simpler list of UI items for a standard product.
     */
    private fun buildStandardItems(
        item: DisplayItemSelectorItem,
        displayItemOffers: DisplayItemSelectorOffers
    ): List<DisplayItem> {
        // Unlike the full list, this has no customization, variation, modifier, deal or reminder
        // rows.
        val items = mutableListOf<DisplayItem>()
        item.itemSelectorCaller.onCaller(
            onFreeCall = { result ->
                items.add(createFreeItemHeader(result.freeItemInfo))
                items.addFreeItemHeaderIfEligible(item.restaurantId, result.freeItemInfo)
            },
            onStandardCall = {
                items.add(createItemHeader(item, displayItemOffers))
            }
        )

        if (item.showCustomerNotes == VisibilityState.SHOW_ENABLED) {
            items.add(createCustomerNotesItem(item))
        }

        return items
    }

    private fun MutableList<DisplayItem>.addFreeItemHeaderIfEligible(
        restaurantId: String,
        domainFreeItem: FreeItemInfo
    ) {
        if (FreeItemEligibility.isEligible(domainFreeItem)) {
            // Only the first free item gets its own header row; any further items are not shown
            // here.
            this += createSingleFreeItemHeader(domainFreeItem.items.first(), restaurantId)
        }
    }

    private fun findSelectedVariation(variations: List<DisplayItemSelectorVariation>): DisplayItemSelectorVariation? =
        variations.find { it.isSelected }

    /**
     * A blocked caller hides the section even when displayable variations exist, which sends the
     * full list down the plain modifier and deal path.
     */
    private fun shouldShowVariationSection(item: DisplayItemSelectorItem): Boolean =
        item.variations.any { it.isDisplayable } && !item.itemSelectorCaller.isBlocked

    private fun buildModifierGroupItems(
        variations: List<DisplayItemSelectorVariation>,
        shouldUseDiscountedFreePrices: Boolean,
        parentDealGroupId: String? = null,
        dealSurtitle: String = ""
    ): List<DisplayItem> {
        // Falls back to the first variation when none is selected; an empty list throws here.
        val selectedVariation = variations.find { it.isSelected } ?: variations[0]
        val items = mutableListOf<DisplayItem>()

        selectedVariation.modifierGroups.forEach { group ->
            items.add(
                createModifierGroupItem(
                    group,
                    dealSurtitle,
                    shouldUseDiscountedFreePrices,
                    CaloriesAndServings(),
                    null,
                    parentDealGroupId
                )
            )
            // Each group header is followed directly by its modifier rows, so the rows stay
            // grouped under their header.
            items.addAll(createModifierItems(group, group.modifiers, shouldUseDiscountedFreePrices, parentDealGroupId, ))
        }

        return items
    }

    private fun buildDealGroupItems(
        item: DisplayItemSelectorItem,
        shouldUseDiscountedFreePrices: Boolean,
    ): List<DisplayItem> {
        val selectedVariation = item.variations.firstOrNull { it.isSelected }
            ?: item.variations[0]
        val dealGroups = selectedVariation.dealGroups
        val items = mutableListOf<DisplayItem>()
        // Carried across loop passes: a surtitle set by one repeatable group is used by the groups
        // after it that have no surtitle of their own.
        var dealSurtitle = ""

        dealGroups.forEach { group ->
            if (group.variations.any { it.isSelected() }) {
                items.add(createDealGroupItem(group, shouldUseDiscountedFreePrices))
                items.addAll(createDealItemsForGroup(group, item.restaurantId))
                // Repeatable groups let the loop go on; the first non-repeatable group with a
                // selection returns at once, so its modifier rows and every later group are left
                // out.
                if (DealGroupRules.isRepeatable(group)) {
                    if (group.requiredQuantity == 1) {
                        // Takes the surtitle of the first variation with a positive quantity;
                        // first throws if none has one.
                        dealSurtitle = group.variations.first { it.quantity > 0 }.surtitle
                    }
                } else {
                    return items
                }
            }
            // A group with exactly one variation and a non-blank surtitle uses that surtitle;
            // otherwise it uses the carried value. For example, a group with two variations uses
            // dealSurtitle, which is "" until a repeatable single-choice group sets it.
            val surtitle = if (group.variations.size != 1 ||
                group.variations[0].surtitle.trim().isEmpty()
            ) dealSurtitle else group.variations[0].surtitle
            // Runs for every group the loop reaches, including groups with no selection, whose
            // first variation then provides the modifier rows.
            items += buildDealVariationItems(group.variations, group.id, surtitle, shouldUseDiscountedFreePrices)
        }

        return items
    }

    private fun buildDealVariationItems(
        variations: List<DealVariation2>,
        dealGroupId: String,
        dealSurtitle: String,
        shouldUseDiscountedFreePrices: Boolean,
    ): List<DisplayItem> {
        // Here a variation counts as chosen by a positive quantity, not by isSelected, and the
        // first variation is the fallback.
        val selectedVariation = variations.firstOrNull { it.quantity > 0 } ?: variations[0]
        val items = mutableListOf<DisplayItem>()

        selectedVariation.modifierGroups.forEach { group ->
            items.add(
                createModifierGroupItem(
                    group,
                    dealSurtitle,
                    shouldUseDiscountedFreePrices,
                    selectedVariation.getCaloriesAndServings(),
                    selectedVariation.getProductInfo(),
                    dealGroupId
                )
            )
            items.addAll(createModifierItems(group, group.modifiers, shouldUseDiscountedFreePrices, dealGroupId))
        }

        return items
    }

    /**
     * A selected variation gives the group row empty calories; an unselected one gives its own
     * values.
     */
    private fun DealVariation2.getCaloriesAndServings(): CaloriesAndServings =
        if (isSelected()) {
            CaloriesAndServings()
        } else {
            caloriesAndServings
        }

    /**
     * As with calories, a selected variation passes no product information and an unselected one
     * passes its own.
     */
    private fun DealVariation2.getProductInfo(): InitialProductInformation? = if (isSelected()) {
        null
    } else {
        initialProductInformation
    }

    private fun createModifierItems(
        group: DisplayModifierGroup,
        modifiers: List<DisplayModifier>,
        shouldUseDiscountedFreePrices: Boolean,
        dealGroupId: String?,
    ): List<DisplayItem.ModifierItem> {
        // The stable id hashes the modifier id, its groupId and dealGroupId joined by spaces. For
        // ids "m1" and "g1" outside a deal, this is the hash of "m1 g1 null". isLastInGroup is
        // true only on the final modifier of a group that has an error.
        return modifiers.mapIndexed { index, modifier ->
            DisplayItem.ModifierItem(
                id = modifier.id,
                groupId = group.id,
                dealGroupId = dealGroupId,
                name = modifier.name,
                additionalPrice = modifier.getEffectiveAdditionalPrice(shouldUseDiscountedFreePrices),
                minChoices = modifier.minChoices,
                maxChoices = modifier.maxChoices,
                quantity = modifier.quantity,
                hasOnlyOptionalGroups = group.isGroupEmpty(),
                hasAutoselectedGroups = group.isAutoSelected,
                singleRequiredModifier = group.isSingleRequiredSelection(),
                isOfflineModifier = modifier.isOffline,
                isGroupFull = group.isGroupFull(),
                isSingleSelectionGroup = group.isSingleSelectionGroup(),
                isLastInGroup = index == modifiers.lastIndex && group.hasError,
                caloriesAndServings = modifier.caloriesAndServings,
                initialProductInformation = modifier.initialProductInformation,
                stableId = (modifier.id + " ${modifier.groupId}" + " $dealGroupId").hashCode().toLong()
            )
        }
    }

    /**
     * True when the group needs no choice, meaning the group is optional.
     */
    private fun DisplayModifierGroup.isGroupEmpty() = minChoices == 0

    private fun DisplayModifierGroup.isSingleRequiredSelection() =
        maxChoices == 1 && minChoices == 1

    /**
     * Counts quantities, not distinct modifiers. With maxChoices 3, quantities 1 and 2 make the
     * group full.
     */
    private fun DisplayModifierGroup.isGroupFull() = selectedCount() == maxChoices

    private fun DisplayModifierGroup.isSingleSelectionGroup() = maxChoices == 1

    private fun DisplayModifier.getEffectiveAdditionalPrice(
        shouldUseDiscountedFreePrices: Boolean,
    ): Double {
        // Only negative prices are zeroed, and only for free-only callers. For example, -1.5
        // becomes 0.0, while 2.0 stays 2.0.
        val ignorePrice = shouldUseDiscountedFreePrices && additionalPrice < 0
        return when {
            ignorePrice -> 0.0
            else -> additionalPrice
        }
    }

    /**
     * The stable id is the hash of the group id plus " " and dealGroupId. Outside a deal, the null
     * id makes it, for example, the hash of "g1 null", so the same group under different deals
     * gets different ids.
     */
    private fun createModifierGroupItem(
        modifierGroup: DisplayModifierGroup,
        surtitle: String,
        shouldUseDiscountedFreePrices: Boolean,
        caloriesAndServings: CaloriesAndServings,
        initialProductInformation: InitialProductInformation?,
        dealGroupId: String?
    ): DisplayItem.ModifierGroupItem = DisplayItem.ModifierGroupItem(
        id = modifierGroup.id,
        surtitle = surtitle,
        name = modifierGroup.name,
        price = calculateModifierTotal(modifierGroup.modifiers, shouldUseDiscountedFreePrices),
        minChoices = modifierGroup.minChoices,
        maxChoices = modifierGroup.maxChoices,
        currentChoices = modifierGroup.selectedCount(),
        isRequirementMet = modifierGroup.isGroupSatisfied(),
        isAutoSelect = modifierGroup.isAutoSelected,
        hasError = modifierGroup.hasError,
        caloriesAndServings = caloriesAndServings,
        initialProductInformation = initialProductInformation,
        stableId = (modifierGroup.id + " $dealGroupId").hashCode().toLong()
    )

    /**
     * Over-selection also counts as met here, unlike DealGroup.isRequirementMet, which needs an
     * exact match.
     */
    private fun DisplayModifierGroup.isGroupSatisfied(): Boolean =
        selectedCount() >= minChoices

    private fun DisplayModifierGroup.selectedCount(): Int =
        modifiers.sumOf { it.quantity }

    /**
     * Uses the same zeroing rule as getEffectiveAdditionalPrice, multiplied by quantity. Take
     * quantities 2 at 0.5, 0 at 1.0 and 1 at -1.0: free-only gives 1.0, and otherwise the total is
     * 0.0.
     */
    private fun calculateModifierTotal(
        modifiers: List<DisplayModifier>,
        shouldUseDiscountedFreePrices: Boolean,
    ): Double = modifiers
        .filter { it.quantity > 0 }
        .sumOf { modifier ->
            val effectivePrice = if (shouldUseDiscountedFreePrices && modifier.additionalPrice < 0) {
                0.0
            } else {
                modifier.additionalPrice
            }
            effectivePrice * modifier.quantity
        }

    /**
     * The group is shown with the same row type as the variation picker. Its id is the hash of the
     * group id, its waiting state comes from isOpen, and its error flag comes from
     * hasFollowingGroup.
     */
    private fun createDealGroupItem(
        dealGroup: DealGroup,
        shouldUseDiscountedFreePrices: Boolean
    ): DisplayItem.VariationSelectionItem = DisplayItem.VariationSelectionItem(
        title = dealGroup.name,
        basePrice = calculateDealGroupPrice(dealGroup),
        minChoices = dealGroup.requiredQuantity,
        selectedQuantity = dealGroup.selectedQuantity,
        isRequirementMet = dealGroup.isRequirementMet(),
        isWaitingForRequirements = dealGroup.isOpen,
        hasError = dealGroup.hasFollowingGroup,
        shouldUseDiscountedFreePrices = shouldUseDiscountedFreePrices,
        id = dealGroup.id.hashCode().toLong()
    )

    /**
     * Needs an exact match: selecting more than requiredQuantity does not count as met.
     */
    private fun DealGroup.isRequirementMet(): Boolean {
        return variations.sumOf { it.quantity } == requiredQuantity
    }

    private fun calculateDealGroupPrice(dealGroup: DealGroup): Double {
        // The total is the sum of quantity times price. Variations with quantity 1 at 2.5 and
        // quantity 2 at 1.0 give 4.5, and with nothing selected the total is 0.
        val total = dealGroup.variations.sumOf { it.quantity * it.price }
        if (total > 0) {
            dealGroup.variations[0].price
        }
        return total
    }

    private fun createDealItemsForGroup(
        dealGroup: DealGroup,
        restaurantId: String,
    ): List<DisplayItem.DealVariationItem> {
        // isLastItem marks only the final variation, and only when the group has a following
        // group. The stable id hashes the variation id and name joined by a space.
        return dealGroup.variations.mapIndexed { index, variation ->
            DisplayItem.DealVariationItem(
                id = variation.id,
                name = variation.name,
                surtitle = variation.surtitle,
                subtitle = variation.subtitle,
                additionalPrice = variation.price,
                minChoices = variation.minChoices,
                maxChoices = variation.maxChoices,
                currentChoices = variation.quantity,
                isGroupOpen = dealGroup.isOpen,
                isAvailable = variation.isAvailable,
                isSingleSelectionGroup = dealGroup.requiredQuantity == 1,
                isGroupFull = dealGroup.hasCompleteMultiSelection(),
                isLastItem = index == dealGroup.variations.size - 1 && dealGroup.hasFollowingGroup,
                caloriesAndServings = variation.caloriesAndServings,
                initialProductInformation = variation.initialProductInformation,
                restaurantId = restaurantId,
                images = variation.images,
                labels = variation.labels,
                isSelectable = variation.isSelectable,
                stableId = (variation.id + " ${variation.name}").hashCode().toLong()
            )
        }
    }

    /**
     * Only groups that require more than one choice can be full; a single-choice group always
     * gives false.
     */
    private fun DealGroup.hasCompleteMultiSelection(): Boolean =
        requiredQuantity > 1 &&
            variations.sumOf { it.quantity } == requiredQuantity

    /**
     * The header's notes flag is for non-complex items only, since complex items add a separate
     * notes row. groupSummary text is kept only when isDismissible is false, so a missing or
     * dismissible summary gives null.
     */
    private fun createItemHeader(
        item: DisplayItemSelectorItem,
        displayItemOffers: DisplayItemSelectorOffers
    ) = DisplayItem.ItemHeaderItem(
        id = item.itemId,
        offer = displayItemOffers,
        title = item.name,
        description = item.description,
        labels = item.labels,
        price = item.price,
        priceBeforeDiscount = item.priceBeforeDiscount,
        isStartingPrice = item.hasVariablePrice,
        hasMultipleVariations = item.variations.size > 1,
        restaurantId = item.restaurantId,
        images = item.images,
        isComplex = item.isComplex,
        caloriesAndServings = item.caloriesAndServings,
        initialProductInformation = item.initialProductInformation,
        offerMessage = item.offerMessage,
        showCustomerNotes = !item.isComplex && item.showCustomerNotes != VisibilityState.HIDE,
        groupSummary = item.groupSummary?.text
            .takeIf { item.groupSummary?.isDismissible == false },
        showProductCustomization = item.isComplex && item.productCustomizationsUiModel.isNotEmpty(),
        stableId = StableIdKey.Header.stableId
    )

    private fun createFreeItemHeader(item: FreeItemInfo) =
        DisplayItem.FreeItemHeaderItem(
            title = item.title,
            description = item.description,
            id = StableIdKey.FreeItemHeader.stableId
        )

    private fun createSingleFreeItemHeader(
        item: FreeItemInfo.FreeItemDetails,
        restaurantId: String
    ): DisplayItem.SingleFreeItemHeaderItem = DisplayItem.SingleFreeItemHeaderItem(
        title = item.name,
        price = item.price,
        restaurantId = restaurantId,
        quantity = item.quantity,
        id = item.id,
        description = item.description,
        stableId = StableIdKey.SingleFreeItemHeader.stableId
    )

    private fun createCustomerNotesItem(item: DisplayItemSelectorItem): DisplayItem.CustomerNotesItem {
        // Uses the first basket product id and falls back to the item id when that list is empty;
        // offerId is always the item id.
        val productId = item.basketProductIds.firstOrNull() ?: item.itemId
        return DisplayItem.CustomerNotesItem(
            productId = productId,
            offerId = item.itemId,
            enabled = item.showCustomerNotes == VisibilityState.SHOW_ENABLED,
            savedCustomerNotes = item.customerNotes,
            id = StableIdKey.CustomerNotes.stableId
        )
    }

    private fun createCustomizationsItem(productCustomizationsUiModel: List<CustomizationCard>) =
        DisplayItem.CustomizationsItem(
            customizations = productCustomizationsUiModel,
            id = StableIdKey.Customizations.stableId
        )

    private fun createVariationSelection(
        selectedVariation: DisplayItemSelectorVariation?,
        hasErrorInVariations: Boolean,
        shouldUseDiscountedFreePrices: Boolean,
    ): DisplayItem.VariationSelectionItem {
        // The variation picker has no title or base price and needs exactly one choice.
        // selectedQuantity is 1 only when the passed variation is selected; a null variation gives
        // 0 and the requirement is not met.
        return DisplayItem.VariationSelectionItem(
            title = "",
            basePrice = 0.0,
            minChoices = 1,
            selectedQuantity = if (selectedVariation?.isSelected == true) 1 else 0,
            isRequirementMet = selectedVariation?.isSelected ?: false,
            isWaitingForRequirements = false,
            hasError = hasErrorInVariations,
            shouldUseDiscountedFreePrices = shouldUseDiscountedFreePrices,
            id = StableIdKey.VariationHeader.stableId
        )
    }

    private fun createVariationItems(
        variations: List<DisplayItemSelectorVariation>,
        hasErrorInVariations: Boolean,
        shouldUseDiscountedFreePrices: Boolean,
    ): List<DisplayItem.VariationItem> {
        // isLastInVariation is set only on the final row when there is a variation error, and each
        // stable id is the hash of the variation id.
        return variations.mapIndexed { index, variation ->
            DisplayItem.VariationItem(
                id = variation.id,
                name = variation.name,
                price = variation.basePrice,
                isSelected = variation.isSelected,
                isOfflineModifier = variation.isOffline,
                isLastInVariation = index == variations.lastIndex && hasErrorInVariations,
                caloriesAndServings = variation.caloriesAndServings,
                initialProductInformation = variation.initialProductInformation,
                shouldUseDiscountedFreePrices = shouldUseDiscountedFreePrices,
                description = variation.offerMessage,
                stableId = variation.id.hashCode().toLong(),
                priceBeforeDiscount = variation.priceBeforeDiscount
            )
        }
    }
}
