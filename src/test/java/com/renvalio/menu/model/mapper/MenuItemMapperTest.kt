/*
 * Exercises MenuItemMapper and FreeItemMenuMapper on small in-memory menus. Both mappers are built
 * by hand from real collaborators and the component's feature factory. Each test maps one item id
 * to an item selector model and checks how deal groups, modifier groups, free-item offers and
 * basket lines shape quantities, selections, offline flags and customer notes. map and open pass a
 * fixed tail of flags and empty collections, so only the items, basket, edited ids and menu
 * override vary between calls.
 */
package com.renvalio.menu.model.mapper

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.basket.ItemActionHandler
import app.basket.ItemSelectorCaller
import app.basket.VisibilityState
import basket.Basket
import basket.BasketModifier
import basket.BasketModifierGroup
import basket.BasketProduct
import basket.BasketSummary
import basket.DomainDealGroup
import basket.DomainDealVariation
import basket.DomainMenuItem
import basket.DomainModifier
import basket.DomainModifierGroup
import basket.DomainVariation
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.experiment.fullstack.MenuQuantityRestrictionsFeature
import logging.LogcatCrashLogger
import menuservice.MenuLogger
import org.junit.Assert.assertEquals
import selection.FreeItemInfo
import org.junit.Test
import org.junit.runner.RunWith
import storefront.StoreFrontType
import variation.MenuOverride
import web.ReportProblemUrlGenerator

@RunWith(AndroidJUnit4::class)
class MenuItemMapperTest {

    private val component by lazy {
        ApplicationProvider.getApplicationContext<JEApplication>().generatedComponent() as JEApplicationComponent
    }

    /**
     * Built lazily, so the component it needs is resolved only when a test first maps an item.
     */
    private val mapper by lazy {
        MenuItemMapper(
            MenuLogger(LogcatCrashLogger()), CategoryFinder(), ReportProblemUrlGenerator("https://example.test/report"),
            QuantityRestrictionMapper(MenuQuantityRestrictionsFeature(component.featureFactory())), BasketRestrictionsMapper(), EnergyLabelMapper(),
        )
    }

    /**
     * Builds a menu item whose first two fields are both the id, holding the given variations.
     */
    private fun item(id: String, vararg variations: DomainVariation) =
        DomainMenuItem(id, id, "", "menu", emptyList(), variations.toList())

    private fun map(items: List<DomainMenuItem>, itemId: String, menuOverride: MenuOverride? = null) = mapper.mapMenuItem(
        items, null, itemId, emptyList(), "r1", StoreFrontType.values().first(), "Resto", menuOverride, null, emptyList(), null,
        false, emptyMap(), false, true, true, false,
    )

