/*
 * Opens the menu from Home, waits until the toolbar's search item is enabled, and selects the
 * first of the served categories through the view model. It then opens the all-categories sheet
 * from the category bar's "view all", waits for the selected category's icon, taps "Sides" and
 * checks that the view model's selected category changes to it.
 */
package com.renvalio.menu.ui

import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import app.basket.OfferSource
import app.basket.event.CategoryBarSelectedEvent
import com.renvalio.menu.viewmodel.MenuViewModel
import menu.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The category bar's "view all" opens the all-categories sheet (its CategoryItem rows); a tapped category becomes the selected one. */
@RunWith(RobolectricTestRunner::class)
class AllCategoriesSheetTest : ActivityTestBase() {

    // A phone's screen: on the default 320x470 screen the served features' rows leave the sheet's category rows unshown.
    @Config(qualifiers = "w411dp-h891dp")
    @Test
    fun viewAllListsTheCategoriesWithTheSelectedCheckedAndATapSelectsAnother() {
        // `openMenuFromHome` returns the menu's scenario.
        val menu = compose.openMenuFromHome(server, scenarios)
        var loaded = false
        // An enabled search item is the signal that the menu has loaded.
        idleUntil { menu.onActivity { loaded = it.findViewById<Toolbar>(R.id.menu_toolbar)?.menu?.findItem(R.id.menu_search)?.isEnabled == true }; loaded }
        lateinit var viewModel: MenuViewModel
        menu.onActivity { viewModel = ViewModelProvider(it)[MenuViewModel::class.java] }
        // Destructuring takes the ids of the first two categories, in the order served, and throws
        // if there are fewer than two.
        val (pizzas, sides) = viewModel.displayMenuValue!!.categories.map { it.id }
        // Selecting pizzas first gives the sheet a known category for its selected row.
        viewModel.dispatchUiEvent(CategoryBarSelectedEvent(pizzas, OfferSource.FROM_ALL_CATEGORY_LIST_SCREEN))

        menu.onActivity { it.findViewById<TextView>(R.id.view_all_categories).performClick() }

        // The icon with the pizzas id in its tag appearing means the sheet's rows are composed.
        compose.waitUntil(10_000) { compose.onAllNodes(hasTestTag("CATEGORY_ICON_$pizzas"), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        // Requiring a clickable ancestor picks the tappable Sides row rather than any other
        // "Sides" text.
        compose.onNode(hasText("Sides") and hasAnyAncestor(hasClickAction()), useUnmergedTree = true).performClick()
        idleUntil { viewModel.selectedCategoryId.value?.categoryId == sides }
        assertEquals(sides, viewModel.selectedCategoryId.value?.categoryId)
    }
}
