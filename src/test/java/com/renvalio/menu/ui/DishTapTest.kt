package com.renvalio.menu.ui

import android.os.Looper
import android.view.View
import org.junit.Assert.assertEquals
import resources.R
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import app.basket.DisplayItem
import app.feed.items.ItemSelectorAdapter
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.ServerRule

/** A dish tapped on the menu opened from the Home tab opens the item selector on it; its required size chosen, the add reaches the server's basket. */
@RunWith(RobolectricTestRunner::class)
class DishTapTest {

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
    fun aDishTappedOnTheLandingPageOpensItsSelectorWithItsRequiredOptions() {
        val menu = compose.openMenuFromHome(server, scenarios)

        // The dish's row on the landing page (drawn in Compose), tapped.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Margherita")).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasText("Margherita"))[0].performClick()

        var selector: ItemSelector? = null
        idleUntil { menu.onActivity { selector = it.supportFragmentManager.findFragmentByTag("BOTTOM_SHEET_TAG") as? ItemSelector }; selector?.dialog != null }
        assertTrue("the tap opens the item selector", selector?.dialog != null)
        val root = { selector!!.requireDialog().window!!.decorView }
        val list = { root().find { it is RecyclerView } as RecyclerView? }
        fun tapRow(row: Int) {
            list()!!.scrollToPosition(row)
            idleUntil { list()!!.findViewHolderForAdapterPosition(row) != null }
            list()!!.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        }
        val rows = { (list()?.adapter as? ItemSelectorAdapter)?.currentList.orEmpty() }
        // Its one variation picked first, as the sheet lists it; its options follow.
        idleUntil { rows().any { it is DisplayItem.VariationItem } }
        tapRow(rows().indexOfFirst { it is DisplayItem.VariationItem })
        val position = { rows().indexOfFirst { it is DisplayItem.ModifierItem && it.name == "10 inch" } }
        idleUntil { position() >= 0 }
        assertTrue("the selector lists the dish's sizes: ${(list()?.adapter as? ItemSelectorAdapter)?.currentList}", position() >= 0)
        // The size chosen, the add goes to the server's basket for this restaurant.
        tapRow(position())
        shadowOf(Looper.getMainLooper()).idle()
        root().findViewById<View>(R.id.buttonBackground).performClick()
        idleUntil { server.state.baskets.values.any { it.lines.isNotEmpty() } }
        assertEquals("Margherita", server.state.baskets.values.single { it.lines.isNotEmpty() }.let { basket ->
            server.state.restaurant(basket.restaurantId)!!.categories.flatMap { it.items }.single { it.id == basket.lines.single().itemId }.name
        })
    }
}
