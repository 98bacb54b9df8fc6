package com.renvalio.serp.cuisinesfilters.ui.composable

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.renvalio.menu.ui.ActivityTestBase
import com.renvalio.menu.ui.launchHomeAt
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The refine screen (RefineScreenLayout) as the Home tab shows it on a tablet: the panel beside the list. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land")
class RefineScreenTest : ActivityTestBase() {

    private fun shows(matcher: SemanticsMatcher) =
        compose.onAllNodes(matcher, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun aTopCuisineChosenNarrowsTheListAndResetBringsEveryRestaurantBack() {
        val address = server.state.customer.addresses.first()
        launchHomeAt(scenarios, address.latitude, address.longitude)
        // The three restaurants serving home, their cuisines the top cuisines.
        compose.waitUntil(30_000) { shows(hasText("View 3 places")) && shows(hasText("Pizza Palace")) }

        val burgers = hasText("Burgers") and hasAnyAncestor(hasTestTag("refine_screen"))
        compose.onNode(burgers, useUnmergedTree = true).performClick()
        compose.waitUntil(10_000) { shows(hasText("View 1 place")) && shows(hasText("Burger Barn")) && !shows(hasText("Pizza Palace")) }
        // The chosen tile is marked selected.
        compose.onNode(hasContentDescription("Selected") and hasAnyDescendant(burgers), useUnmergedTree = true).assertExists()

        compose.onNodeWithText("RESET", useUnmergedTree = true).performClick()
        compose.waitUntil(10_000) { shows(hasText("View 3 places")) && shows(hasText("Pizza Palace")) }
    }
}
