/*
 * Opens the menu from the Home tab against the fake server and checks what its landing page shows.
 * The restaurant's categories and items must appear. A basket seeded on the server must show its
 * count in the tray. Dish descriptions must stay readable on the dark theme's page background.
 * Because rows are drawn as either Views or Compose, seen checks TextViews and Compose nodes
 * together.
 */
package com.renvalio.menu.ui

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.hasTestTag
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.text.TextLayoutResult
import androidx.core.graphics.ColorUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.SeedBasket
import server.SeedBasketLine

@RunWith(RobolectricTestRunner::class)
class MenuFromHomeTest : ActivityTestBase() {

    /**
     * Reads only TextView text; Compose content is matched separately through the compose rule.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun tappingARestaurantOnTheHomeTabOpensItsMenuWithTheServersCategoriesAndItems() {
        // The menu's rows as they stand with no feature on (the served group-order button moves them down).
        appComponent.featureManagement.setVariations(emptyMap())
        val menu = compose.openMenuFromHome(server, scenarios)
        // The intent's restaurantSeoName query parameter confirms which restaurant's menu opened.
        menu.onActivity { assertEquals("pizza-palace-islington", it.intent.data?.getQueryParameter("restaurantSeoName")) }
        // The landing page's rows are Views or Compose, as its binders draw them.
        fun seen(text: String): Boolean {
            var views = emptyList<String>()
            // The views are read on the activity through onActivity, and the result is copied out
            // into views.
            menu.onActivity { views = texts(it.window.decorView) }
            return text in views || compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
        }
        // Each category's title row is an ItemCategory.
        compose.waitUntil(60_000) { compose.onAllNodes(hasTestTag("MENU_LANDING_CATEGORY_TITLE") and hasText("Pizzas")).fetchSemanticsNodes().isNotEmpty() }
        compose.waitUntil(10_000) { seen("Margherita") }
        assertTrue(seen("Sides"))
    }

    @Test
    fun aBasketLeftAtTheRestaurantShowsInTheTrayWhenItsMenuOpens() {
        // Seeds basket b1 at restaurant 10001 with a single line whose count of 2 is what the
        // tray's "View basket (2)" must show.
        server.state.baskets["b1"] = SeedBasket("b1", "10001", "m1", "delivery", "None", mutableListOf(SeedBasketLine("l1", "10001-margherita", 2, emptyList(), null)))
        // Points the app's basket cache at b1 and this restaurant, so the menu picks up the
        // server's basket when it opens.
        appComponent.basket.basketCache.update("10001", "b1", "Pizza Palace", "Pizza Palace", "pizza-palace-islington", "m1", "delivery")
        compose.openMenuFromHome(server, scenarios)
        // substring matching allows the tray's text to hold more than this phrase.
        compose.waitUntil(60_000) { compose.onAllNodes(hasText("View basket (2)", substring = true)).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun theMenusDishCardsReadInTheDarkTheme() {
        // The dark theme as the app's theme switcher sets it.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        // The night mode set through AppCompatDelegate is process-wide, so the finally block
        // restores it even when the test fails; otherwise it would leak into later tests.
        try {
            val menu = compose.openMenuFromHome(server, scenarios)
            val description = { compose.onAllNodes(hasText("Tomato, mozzarella and basil"), useUnmergedTree = true) }
            compose.waitUntil(60_000) { description().fetchSemanticsNodes().isNotEmpty() }
            // Margherita's card's description, read through its text layout, reads on the page behind it.
            val layouts = mutableListOf<TextLayoutResult>()
            // The action passes the node's text layout into layouts; the colour in its input style
            // is the colour the text is drawn with.
            description()[0].performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layouts) }
            var page = 0
            // The cast fails if the window background is not a plain ColorDrawable.
            menu.onActivity { page = (it.window.decorView.background as ColorDrawable).color }
            // 4.5 is the WCAG AA contrast ratio for normal-size text.
            assertTrue(ColorUtils.calculateContrast(layouts.single().layoutInput.style.color.toArgb(), page) >= 4.5)
        } finally {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }
    }
}
