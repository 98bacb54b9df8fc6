package com.renvalio.menu.ui

import android.os.Looper
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import menu.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.ServerRule

/** The menu's item actions (SearchClicked → ItemsNavigator) reach their screens from the menu opened on the Home tab. */
@RunWith(RobolectricTestRunner::class)
class MenuItemActionsTest {

    @get:Rule
    val server = ServerRule()

    @get:Rule
    val compose = createEmptyComposeRule()

    private val scenarios = mutableListOf<ActivityScenario<*>>()

    @After
    fun tearDown() {
        scenarios.forEach { it.close() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theToolbarsSearchOpensTheMenuSearchThroughTheItemsNavigator() {
        val menu = compose.openMenuFromHome(server, scenarios)

        var searchEnabled = false
        idleUntil { menu.onActivity { searchEnabled = it.findViewById<Toolbar>(R.id.menu_toolbar)?.menu?.findItem(R.id.menu_search)?.isEnabled == true }; searchEnabled }
        menu.onActivity { it.findViewById<Toolbar>(R.id.menu_toolbar).menu.performIdentifierAction(R.id.menu_search, 0) }

        var search: MenuSearchFragment? = null
        idleUntil { menu.onActivity { search = it.supportFragmentManager.findFragmentByTag("MenuSearchFragment") as? MenuSearchFragment }; search?.isResumed == true }
        assertTrue("the search opens over the menu", search?.isResumed == true)
    }
}
