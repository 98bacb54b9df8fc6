/*
 * Checks ItemSelectionResolver on a pizza whose base group requires one of Cheese or Vegan.
 * isIncomplete and isComplete are exercised in both directions, and getPosition is checked for the
 * base group's row when an empty optional group comes before it.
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

/** The item selector's rule: a dish whose required option is left out is not complete. */
class ItemSelectionResolverTest {
    private val resolver = ItemSelectionResolver()
    private val calories = CaloriesAndServings(null, null, false, true, AvailabilityStatus.NONE)

    /**
     * cheeseChosen sets both the base group's count and Cheese's count; optionalGroupFirst puts an
     * empty Extras group ahead of the base, which shifts the base's row.
     */
    private fun pizza(cheeseChosen: Int, optionalGroupFirst: Boolean = false): DisplayItemSelectorItem {
        // Extras has a minimum of 0 and nothing chosen, so it never makes the item incomplete on
        // its own.
        val extras = DisplayModifierGroup("g0", "Extras", 0, 3, 0, listOf(DisplayModifier("m0", "Olives", 0, 0.5, false)))
        val base = DisplayModifierGroup("g1", "Base", 1, 1, cheeseChosen,
            listOf(DisplayModifier("m1", "Cheese", cheeseChosen, 0.0, false), DisplayModifier("m2", "Vegan", 0, 0.0, false)))
        val variation = DisplayItemSelectorVariation(
            "v1", "Large", 9.0, true, true, false, if (optionalGroupFirst) listOf(extras, base) else listOf(base),
            emptyList(), calories, null, requiresConsent = false,
        )
        return DisplayItemSelectorItem(
            id = "p1", basketProductIds = emptyList(), productIdInBasket = null, type = "menuitem", isDeal = false,
            name = "Pizza", description = null, price = 9.0, priceBeforeDiscount = null, quantity = 1,
            labels = emptyList(), variationHasChanged = false, variations = listOf(variation), hasVariationError = false,
            hasDishImage = false, hasVariablePrice = false, isComplex = true, restaurantId = "r1",
            storeFrontType = StoreFrontType.RESTAURANT, images = emptyList(), caloriesAndServings = calories,
            initialProductInformation = null, contentReportUrl = "", isCertifiedPharmacy = false, basketId = null,
            hasModifiersOrDealGroups = true, hasProductDetailsEnabled = false, customerNotes = null,
            showCustomerNotes = VisibilityState.HIDE, productCustomizations = null,
            productCustomizationStatus = CustomizationStatus.UNKNOWN, productCustomizationsUiModel = emptyList(),
            requiresConsent = false,
        )
    }

    @Test
    fun aRequiredOptionLeftOutIsRefusedAndItsRowFound() {
        // Nothing chosen in the base, which needs one, counts as incomplete.
        assertTrue(resolver.isIncomplete(pizza(cheeseChosen = 0)))
        // One cheese meets the base's minimum of 1 while Vegan stays at 0.
        assertTrue(resolver.isComplete(pizza(cheeseChosen = 1)))
        // the variation row, then the optional group's header and its one modifier, then the base's header
        assertEquals(4, resolver.getPosition(pizza(cheeseChosen = 0, optionalGroupFirst = true)))
        // Putting the optional group first does not change the verdict; the base left empty still
        // makes the item incomplete.
        assertFalse(resolver.isComplete(pizza(cheeseChosen = 0, optionalGroupFirst = true)))
    }
}