    @Test
    fun `a deal's groups keep their limits, choose among several variations and drop a variation missing from the menu`() {
        // Drinks asks for 2 choices; cola allows up to 2 and lemonade up to 1, and gone has no
        // matching menu item.
        val drinks = DomainDealGroup(
            "drinks", "Choose 2 drinks", 2,
            listOf(
                DomainDealVariation("cola", "Cola", null, 0.0, 0, 2),
                DomainDealVariation("lemonade", "Lemonade", "Still", 0.5, 0, 1),
                DomainDealVariation("gone", "Gone", null, 0.0, 0, 1),
            ),
        )
        // The side asks for 1 choice and has one variation, fries, with no options.
        val side = DomainDealGroup("side", "Side", 1, listOf(DomainDealVariation("fries", "Fries", null, 0.0, 1, 1)))
        val deal = item("meal", DomainVariation("meal", "Meal", 12.0, emptyList(), dealGroups = listOf(drinks, side)))
        // The menu holds the deal plus cola, lemonade and fries, and nothing called gone.
        val menu = listOf(deal, item("cola", DomainVariation("cola", "Cola", 1.5, emptyList())),
            item("lemonade", DomainVariation("lemonade", "Lemonade", 1.8, emptyList())), item("fries", DomainVariation("fries", "Fries", 2.5, emptyList())))

        val mapped = map(menu, "meal")

        // Destructuring requires at least two deal groups, in the order they were given.
        val (drinkGroup, sideGroup) = mapped.variations.single().dealGroups
        // The deal group keeps its 2 choices.
        assertEquals(2, drinkGroup.quantity)
        // gone is dropped because no menu item has that id, while cola and lemonade keep
        // maxChoices of 2 and 1.
        assertEquals(listOf("cola" to 2, "lemonade" to 1), drinkGroup.variations.map { it.id to it.maxChoices })
        // Both remaining drinks are marked as needing a variation selection.
        assertEquals(listOf(true, true), drinkGroup.variations.map { it.needsVariationSelection })
        // The second drink carries its Still subtitle.
        assertEquals("Still", drinkGroup.variations[1].subtitle)
        // A single variation without options is taken as it is, with the group's choices to start with.
        assertEquals(true, sideGroup.isAutoSelected)
        // The side's one choice gives minChoices 1, and the fries start at quantity 1.
        assertEquals(1, sideGroup.minChoices)
        assertEquals(1, sideGroup.variations.single().quantity)
        // Having deal groups makes the mapped item a deal.
        assertEquals(true, mapped.isDeal)

        // Listing the fries' variation id as offline cancels the preset: quantity 0 and isOffline
        // true.
        val offline = map(menu, "meal", MenuOverride(id = null, offlineItems = MenuOverride.OfflineItems(variationIds = listOf("fries"))))
        val offlineSide = offline.variations.single().dealGroups[1]
        assertEquals(0, offlineSide.variations.single().quantity)
        assertEquals(true, offlineSide.variations.single().isOffline)
    }

    @Test
    fun `a required group with one modifier is chosen for the customer unless that modifier is offline`() {
        // Sauce requires exactly one choice from its single modifier, and Extras is optional with
        // up to two.
        val sauce = DomainModifierGroup("sauce", "Sauce", 1, 1, listOf(DomainModifier("ketchup", "Ketchup", 0.0)))
        val extras = DomainModifierGroup("extras", "Extras", 0, 2, listOf(DomainModifier("cheese", "Cheese", 0.5)))
        val menu = listOf(item("burger", DomainVariation("burger", "Burger", 8.0, listOf(sauce, extras))))

        val groups = map(menu, "burger").variations.single().modifierGroups
        // Only the sauce is auto-selected, so Ketchup starts at 1 and Cheese at 0.
        assertEquals(listOf(true, false), groups.map { it.isAutoSelected })
        assertEquals(listOf(1, 0), groups.map { it.modifiers.single().quantity })

        // Marking Ketchup's modifier id offline cancels the preselection: the group quantity is 0
        // and the modifier is offline.
        val offline = map(menu, "burger", MenuOverride(id = null, offlineItems = MenuOverride.OfflineItems(modifierIds = listOf("ketchup"))))
            .variations.single().modifierGroups.first()
        assertEquals(0, offline.quantity)
        assertEquals(true, offline.modifiers.single().isOffline)
    }

