/*
 * Runs DisplayItemSelectorMapper.updateItemSelector on a pizza with one variation and three
 * modifier groups: an auto-selected base with nothing chosen, an optional extras group with two
 * olives chosen, and an auto-selected sauce whose only modifier is offline. The input item is
 * built with its variation error and changed flags set, so the test can see them cleared.
 */
package com.renvalio.menu.domain

import app.basket.CaloriesAndServings
import app.basket.CustomizationStatus
import app.basket.DisplayItemSelectorItem
import app.basket.DisplayItemSelectorVariation
import app.basket.DisplayModifier
import app.basket.DisplayModifierGroup
import app.basket.VisibilityState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import storefront.StoreFrontType
import variation.AvailabilityStatus

/** Clearing the selector (before a customization is applied): only auto-selected groups keep their preset choices. */
class DisplayItemSelectorMapperTest {
    @Test
    fun clearingKeepsOnlyAutoSelectedGroupsAtTheirMinimum() {
        val calories = CaloriesAndServings(null, null, false, true, AvailabilityStatus.NONE)
        // The base starts at quantity 0 and must come out at 1, its minimum, with Cheese raised to
        // 1.
        val base = DisplayModifierGroup("g1", "Base", 1, 1, 0, listOf(DisplayModifier("m1", "Cheese", 0, 0.0, false)), isAutoSelected = true)
        // Although two olives are chosen here, the extras group is not auto-selected, so both
        // group and modifier must drop from 2 to 0.
        val extras = DisplayModifierGroup("g2", "Extras", 0, 3, 2, listOf(DisplayModifier("m2", "Olives", 2, 0.5, false)))
        // The sauce is auto-selected, but its only modifier, Mayo, is offline, so the quantity of
        // 1 must fall to 0 rather than be kept.
        val offline = DisplayModifierGroup("g3", "Sauce", 1, 1, 1,
            listOf(DisplayModifier("m3", "Mayo", 1, 0.0, false, isOffline = true)), isAutoSelected = true)
        val variation = DisplayItemSelectorVariation("v1", "Large", 9.0, true, true, false, listOf(base, extras, offline),
            emptyList(), calories, null, requiresConsent = false)
        val item = DisplayItemSelectorItem(
            id = "p1", basketProductIds = emptyList(), productIdInBasket = "v1", type = "menuitem", isDeal = false,
            name = "Pizza", description = null, price = 9.0, priceBeforeDiscount = null, quantity = 1,
            labels = emptyList(), variationHasChanged = true, variations = listOf(variation), hasVariationError = true,
            hasDishImage = false, hasVariablePrice = false, isComplex = true, restaurantId = "r1",
            storeFrontType = StoreFrontType.RESTAURANT, images = emptyList(), caloriesAndServings = calories,
            initialProductInformation = null, contentReportUrl = "", isCertifiedPharmacy = false, basketId = null,
            hasModifiersOrDealGroups = true, hasProductDetailsEnabled = false, customerNotes = null,
            showCustomerNotes = VisibilityState.HIDE, productCustomizations = null,
            productCustomizationStatus = CustomizationStatus.UNKNOWN, productCustomizationsUiModel = emptyList(),
            requiresConsent = false,
        )

        // Only the returned copy is checked; the variation, groups and modifiers are read from it.
        val cleared = DisplayItemSelectorMapper().updateItemSelector(item)

        val groups = cleared.variations.single().modifierGroups
        assertEquals(listOf(1, 0, 0), groups.map { it.quantity })
        assertEquals(listOf(1, 0, 0), groups.map { it.modifiers.single().quantity })
        // The single variation must end up unselected once the selector is cleared.
        assertFalse(cleared.variations.single().isSelected)
        // Both flags are true on the input and must both be false after clearing.
        assertFalse(cleared.hasVariationError || cleared.variationHasChanged)
    }
}
