/*
 * Turns a list of menu items and a free-item offer into one selector display item whose variations
 * are the free choices. The public entry finds the item named by the first free-item detail. It
 * then builds variations by matching each detail's variation id against variations pooled from all
 * items, and resolves which one counts as selected. Modifier groups, deal groups and serving info
 * come from inherited mapping. The selected variation supplies the item's id, name and consent
 * flag, a complexity check decides whether a choice is required, and prices are fixed at zero with
 * basket fields left empty.
 */
package com.renvalio.menu.model.mapper

import basket.DomainVariation
import basket.MenuItem2
import app.basket.CoverageLevel
import app.basket.DisplayItemSelectorItem
import app.basket.DisplayItemSelectorVariation
import app.basket.ItemActionHandler
import app.basket.VisibilityState
import menuservice.MenuLogger
import web.ReportProblemUrlGenerator
import app.basket.CustomizationStatus
import app.product.Image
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
internal class FreeItemMenuMapper(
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

    /**
     * Returns null when no menu item matches the first free-item detail, so callers must handle a
     * missing selector.
     */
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
        val domainItemForFirstFreeItem =
            domainItems.firstOrNull {
                // Only the first detail's item id is checked. With empty details the right side is
                // null and no item matches.
                it.id == itemSelectorCaller.freeItemInfo.details.firstOrNull()?.itemId
            }

        // Builds the item only when a match exists. Otherwise the null result goes back to the
        // caller.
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

    /**
     * Builds the display item around the matched item, but its variations can come from any of the
     * passed items.
     */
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
        // Pools variations from every item, so a detail may point at a variation belonging to an
        // item other than the matched one.
        val allVariations = domainItems.flatMap { it.variations }

        val variations =
            buildFreeItemVariations(
                allVariations,
                domainItems,
                menuOverride,
                selectedVariationId,
                itemSelectorCaller.freeItemInfo
            )

        // The first selected variation drives the item. If none is selected, the id and name below
        // fall back to empty strings and consent to false.
        val domainVariation = variations.firstOrNull { it.isSelected }
        // Eligibility for a single free item controls both the image flag and whether images are
        // copied.
        val isSingleFreeItem = FreeItemEligibility.isEligible(itemSelectorCaller.freeItemInfo)
        val variationId = domainVariation?.id.orEmpty()
        val variationName = domainVariation?.name.orEmpty()

        // The checker result feeds both isComplex and hasModifiersOrDealGroups on the returned
        // item.
        val hasSeveralVariations = isComplexForFreeItem.isVariationRequired(
            domainItemForFirstFreeItem.isComplex,
            domainVariation,
            itemSelectorCaller.freeItemInfo,
        )

        // Price is fixed at 0.0 and quantity at 1. isDeal is true if any built variation has deal
        // groups. Images are mapped with zero width and height, and only for an eligible single
        // free item.
        return DisplayItemSelectorItem(
            id = variationId,
            basketProductIds = emptyList(),
            productIdInBasket = null,
            type = "",
            isDeal = variations.any { it.dealGroups.isNotEmpty() },
            name = variationName,
            description = "",
            price = 0.0,
            priceBeforeDiscount = null,
            quantity = 1,
            labels = emptyList(),
            variationHasChanged = false,
            variations = variations,
            hasVariationError = false,
            hasDishImage = domainItemForFirstFreeItem.hasCloudinaryImage(isSingleFreeItem),
            hasVariablePrice = false,
            isComplex = hasSeveralVariations,
            restaurantId = restaurantId,
            storeFrontType = storeFrontType,
            images = if (isSingleFreeItem) domainItemForFirstFreeItem.images.map { Image(it.url, 0, 0, it.provider) } else emptyList(),
            caloriesAndServings = mapItemSummary(domainItemForFirstFreeItem),
            initialProductInformation = null,
            itemSelectorCaller = itemSelectorCaller.itemSelectorCaller,
            contentReportUrl = "",
            isCertifiedPharmacy = isCertifiedPharmacy,
            basketId = null,
            hasModifiersOrDealGroups = hasSeveralVariations,
            hasProductDetailsEnabled = hasProductDetailsEnabled,
            customerNotes = null,
            showCustomerNotes = VisibilityState.HIDE,
            productCustomizations = null,
            productCustomizationStatus = CustomizationStatus.UNKNOWN,
            productCustomizationsUiModel = emptyList(),
            requiresConsent = domainVariation?.requiresConsent ?: false
        )
    }

    /**
     * Output order follows the order of the offer's details, not the order of the pooled
     * variations.
     */
    private fun buildFreeItemVariations(
        variations: List<DomainVariation>,
        domainItems: List<MenuItem2>,
        menuOverride: MenuOverride?,
        selectedVariationId: String?,
        domainFreeItem: FreeItemInfo
    ) =
        buildList {
            // Duplicate variation ids keep the last variation seen.
            val variationMap = variations.associateBy { it.id }
            // Each detail is paired with its variation. Details whose variation id is not in the
            // pool are dropped silently.
            val freeItemDetailsMap =
                domainFreeItem.details.mapNotNull { details ->
                    findVariationForFreeItem(variationMap, details)
                }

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
     * Returns the variation's own id for an eligible offer. Otherwise it returns the caller's
     * selection, which may be null.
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
        // For example, a detail with variationId "v2" yields the pair of v2's variation and that
        // detail when v2 is pooled, and null otherwise.
        return variationsMap[freeItem.variationId]?.let { it to freeItem }
    }

    /**
     * The last parameter receives the id resolved above, not a boolean. Offline state comes from
     * the override, and the name joins the detail's name with the variation's name.
     */
    private fun createVariationItem(
        variation: DomainVariation,
        freeItem: FreeItemDetails,
        domainItems: List<MenuItem2>,
        menuOverride: MenuOverride?,
        selectedVariationId: String?
    ) = DisplayItemSelectorVariation(
        id = variation.id,
        name = joinItemName(freeItem.name, variation.name),
        basePrice = 0.0,
        isSelected = isVariationSelected(variation.id, null, selectedVariationId),
        isDisplayable = true,
        isOffline = isVariationOverridden(variation.id, menuOverride),
        modifierGroups = mapModifierGroups(
            variation = variation,
            basketItem = null,
            menuOverride = menuOverride
        ),
        dealGroups = mapDealGroupsList(
            dealGroups = variation.dealGroups,
            domainItems = domainItems,
            basketItem = null,
            menuOverride = menuOverride
        ),
        caloriesAndServings = createServingInfo(
            energyDisplay = variation.energy.display,
            servingsDisplay = variation.servings.display
        ),
        initialProductInformation = variation.initialProductInformation,
        itemId = freeItem.itemId,
        requiresConsent = variation.requiresConsent
    )
}