    @Test
    fun `a free-item offer's single item is chosen for the customer at no cost, of several none is`() {
        // Takes the same collaborators as MenuItemMapper plus a VariationSelectionChecker.
        val freeMapper = FreeItemMenuMapper(
            MenuLogger(LogcatCrashLogger()), CategoryFinder(), VariationSelectionChecker(), ReportProblemUrlGenerator("https://example.test/report"),
            QuantityRestrictionMapper(MenuQuantityRestrictionsFeature(component.featureFactory())), BasketRestrictionsMapper(), EnergyLabelMapper(),
        )
        val menu = listOf(item("cola", DomainVariation("cola", "Can", 1.5, emptyList())), item("lemonade", DomainVariation("lemonade", "Bottle", 1.8, emptyList())))
        // Each free entry points at the menu item with the same id and is named Free followed by
        // that id.
        fun free(vararg ids: String) = FreeItemInfo("Free drink", "", ids.map { FreeItemInfo.FreeItemDetails(it, "Free $it", 0.0, 1, null, itemId = it) }, offerId = "o1")
        // The trailing !! fails the test if the mapper returns null.
        fun map(info: FreeItemInfo) =
            freeMapper.mapFreeItemMenuItem(menu, "r1", StoreFrontType.RESTAURANT, null, null, ItemActionHandler.ActionResult(info), false, false)!!

        val one = map(free("cola"))
        // A single free item takes that item's id and joins the entry's name with the variation's
        // name, giving Free cola - Can.
        assertEquals("cola" to "Free cola - Can", one.id to one.name)
        // The price is 0.0 even though the can costs 1.5 on the menu.
        assertEquals(0.0, one.price, 0.0)
        // The one variation is preselected and the item is not complex.
        assertEquals(listOf(true), one.variations.map { it.isSelected })
        assertEquals(false, one.isComplex)
        // The caller carries the offer id, the offer title and the whole FreeItemInfo, compared by
        // equality.
        assertEquals(ItemSelectorCaller.FreeItem("o1", "Free drink", free("cola")), one.itemSelectorCaller)

        val two = map(free("cola", "lemonade"))
        // With two free items nothing is preselected, the id is empty and the item is complex, so
        // the customer has to pick.
        assertEquals(listOf(false, false), two.variations.map { it.isSelected })
        assertEquals("", two.id)
        assertEquals(true, two.isComplex)
    }

    @Test
    fun `a basket line opens with its quantity, options and note, and notes are shut once none are left`() {
        val extras = DomainModifierGroup("extras", "Extras", 0, 2, listOf(DomainModifier("cheese", "Cheese", 0.5), DomainModifier("bacon", "Bacon", 1.0)))
        val menu = listOf(item("burger", DomainVariation("burger", "Burger", 8.0, listOf(extras))))
        // One basket line, bp1, holds 2 burgers with one cheese in Extras and the given note; no
        // customer notes are left on the basket.
        fun basket(note: String?) = Basket(
            "b1", "r1", "resto", "Resto", "menu", "delivery",
            BasketSummary(
                listOf(BasketProduct("bp1", "burger", "Burger", 2, 8.5, 17.0, listOf(BasketModifierGroup("extras", listOf(BasketModifier("cheese", 1)))), note)),
                emptyList(), 17.0, 0.0, emptyList(), 17.0, customerNotesRemaining = 0,
            ),
        )
        // ids lists the basket product ids being edited; an empty list opens the item fresh.
        fun open(basket: Basket, ids: List<String>) = mapper.mapMenuItem(
            menu, basket, "burger", ids, "r1", StoreFrontType.RESTAURANT, "Resto", null, null, emptyList(), null,
            false, emptyMap(), false, true, true, false,
        )

        val edited = open(basket("No onions"), listOf("bp1"))
        // The quantity of 2 comes from the basket line, not the default of 1.
        assertEquals(2, edited.quantity)
        // productIdInBasket takes the menu product id, burger, not the line id, bp1.
        assertEquals("burger", edited.productIdInBasket)
        assertEquals(true, edited.variations.single().isSelected)
        // Cheese comes back at 1 from the basket line, and Bacon stays at 0.
        assertEquals(listOf(1, 0), edited.variations.single().modifierGroups.single().modifiers.map { it.quantity })
        // When the line already has a note, notes are shown enabled even though none are left.
        assertEquals("No onions" to VisibilityState.SHOW_ENABLED, edited.customerNotes to edited.showCustomerNotes)

        // With no note and none left, the notes field is shown disabled.
        assertEquals(VisibilityState.SHOW_DISABLED, open(basket(null), listOf("bp1")).showCustomerNotes)
        val fresh = open(basket(null), emptyList())
        // Opening with no ids ignores the basket's line: quantity 1 and no product id in the
        // basket.
        assertEquals(1 to null, fresh.quantity to fresh.productIdInBasket)
    }
}
