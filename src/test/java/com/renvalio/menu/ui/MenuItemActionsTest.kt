/*
 * Opens the menu from Home, taps the toolbar's search action, and checks that a MenuSearchFragment
 * is added under its tag and reaches resumed.
 */
package com.renvalio.menu.ui

import androidx.appcompat.widget.Toolbar
import menu.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The menu's item actions (SearchClicked → ItemsNavigator) reach their screens from the menu opened on the Home tab. */
@RunWith(RobolectricTestRunner::class)
class MenuItemActionsTest : ActivityTestBase() {

    @Test
    fun theToolbarsSearchOpensTheMenuSearchThroughTheItemsNavigator() {
        val menu = compose.openMenuFromHome(server, scenarios)

        var searchEnabled = false
        // Waits until the search item exists and is enabled; the null-safe chain treats a missing
        // toolbar or item as not enabled.
        idleUntil { menu.onActivity { searchEnabled = it.findViewById<Toolbar>(R.id.menu_toolbar)?.menu?.findItem(R.id.menu_search)?.isEnabled == true }; searchEnabled }
        // performIdentifierAction runs the item's action as a tap would.
        menu.onActivity { it.findViewById<Toolbar>(R.id.menu_toolbar).menu.performIdentifierAction(R.id.menu_search, 0) }

        var search: MenuSearchFragment? = null
        // Polls the activity for the fragment by its tag until that fragment is resumed.
        idleUntil { menu.onActivity { search = it.supportFragmentManager.findFragmentByTag("MenuSearchFragment") as? MenuSearchFragment }; search?.isResumed == true }
        assertTrue("the search opens over the menu", search?.isResumed == true)
    }
}
