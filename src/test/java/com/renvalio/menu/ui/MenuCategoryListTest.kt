package com.renvalio.menu.ui

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import app.basket.DisplayCategory
import app.basket.ItemSelectorItemOfferResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resources.R
import text.LocalizedText
import uifactories.ItemCategoryUiFactory

@RunWith(RobolectricTestRunner::class)
class MenuCategoryListTest : ActivityTestBase() {

    @Test
    fun aGroceryShopsLandingPageListsItsCategoriesAndATappedOneOpensItsPage() {
        server.state.groceryStores += "10001"
        val menu = compose.openMenuFromHome(server, scenarios)

        // The categories are ItemListCategory rows (with their preview line), not titles above the items.
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Sides") and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(2, compose.onAllNodes(hasTestTag("CATEGORY_PREVIEW_TEST_TAG"), useUnmergedTree = true).fetchSemanticsNodes().size)
        assertTrue(compose.onAllNodes(hasText("Garlic bread")).fetchSemanticsNodes().isEmpty())

        compose.onAllNodes(hasText("Sides") and hasClickAction())[0].performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Garlic bread")).fetchSemanticsNodes().isNotEmpty() }
        menu.onActivity { assertTrue(it.supportFragmentManager.findFragmentById(R.id.menu_container) is MenuCategoryFragment) }
    }

    @Test
    fun aRowTagsItsOffersTheExclusiveOneOnlyWhenShownAndOnlyTheFirstRowHasNoDivider() {
        fun category(id: String, bogof: Boolean, offer: ItemSelectorItemOfferResult) = DisplayCategory(
            id, LocalizedText.Plain(id), false, "", bogof, false, 0, emptyList(), null, offer, emptyList(), true, false,
        )
        val first = category("first", bogof = false, ItemSelectorItemOfferResult.ItemSelectorItemNoneResult)
        val exclusive = category("deals", bogof = true, ItemSelectorItemOfferResult.BogofOffer(null, isExclusiveOffer = true))
        var opened: DisplayCategory? = null
        fun row(category: DisplayCategory, shown: Boolean) = ItemCategoryUiFactory().create(category, first, category, { opened = it }, shown)

        assertTrue(row(first, shown = true).hideDivider)
        assertEquals(listOf(false, false), row(first, shown = true).let { listOf(it.hasOffer, it.hasExclusiveOffer) })
        assertEquals(listOf(false, true, false), row(exclusive, shown = false).let { listOf(it.hideDivider, it.hasOffer, it.hasExclusiveOffer) })
        assertTrue(row(exclusive, shown = true).hasExclusiveOffer)
        row(exclusive, shown = true).let { it.onClick(it.id) }
        assertEquals(exclusive, opened)
    }
}
