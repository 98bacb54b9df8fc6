package com.renvalio.menu.ui

import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.ServerRule

/** The `+` of a dish on the menu opened from the Home tab: a dish without choices goes straight into the server's basket. */
@RunWith(RobolectricTestRunner::class)
class QuickAddTest {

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

    /** Home → Pizza Palace's card → its menu, then the `+` of [dish]. */
    private fun quickAddOnTheMenu(dish: String) = compose.openMenuFromHome(server, scenarios).also { compose.quickAdd(it, dish) }

    @Test
    fun aDishWithoutChoicesGoesIntoTheServersBasketWithoutTheSelector() {
        val menu = quickAddOnTheMenu("Garlic bread")
        idleUntil { server.state.baskets.values.any { it.lines.isNotEmpty() } }
        val line = server.state.baskets.values.single { it.lines.isNotEmpty() }.lines.single()
        assertEquals("10001-garlic-bread" to 1, line.itemId to line.quantity)
        menu.onActivity { assertTrue(it.supportFragmentManager.findFragmentByTag("BOTTOM_SHEET_TAG") == null) }
    }

    @Test
    fun aDishWithARequiredChoiceOpensTheSelectorInstead() {
        val menu = quickAddOnTheMenu("Pepperoni")
        var selector: ItemSelector? = null
        idleUntil { menu.onActivity { selector = it.supportFragmentManager.findFragmentByTag("BOTTOM_SHEET_TAG") as? ItemSelector }; selector?.dialog != null }
        assertTrue("the + opens the item selector", selector?.dialog != null)
        assertTrue(server.state.baskets.values.all { it.lines.isEmpty() })
    }
}
