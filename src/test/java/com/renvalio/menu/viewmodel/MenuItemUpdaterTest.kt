/*
 * Drives MenuItemUpdater directly on hand-built item selector items, with no Android or server,
 * and judges each result with ItemSelectionResolver. A tap is simulated by building the row the
 * list would show for an option, carrying the option's current quantity, and passing it with the
 * current item to updateComplexItem. That call returns the updated item and an error text or null.
 * The returned item must feed the next tap, since rows and quantities are read from it. Deal items
 * go through the same call with DealVariationItem rows, and every event the updater logs is
 * collected in logged.
 */
package com.renvalio.menu.viewmodel

import app.basket.CaloriesAndServings
import app.basket.CustomizationStatus
import app.basket.DealGroup
import app.basket.DealVariation2
import app.basket.DisplayItem
import app.basket.DisplayItemSelectorItem
import app.basket.DisplayItemSelectorVariation
import app.basket.DisplayModifier
import app.basket.DisplayModifierGroup
import app.basket.VisibilityState
import com.renvalio.analytics.EventLogger
import com.renvalio.menu.model.mapper.ItemSelectionResolver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import storefront.StoreFrontType
import variation.AvailabilityStatus

/** The item selector's choices: options are chosen through MenuItemUpdater, and the resolver refuses an item without its required option. */
class MenuItemUpdaterTest {
    /**
     * JUnit builds a new test instance for each test method, so this list starts empty in every
     * test. The EventLogger lambda appends each logged event to it.
     */
    private val logged = mutableListOf<Any>()
    private val updater = MenuItemUpdater(EventLogger { logged += it })
    private val resolver = ItemSelectionResolver()
    private val calories = CaloriesAndServings(null, null, false, true, AvailabilityStatus.NONE)

    /**
     * One variation with two groups. The tests treat the base group as needing exactly one choice.
     * The extras group is optional, and olives have maxChoices 3. The variation has no deal
     * groups.
     */
    private val pizza: DisplayItemSelectorItem = run {
        val base = DisplayModifierGroup("base", "Base", 1, 1, 0,
            listOf(DisplayModifier("cheese", "Cheese", 0, 0.0, false), DisplayModifier("vegan", "Vegan", 0, 0.0, false)))
        val extras = DisplayModifierGroup("extras", "Extras", 0, 3, 0,
            listOf(DisplayModifier("olives", "Olives", 0, 0.5, false, maxChoices = 3)))
        item(DisplayItemSelectorVariation("v1", "Large", 9.0, true, true, false, listOf(base, extras),
            emptyList(), calories, null, requiresConsent = false))
    }

