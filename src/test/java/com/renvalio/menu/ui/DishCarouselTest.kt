package com.renvalio.menu.ui

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import featuremanagement.FeatureManagement
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** With the dish showcase on, the menu shows the server's popular dishes of the restaurant as a carousel; a dish tapped there opens its selector. */
@RunWith(RobolectricTestRunner::class)
class DishCarouselTest : ActivityTestBase() {

    @Test
    fun theMenuShowsThePopularDishesCarouselAndItsDishOpensTheSelector() {
        appComponent.featureManagement.setVariations(mapOf("menu_dish_showcase_api" to FeatureManagement.Variation(enabled = true, variables = emptyMap())))
        val menu = compose.openMenuFromHome(server, scenarios)
        val inCarousel = hasAnyAncestor(hasTestTag("DISH_SHOWCASE"))
        // Pizza Palace's past order holds its Margherita and Cola: they are its popular dishes.
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Cola") and inCarousel).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(compose.onAllNodes(hasText("Popular dishes") and inCarousel).fetchSemanticsNodes().isNotEmpty())
        assertTrue(compose.onAllNodes(hasText("Garlic bread") and inCarousel).fetchSemanticsNodes().isEmpty())

        compose.onNode(hasText("Margherita") and inCarousel).performClick()
        var selector: ItemSelector? = null
        idleUntil { menu.onActivity { selector = it.supportFragmentManager.findFragmentByTag("BOTTOM_SHEET_TAG") as? ItemSelector }; selector?.dialog != null }
        assertTrue("the carousel's dish opens the item selector", selector?.dialog != null)
    }
}
