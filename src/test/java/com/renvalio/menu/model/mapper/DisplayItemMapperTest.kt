/*
 * Maps a pizza with a required base group and an optional extras group through a DisplayItemMapper
 * built from real ItemPriceCalculator and ItemSelectionResolver instances, so qualification and
 * price come from those two collaborators. The pizza helper sets each group's chosen count equal
 * to its single modifier's count, keeping group and modifier totals in step.
 */
package com.renvalio.menu.model.mapper

import app.basket.CaloriesAndServings
import app.basket.CustomizationStatus
import app.basket.DisplayItemSelectorItem
import app.basket.DisplayItemSelectorVariation
import app.basket.DisplayModifier
import app.basket.DisplayModifierGroup
import app.basket.VisibilityState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import storefront.StoreFrontType
import variation.AvailabilityStatus

/** The item selector's add button: not qualified while a required option is left out, priced with the chosen options. */
class DisplayItemMapperTest {
    private val mapper = DisplayItemMapper(ItemPriceCalculator(), ItemSelectionResolver())
    private val calories = CaloriesAndServings(null, null, false, true, AvailabilityStatus.NONE)

    /**
     * cheese and olives set both the group count and the modifier count; Cheese is free, and
     * Olives cost 0.5 each with up to 3.
     */
    private fun pizza(cheese: Int, olives: Int, quantity: Int) = DisplayItemSelectorItem(
        id = "p1", basketProductIds = emptyList(), productIdInBasket = null, type = "menuitem", isDeal = false,
        name = "Pizza", description = null, price = 9.0, priceBeforeDiscount = null, quantity = quantity,
        labels = emptyList(), variationHasChanged = false, hasVariationError = false,
        variations = listOf(DisplayItemSelectorVariation("v1", "Large", 9.0, true, true, false, listOf(
            DisplayModifierGroup("base", "Base", 1, 1, cheese, listOf(DisplayModifier("cheese", "Cheese", cheese, 0.0, false))),
            DisplayModifierGroup("extras", "Extras", 0, 3, olives, listOf(DisplayModifier("olives", "Olives", olives, 0.5, false, maxChoices = 3))),
        ), emptyList(), calories, null, requiresConsent = false)),
        hasDishImage = false, hasVariablePrice = false, isComplex = true, restaurantId = "r1",
        storeFrontType = StoreFrontType.RESTAURANT, images = emptyList(), caloriesAndServings = calories,
        initialProductInformation = null, contentReportUrl = "", isCertifiedPharmacy = false, basketId = null,
        hasModifiersOrDealGroups = true, hasProductDetailsEnabled = false, customerNotes = null,
        showCustomerNotes = VisibilityState.HIDE, productCustomizations = null,
        productCustomizationStatus = CustomizationStatus.UNKNOWN, productCustomizationsUiModel = emptyList(),
        requiresConsent = false,
    )

    @Test
    fun theButtonRefusesAnItemWithoutItsRequiredOptionAndPricesTheChosenOnes() {
        // With no cheese chosen, the base's required single choice is unmet, so the item must not
        // qualify even though the olives are chosen.
        val missingBase = mapper.mapDisplayItem(pizza(cheese = 0, olives = 2, quantity = 1), isEdited = true, isPreviouslyQualified = false)
        assertFalse(missingBase.isQualified)
        // The pizza has no productIdInBasket, and the result must report it as not in the basket.
        assertFalse(missingBase.inBasket)

        // One cheese meets the base's requirement, and quantity 2 tests how the price scales.
        val ready = mapper.mapDisplayItem(pizza(cheese = 1, olives = 2, quantity = 2), isEdited = true, isPreviouslyQualified = false)
        assertTrue(ready.isQualified)
        // 9.0 base plus 2 olives at 0.5 plus cheese at 0.0 gives 10.0 per pizza, times a quantity
        // of 2 makes 20.0.
        assertEquals(20.0, ready.price, 0.001)
        assertEquals(2, ready.quantity)
        assertFalse(ready.isDeal)
    }
}