    /**
     * Wraps a single variation in an item with id p1 in restaurant r1. Only the variation and
     * isDeal differ between tests.
     */
    private fun item(variation: DisplayItemSelectorVariation, isDeal: Boolean = false) =
        DisplayItemSelectorItem(
            id = "p1", basketProductIds = emptyList(), productIdInBasket = null, type = "menuitem", isDeal = isDeal,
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

    /** The row the list shows for an option, as ProductDisplayItemMapper builds it. */
    private fun row(group: DisplayModifierGroup, id: String, quantity: Int) = DisplayItem.ModifierItem(
        id = id, groupId = group.id, dealGroupId = null, name = id, additionalPrice = 0.0, minChoices = 0,
        maxChoices = group.modifiers.first { it.id == id }.maxChoices, quantity = quantity,
        hasOnlyOptionalGroups = group.minChoices == 0, hasAutoselectedGroups = group.isAutoSelected,
        singleRequiredModifier = group.minChoices == 1 && group.maxChoices == 1, isOfflineModifier = false,
        isGroupFull = false, isSingleSelectionGroup = group.maxChoices == 1, isLastInGroup = false,
        caloriesAndServings = calories, initialProductInformation = null, stableId = 0L,
    )

    /**
     * A deal item: one variation with no modifier groups and the given deal group as its only
     * group.
     */
    private fun deal(group: DealGroup) = item(DisplayItemSelectorVariation("d1", "Meal deal", 12.0, true, true, false, emptyList(),
        listOf(group), calories, null, requiresConsent = false), isDeal = true)

    /**
     * Does for deal options what row does for modifiers. maxChoices is the group's quantity, and
     * currentChoices is the count the tap starts from. A group with quantity 1 counts as single
     * selection, so the mains row is single selection and the drinks rows are not.
     */
    private fun dealRow(group: DealGroup, id: String, chosen: Int) = DisplayItem.DealVariationItem(
        id = id, name = id, surtitle = "", subtitle = "", additionalPrice = 0.0, minChoices = 0, maxChoices = group.quantity,
        currentChoices = chosen, isGroupOpen = true, isAvailable = true, isSingleSelectionGroup = group.quantity == 1,
        isGroupFull = false, isLastItem = false, caloriesAndServings = calories, initialProductInformation = null,
        restaurantId = "r1", images = emptyList(), labels = emptyList(), isSelectable = true, stableId = 0L,
        dealGroupId = group.id,
    )

    /**
     * Reads the first variation only. first throws for an unknown group id, which fails the test.
     */
    private fun DisplayItemSelectorItem.group(id: String) = variations[0].modifierGroups.first { it.id == id }
    /**
     * The quantity the updater has left on one option of that group.
     */
    private fun DisplayItemSelectorItem.chosen(group: String, id: String) = group(group).modifiers.first { it.id == id }.quantity

    @Test
    fun optionsAreChosenAndARequiredOneLeftOutIsRefused() {
        // Nothing chosen: the required base is missing, and the error rule marks it.
        val checked = updater.applyDealRules(pizza)
        assertTrue(resolver.isIncomplete(checked))
        assertTrue(checked.group("base").hasError)
        // The missing choice is recorded on the group only; the item-level flag stays false.
        assertFalse(checked.hasVariationError)

        // Extras: two olives, each tap adds one.
        var (item, error) = updater.updateComplexItem(row(pizza.group("extras"), "olives", 0), pizza)
        // The second tap passes quantity 1, the count after the first tap, read from the updated
        // item. In this multi-choice group, tapping an option that is already chosen adds another,
        // giving 2.
        item = updater.updateComplexItem(row(item.group("extras"), "olives", 1), item).first
        assertNull(error)
        assertEquals(2, item.chosen("extras", "olives"))
        // Still incomplete: the extras are optional, but the required base has nothing chosen.
        assertTrue(resolver.isIncomplete(item))

        // The base: cheese is chosen, and the item is complete.
        item = updater.updateComplexItem(row(item.group("base"), "cheese", 0), item).first
        assertEquals(1, item.chosen("base", "cheese"))
        assertTrue(resolver.isComplete(item))

        // A second base while one is chosen is refused.
        val (refused, groupError) = updater.updateComplexItem(row(item.group("base"), "vegan", 0), item)
        // The refusal comes back as the second value of the pair, and the returned item leaves
        // vegan unchosen.
        assertEquals("group quantity reached", groupError)
        assertEquals(0, refused.chosen("base", "vegan"))

        // Tapping the chosen cheese again takes it out.
        val unchosen = updater.updateComplexItem(row(item.group("base"), "cheese", 1), item).first
        // Unlike the extras, tapping the chosen option of the single-choice base removes it
        // instead of adding a second.
        assertEquals(0, unchosen.chosen("base", "cheese"))
        // Removing the only base makes the item incomplete again.
        assertTrue(resolver.isIncomplete(unchosen))

        // The quantity and its change from the last applied one.
        val three = updater.withQuantity(3, item, 1)
        assertEquals(3, three.quantity)
        // quantityChange is the new quantity minus the third argument: 3 - 1 = 2.
        assertEquals(2, three.quantityChange)
        // This shows only that some event was logged during this test, not which call logged it.
        assertTrue(logged.isNotEmpty())
    }

    @Test
    fun anotherOptionOfAnOptionalSingleChoiceGroupReplacesTheChosenOne() {
        // Two options in a group the test treats as optional and single-choice.
        val sauce = DisplayModifierGroup("sauce", "Sauce", 0, 1, 0,
            listOf(DisplayModifier("bbq", "BBQ", 0, 0.0, false), DisplayModifier("garlic", "Garlic", 0, 0.0, false)))
        val dip = item(DisplayItemSelectorVariation("v1", "Large", 9.0, true, true, false, listOf(sauce),
            emptyList(), calories, null, requiresConsent = false))

        val bbq = updater.updateComplexItem(row(dip.group("sauce"), "bbq", 0), dip).first
        // Choosing garlic while bbq is chosen swaps the two, where the required base in the first
        // test returned the group quantity error instead.
        val garlic = updater.updateComplexItem(row(bbq.group("sauce"), "garlic", 0), bbq).first
        assertEquals(1, garlic.chosen("sauce", "garlic"))
        assertEquals(0, garlic.chosen("sauce", "bbq"))
    }

    @Test
    fun aDealGroupTakesItsUnitsAndNoMore() {
        // A group that takes two units in all, as the assertions below show.
        val drinks = DealGroup("drinks", "Two drinks", 2, listOf(
            DealVariation2("cola", "Cola", 0.0, 0, emptyList()), DealVariation2("fanta", "Fanta", 0.0, 0, emptyList())))
        val deal = deal(drinks)
        fun DisplayItemSelectorItem.drinks() = variations[0].dealGroups[0]
        fun row(id: String, chosen: Int) = dealRow(drinks, id, chosen)
        // Incomplete before any choice, because the deal group still needs its units.
        assertTrue(resolver.isIncomplete(deal))

        var chosen = updater.updateComplexItem(row("cola", 0), deal).first
        // A second tap on the chosen cola adds a unit, since this group is not single selection.
        // With two units the group is full, and the next line asserts it is disabled.
        chosen = updater.updateComplexItem(row("cola", 1), chosen).first
        assertEquals(2, chosen.drinks().selectedCount)
        assertFalse(chosen.drinks().isEnabled)
        assertTrue(resolver.isComplete(chosen))

        val (refused, error) = updater.updateComplexItem(row("fanta", 0), chosen)
        // A new variation in a full deal group is refused with the same error text as a full
        // modifier group.
        assertEquals("group quantity reached", error)
        assertEquals(0, refused.drinks().variations.first { it.id == "fanta" }.quantity)
    }

    @Test
    fun aChosenSingleUnitDealVariationIsTakenOutAgain() {
        // A group quantity of 1 makes the burger's row single selection, so tapping the chosen
        // burger takes it out.
        val mains = DealGroup("mains", "A main", 1, listOf(
            DealVariation2("burger", "Burger", 0.0, 0, emptyList()), DealVariation2("wrap", "Wrap", 0.0, 0, emptyList())))
        val deal = deal(mains)
        fun DisplayItemSelectorItem.burger() = variations[0].dealGroups[0].variations.first { it.id == "burger" }.quantity
        fun row(chosen: Int) = dealRow(mains, "burger", chosen)
        // The row starts from 0, so the first tap chooses the burger.
        val chosen = updater.updateComplexItem(row(0), deal).first
        assertEquals(1, chosen.burger())
        // Tapped again, or removed, the burger is taken out.
        assertEquals(0, updater.updateComplexItem(row(1), chosen).first.burger())
        assertEquals(0, updater.removeDealVariation(row(1), chosen).first.burger())
    }
}
