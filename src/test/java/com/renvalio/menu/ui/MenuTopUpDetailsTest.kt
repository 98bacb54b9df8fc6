package com.renvalio.menu.ui

import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.test.hasText
import androidx.lifecycle.ViewModelProvider
import app.basket.event.BasketTrayTopUpEvent
import com.renvalio.menu.viewmodel.MenuViewModel
import menu.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The basket tray's top-up event opens the first commit's top-up details sheet over the menu. */
@RunWith(RobolectricTestRunner::class)
class MenuTopUpDetailsTest : ActivityTestBase() {

    @Test
    fun theTraysTopUpOpensTheTopUpDetailsWithTheMinimumOrderValue() {
        val menu = compose.openMenuFromHome(server, scenarios)
        var loaded = false
        idleUntil { menu.onActivity { loaded = it.findViewById<Toolbar>(R.id.menu_toolbar)?.menu?.findItem(R.id.menu_search)?.isEnabled == true }; loaded }

        menu.onActivity { ViewModelProvider(it)[MenuViewModel::class.java].dispatchUiEvent(BasketTrayTopUpEvent("£15.00")) }

        var sheet: MenuTopUpDetailsFragment? = null
        idleUntil { menu.onActivity { sheet = it.supportFragmentManager.fragments.filterIsInstance<MenuTopUpDetailsFragment>().firstOrNull() }; sheet?.isResumed == true }
        assertTrue("the top-up details open over the menu", sheet?.isResumed == true)
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Free delivery on a top-up of £15.00 or more")).fetchSemanticsNodes().isNotEmpty() }
    }
}
