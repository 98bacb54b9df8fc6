package com.renvalio.menu.ui

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The `+` of a dish on the menu opened from the Home tab: a dish without choices goes straight into the server's basket. */
@RunWith(RobolectricTestRunner::class)
class QuickAddTest : ActivityTestBase() {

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
