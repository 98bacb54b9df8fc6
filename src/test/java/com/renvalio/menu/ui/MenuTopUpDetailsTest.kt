package com.renvalio.menu.ui

import android.os.Looper
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import app.basket.event.BasketTrayTopUpEvent
import com.renvalio.menu.viewmodel.MenuViewModel
import menu.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.ServerRule

/** The basket tray's top-up event opens the first commit's top-up details sheet over the menu. */
@RunWith(RobolectricTestRunner::class)
class MenuTopUpDetailsTest {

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
