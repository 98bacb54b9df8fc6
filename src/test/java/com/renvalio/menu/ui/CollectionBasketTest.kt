package com.renvalio.menu.ui

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CollectionBasketTest : ActivityTestBase() {

    /** The menu's own Collection chip (the Home tab's segment is a button). */
    private val collectionChip = hasText("Collection") and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Checkbox)

    private fun theFirstAddMakesACollectionBasket(menu: ActivityScenario<MenuActivity>) {
        compose.waitUntil(60_000) { compose.onAllNodes(collectionChip and isSelected()).fetchSemanticsNodes().isNotEmpty() }
        compose.quickAdd(menu, "Garlic bread")
        idleUntil { server.state.baskets.isNotEmpty() }
        // The server sums a collection basket with no delivery fee.
        assertEquals("collection", server.state.baskets.values.single().serviceType)
    }

    @Test
    fun homeInCollectionOpensTheMenuForCollection() =
        theFirstAddMakesACollectionBasket(compose.openMenuFromHome(server, scenarios, collection = true))

    @Test
    fun theMenusCollectionToggleServesTheFirstAdd() {
        val menu = compose.openMenuFromHome(server, scenarios)
        compose.waitUntil(60_000) { compose.onAllNodes(collectionChip).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(collectionChip)[0].performClick()
        theFirstAddMakesACollectionBasket(menu)
    }
}
