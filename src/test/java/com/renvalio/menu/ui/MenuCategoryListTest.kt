/*
 * Covers the category rows of a grocery store's landing page, opened from Home with the fake
 * server marking restaurant 10001 as a grocery store. Categories show as clickable rows with
 * previews instead of item lists, and a tapped row opens its MenuCategoryFragment. After an item
 * is added from that page, going back shows the row's basket count. The last test builds rows
 * directly through ItemCategoryUiFactory to check their divider and offer flags and their click
 * callback.
 */
package com.renvalio.menu.ui

import android.app.Activity
import android.view.View
import app.menu.DiscountFormatter
import app.menu.OfferMessageFormatter
import java.util.Currency
import money.MoneyFormatter
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import app.basket.DisplayCategory
import app.basket.ItemSelectorItemOfferResult
import app.feed.items.ItemSelectorAdapter
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import resources.R
import text.LocalizedText
import uifactories.ItemCategoryUiFactory

@RunWith(RobolectricTestRunner::class)
class MenuCategoryListTest : ActivityTestBase() {

    @Test
    fun aGroceryShopsLandingPageListsItsCategoriesAndATappedOneOpensItsPage() {
        // Marking the store as grocery before the menu opens is what makes the landing page list
        // category rows.
        server.state.groceryStores += "10001"
        val menu = compose.openMenuFromHome(server, scenarios)

        // The categories are ItemListCategory rows (with their preview line), not titles above the items.
        compose.waitUntil(60_000) { compose.onAllNodes(hasText("Sides") and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        // Two preview tags, one per category row; the unmerged tree is searched so a tag on an
        // inner node is found.
        assertEquals(2, compose.onAllNodes(hasTestTag("CATEGORY_PREVIEW_TEST_TAG"), useUnmergedTree = true).fetchSemanticsNodes().size)
        // No item name shows yet, because items appear only on a category's own page.
        assertTrue(compose.onAllNodes(hasText("Garlic bread")).fetchSemanticsNodes().isEmpty())

        // Requiring a click action selects the row itself, not a plain "Sides" text; [0] takes the
        // first match.
        compose.onAllNodes(hasText("Sides") and hasClickAction())[0].performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Garlic bread")).fetchSemanticsNodes().isNotEmpty() }
        // The menu container now holds the category page.
        menu.onActivity { assertTrue(it.supportFragmentManager.findFragmentById(R.id.menu_container) is MenuCategoryFragment) }
    }

    // A phone's screen: the served dish carousel and group order button lead the landing page, so on the default 320x470 screen the Sides row is below it.
    @Config(qualifiers = "w411dp-h891dp")
    @Test
    fun aGroceryRowCountsItsItemsInTheBasket() {
        server.state.groceryStores += "10001"
        val menu = compose.openMenuFromHome(server, scenarios)
        val sides = hasText("Sides") and hasClickAction()
        compose.waitUntil(60_000) { compose.onAllNodes(sides).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(sides)[0].performClick()
        // Garlic bread added from its category's page through its selector.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Garlic bread")).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasText("Garlic bread"))[0].performClick()
        var selector: ItemSelector? = null
        // Polls the activity for the sheet under its tag; the block returns true once that sheet's
        // dialog exists.
        idleUntil { menu.onActivity { selector = it.supportFragmentManager.findFragmentByTag("BOTTOM_SHEET_TAG") as? ItemSelector }; selector?.dialog != null }
        val root = { selector!!.requireDialog().window!!.decorView }
        // Waits for the selector's list to hold rows before the add is tapped.
        idleUntil { ((root().find { it is RecyclerView } as RecyclerView?)?.adapter as? ItemSelectorAdapter)?.currentList.orEmpty().isNotEmpty() }
        // The add is tapped with nothing chosen; the wait below passes once any server basket has
        // a line.
        root().findViewById<View>(R.id.buttonBackground).performClick()
        idleUntil { server.state.baskets.values.any { it.lines.isNotEmpty() } }

        // Back on the landing page, the Sides row counts it; the other row shows no count.
        menu.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        // The row's count is exposed as its content description, "1" for the one item added.
        idleUntil { compose.onAllNodes(sides and hasContentDescription("1")).fetchSemanticsNodes().isNotEmpty() }
        // Exactly one clickable node carries the count, so no other row shows one.
        assertEquals(1, compose.onAllNodes(hasClickAction() and hasContentDescription("1")).fetchSemanticsNodes().size)
    }

    @Test
    fun aRowTagsItsOffersTheExclusiveOneOnlyWhenShownAndOnlyTheFirstRowHasNoDivider() {
        // Only the id, the plain-text title, the bogof flag and the offer vary between rows; every
        // other argument is fixed.
        fun category(id: String, bogof: Boolean, offer: ItemSelectorItemOfferResult) = DisplayCategory(
            id, LocalizedText.Plain(id), false, "", bogof, false, 0, emptyList(), null, offer, emptyList(), true, false,
        )
        val first = category("first", bogof = false, ItemSelectorItemOfferResult.ItemSelectorItemNoneResult)
        val exclusive = category("deals", bogof = true, ItemSelectorItemOfferResult.BogofOffer(null, isExclusiveOffer = true))
        var opened: DisplayCategory? = null
        // Each row is created with `first` in the second argument and records the clicked category
        // in opened. The assertions show hideDivider is true for the first category's row and
        // false for the exclusive one.
        fun row(category: DisplayCategory, shown: Boolean) = ItemCategoryUiFactory(OfferMessageFormatter(DiscountFormatter(MoneyFormatter(Currency.getInstance("GBP"))), Activity())).create(category, first, category, { opened = it }, shown)

        assertTrue(row(first, shown = true).hideDivider)
        assertEquals(listOf(false, false), row(first, shown = true).let { listOf(it.hasOffer, it.hasExclusiveOffer) })
        // Not shown: the row has a divider and an offer, but hasExclusiveOffer stays false; with
        // shown set to true, the next line shows it turn on.
        assertEquals(listOf(false, true, false), row(exclusive, shown = false).let { listOf(it.hideDivider, it.hasOffer, it.hasExclusiveOffer) })
        assertTrue(row(exclusive, shown = true).hasExclusiveOffer)
        // Invoking onClick with the row's own id hands the exclusive category back to the
        // callback.
        row(exclusive, shown = true).let { it.onClick(it.id) }
        assertEquals(exclusive, opened)
    }
}
