package com.renvalio.menu.model.mapper

import basket.DomainVariation
import basket.MenuItem2
import app.basket.CoverageLevel
import app.basket.DisplayItemSelectorItem
import app.basket.DisplayItemSelectorVariation
import app.basket.ItemActionHandler
import app.basket.VisibilityState
import logging.MenuLogger
import report.ReportProblemUrlGenerator
import selection.FreeItemEligibility
import selection.FreeItemInfo
import selection.FreeItemInfo.FreeItemDetails
import storefront.StoreFrontType
import variation.MenuOverride

/**
 * Maps domain menu items to free-item display models for freebie selection scenarios.
 *
 * Extends [MenuItemMapper] with free-item-specific logic for building display items
 * from free-item deals. Relies on [VariationSelectionChecker] for complexity checks.
 */
class FreeItemMenuMapper(
    menuLogger: MenuLogger,
    resolveCategory: CategoryFinder,
    private val isComplexForFreeItem: VariationSelectionChecker,
    reportProblemUrlGenerator: ReportProblemUrlGenerator,
    getQuantityRestrictionState: QuantityRestrictionMapper,
    mapBasketQuantityRestrictions: BasketRestrictionsMapper,
    displayEnergyLabelMapper: EnergyLabelMapper
) : MenuItemMapper(
    menuLogger,
    resolveCategory,
    reportProblemUrlGenerator,
    getQuantityRestrictionState,
    mapBasketQuantityRestrictions,
    displayEnergyLabelMapper
) {

    fun mapFreeItemMenuItem(
        domainItems: List<MenuItem2>,
        restaurantId: String,
        storeFrontType: StoreFrontType,
        menuOverride: MenuOverride?,
        selectedVariationId: String?,
        itemSelectorCaller: ItemActionHandler.ActionResult,
        isCertifiedPharmacy: Boolean,
        hasProductDetailsEnabled: Boolean
    ): DisplayItemSelectorItem? {
        // Only the first free-item detail picks the anchor item, so its itemId must match one of
        // domainItems. If nothing matches, the whole mapping returns null.
        val domainItemForFirstFreeItem =
            domainItems.firstOrNull {
                it.id == itemSelectorCaller.freeItemInfo.details.firstOrNull()?.itemId
            }

        return domainItemForFirstFreeItem?.let {
            buildMenuItem(
                domainItems,
                domainItemForFirstFreeItem,
                menuOverride,
                restaurantId,
                storeFrontType,
                selectedVariationId,
                itemSelectorCaller,
                isCertifiedPharmacy,
                hasProductDetailsEnabled
            )
        }
    }

    private fun buildMenuItem(
        domainItems: List<MenuItem2>,
        domainItemForFirstFreeItem: MenuItem2,
        menuOverride: MenuOverride?,
        restaurantId: String,
        storeFrontType: StoreFrontType,
        selectedVariationId: String?,
        itemSelectorCaller: ItemActionHandler.ActionResult,
        isCertifiedPharmacy: Boolean,
        hasProductDetailsEnabled: Boolean
    ): DisplayItemSelectorItem {
        // Variations are pooled from every domain item, so free-item details can point at
        // variations belonging to items other than the anchor.
        val allVariations = domainItems.flatMap { it.variations }

        val variations =
            buildFreeItemVariations(
                allVariations,
                domainItems,
                menuOverride,
                selectedVariationId,
                itemSelectorCaller.freeItemInfo
            )

        // Takes the first selected variation. If none is selected, the display item gets an empty
        // itemId and variationName, and chooseYourFreeDefaultSelection is false.
        val domainVariation = variations.firstOrNull { it.isSelected }
        val isSingleFreeItem = FreeItemEligibility.isEligible(itemSelectorCaller.freeItemInfo)
        val variationId = domainVariation?.itemId.orEmpty()
        val variationName = domainVariation?.name.orEmpty()

        // The anchor item's requiresVariation is combined with the selection and the free-item
        // info to decide whether variation choice must be shown.
        val hasSeveralVariations = isComplexForFreeItem.isVariationRequired(
            domainItemForFirstFreeItem.requiresVariation,
            domainVariation,
            itemSelectorCaller.freeItemInfo,
        )

        // Free items are always shown at zero price, with quantity 1 and no restrictions or
        // badges. Images are passed only when the deal is eligible as a single free item.
        return DisplayItemSelectorItem(
            itemId = variationId,
            restrictionInformation = emptyList(),
            restrictionMessage = null,
            badgeCodeText = "",
            hasDealGroups = variations.any { it.dealGroups.isNotEmpty() },
            variationName = variationName,
            itemDescription = "",
            itemPrice = 0.0,
            genericImage = null,
            quantity = 1,
            orderingLimits = emptyList(),
            hasRestrictedItemRestrictions = false,
            variations = variations,
            isVegetarian = false,
            isVegan = domainItemForFirstFreeItem.hasCloudinaryImage(isSingleFreeItem),
            isGlutenFree = false,
            hasSeveralVariations = hasSeveralVariations,
            restaurantId = restaurantId,
            storeFrontType = storeFrontType,
            imageUrl = if (isSingleFreeItem) domainItemForFirstFreeItem.images else emptyList(),
            itemSummary = mapItemSummary(domainItemForFirstFreeItem),
            itemToDisplay = null,
            itemSelectorCaller = itemSelectorCaller,
            entityRestrictionMessage = "",
            isCertifiedPharmacy = isCertifiedPharmacy,
            energyInformation = null,
            isItemAvailable = domainItemForFirstFreeItem.isAvailable,
            hasProductDetailsEnabled = hasProductDetailsEnabled,
            entityOverrideReason = null,
            visibilityState = VisibilityState.HIDE,
            participationUrl = null,
            coverageLevel = CoverageLevel.NONE,
            externalCodes = emptyList(),
            chooseYourFreeDefaultSelection = domainVariation?.requiresConsent ?: false
        )
    }

    private fun buildFreeItemVariations(
        variations: List<DomainVariation>,
        domainItems: List<MenuItem2>,
        menuOverride: MenuOverride?,
        selectedVariationId: String?,
        domainFreeItem: FreeItemInfo
    ) =
        buildList {
            // associateBy keeps the last variation when ids repeat.
            val variationMap = variations.associateBy { it.id }
            // Details whose variationId is not among the pooled variations are dropped silently.
            // The remaining pairs keep the order of the details list.
            val freeItemDetailsMap =
                domainFreeItem.details.mapNotNull { details ->
                    findVariationForFreeItem(variationMap, details)
                }

            // Each surviving detail yields one display variation, so a variation listed in two
            // details appears twice.
            freeItemDetailsMap.forEach { (variation, details) ->
                val isSelected = resolveSelectedVariationId(
                    domainFreeItem,
                    variation,
                    selectedVariationId
                )
                add(
                    createVariationItem(
                        variation,
                        details,
                        domainItems,
                        menuOverride,
                        isSelected
                    )
                )
            }
        }

    /**
     * When the free item is eligible, each variation receives its own id as the selected id.
     * Otherwise every variation is compared against the caller's selectedVariationId.
     */
    private fun resolveSelectedVariationId(
        domainFreeItem: FreeItemInfo,
        variation: DomainVariation,
        selectedVariationId: String?
    ): String? = if (FreeItemEligibility.isEligible(domainFreeItem)) variation.id else selectedVariationId

    private fun findVariationForFreeItem(
        variationsMap: Map<String, DomainVariation>,
        freeItem: FreeItemDetails
    ): Pair<DomainVariation, FreeItemDetails>? {
        return variationsMap[freeItem.variationId]?.let { it to freeItem }
    }

    /**
     * Price is fixed at 0.0 and the name combines the free item's name with the variation name.
     */
    private fun createVariationItem(
        variation: DomainVariation,
        freeItem: FreeItemDetails,
        domainItems: List<MenuItem2>,
        menuOverride: MenuOverride?,
        selectedVariationId: String?
    ) = DisplayItemSelectorVariation(
        itemId = variation.id,
        name = joinItemName(freeItem.name, variation.name),
        price = 0.0,
        isSelected = isVariationSelected(variation.id, null, selectedVariationId),
        isLastSelectedVariation = true,
        isOverridden = isVariationOverridden(variation.id, menuOverride),
        modifierGroups = mapVariationModifiers(
            variation = variation,
            isComboItem = null,
            menuOverride = menuOverride
        ),
        dealGroups = mapDealGroups(
            dealGroups = variation.dealGroups,
            domainItems = domainItems,
            chosenProductInformation = null,
            menuOverride = menuOverride
        ),
        servingInfo = createServingInfo(
            calories = variation.calories.label,
            servings = variation.servings.label
        ),
        initialProductInformation = variation.initialProductInformation,
        menuItemId = freeItem.itemId,
        requiresConsent = variation.requiresConsent
    )
}
