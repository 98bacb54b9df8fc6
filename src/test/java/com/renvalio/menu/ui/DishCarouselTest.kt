package com.renvalio.menu.ui

import adapter.LandingPageAdapter
import adapter.LandingPageItem
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import featuremanagement.FeatureManagement
import org.junit.Assert.assertTrue
import org.junit.Test
import androidx.recyclerview.widget.RecyclerView
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** With the dish showcase on, the menu shows the server's popular dishes of the restaurant as a carousel; a dish tapped there opens its selector, and one added to the basket shows its quantity there. */
@RunWith(RobolectricTestRunner::class)
class DishCarouselTest : ActivityTestBase() {

    private val inCarousel = hasAnyAncestor(hasTestTag("DISH_SHOWCASE"))

    /** The menu from Home with the showcase on, once its carousel shows Cola. */
    private fun openMenuWithCarousel() = run {
        appComponent.featureManagement.setVariations(mapOf("menu_dish_showcase_api" to FeatureManagement.Variation(enabled = true, variables = emptyMap())))
        compose.openMenuFromHome(server, scenarios).also {
            // Pizza Palace's past order holds its Margherita and Cola: they are its popular dishes.
            compose.waitUntil(60_000) { compose.onAllNodes(hasText("Cola") and inCarousel).fetchSemanticsNodes().isNotEmpty() }
        }
    }

    @Test
    fun theMenuShowsThePopularDishesCarouselAndItsDishOpensTheSelector() {
        val menu = openMenuWithCarousel()
        assertTrue(compose.onAllNodes(hasText("Popular dishes") and inCarousel).fetchSemanticsNodes().isNotEmpty())
        assertTrue(compose.onAllNodes(hasText("Garlic bread") and inCarousel).fetchSemanticsNodes().isEmpty())

        compose.onNode(hasText("Margherita") and inCarousel).performClick()
        var selector: ItemSelector? = null
        idleUntil { menu.onActivity { selector = it.supportFragmentManager.findFragmentByTag("BOTTOM_SHEET_TAG") as? ItemSelector }; selector?.dialog != null }
        assertTrue("the carousel's dish opens the item selector", selector?.dialog != null)
    }

    @Test
    fun aCarouselDishAddedToTheBasketShowsItsQuantityInTheCarousel() {
        val menu = openMenuWithCarousel()
        compose.quickAdd(menu, "Cola")
        menu.onActivity { activity ->
            val list = activity.window.decorView.find { (it as? RecyclerView)?.adapter is LandingPageAdapter } as RecyclerView
            list.scrollToPosition((list.adapter as LandingPageAdapter).currentList.indexOfFirst { it is LandingPageItem.ShowcaseContainer })
        }
        compose.waitUntil(60_000) { compose.onAllNodes(hasText("1") and inCarousel).fetchSemanticsNodes().isNotEmpty() }
    }
}
