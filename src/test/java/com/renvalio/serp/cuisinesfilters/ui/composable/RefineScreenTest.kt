package com.renvalio.serp.cuisinesfilters.ui.composable

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isOn
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import com.renvalio.menu.ui.ActivityTestBase
import com.renvalio.menu.ui.appComponent
import com.renvalio.menu.ui.launchHomeAt
import featuremanagement.FeatureManagement
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.renvalio.helpcentre.shows

/**
 * The refine screen (RefineScreenLayout over FiltersGrid) as the Home tab shows it: on a tablet the panel beside the
 * list, on a phone the route the list's "See more" opens.
 */
@RunWith(RobolectricTestRunner::class)
// A large tablet: the served carousels, filter shortcuts and banners lead the list, so on 800dp no card shows at first.
@Config(qualifiers = "w1366dp-h1024dp-land")
class RefineScreenTest : ActivityTestBase() {

    @Test
    fun aTopCuisineChosenNarrowsTheListAndResetBringsEveryRestaurantBack() {
        val address = server.state.customer.addresses.first()
        launchHomeAt(scenarios, address.latitude, address.longitude)
        // The three restaurants serving home, their cuisines the top cuisines.
        compose.waitUntil(60_000) { compose.shows(hasText("View 3 places")) && compose.shows(hasText("Pizza Palace")) }

        // The grid leads with the filters and the sort order, the cuisine tiles below them.
        val burgers = hasText("Burgers") and hasAnyAncestor(hasTestTag("refine_screen"))
        compose.onNode(hasScrollToNodeAction() and hasAnyAncestor(hasTestTag("refine_screen"))).performScrollToNode(hasText("Burgers"))
        compose.onNode(burgers, useUnmergedTree = true).performClick()
        compose.waitUntil(10_000) { compose.shows(hasText("View 1 place")) && compose.shows(hasText("Burger Barn")) && !compose.shows(hasText("Pizza Palace")) }
        // The chosen tile is marked selected.
        compose.onNode(hasContentDescription("Selected") and hasAnyDescendant(burgers), useUnmergedTree = true).assertExists()

        compose.onNodeWithText("RESET", useUnmergedTree = true).performClick()
        compose.waitUntil(10_000) { compose.shows(hasText("View 3 places")) && compose.shows(hasText("Pizza Palace")) }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun onAPhoneTheCuisinesSeeMoreOpensTheRefineScreenWhoseButtonShowsTheNarrowedList() {
        // In the vertical navigation's second variant the grid's tiles are the carousel's FilterTiles.
        appComponent.featureManagement.setVariations(
            mapOf(
                "feature_serp_cuisine_carousel" to FeatureManagement.Variation(enabled = true),
                "feature_serp_vertical_navigation" to FeatureManagement.Variation(enabled = true, variables = mapOf("variant" to "variant_2")),
            ),
        )
        val address = server.state.customer.addresses.first()
        launchHomeAt(scenarios, address.latitude, address.longitude)
        compose.waitUntil(60_000) { compose.shows(hasTestTag("cuisines_carousel")) && compose.shows(hasText("Pizza Palace")) }
        compose.onNodeWithTag("cuisines_carousel").performScrollToNode(hasText("See more"))
        compose.onNodeWithText("See more", useUnmergedTree = true).performClick()
        compose.waitUntil(10_000) { compose.shows(hasText("View 3 places")) }

        val burgers = hasText("Burgers") and hasAnyAncestor(hasTestTag("refine_screen"))
        compose.onNode(hasScrollToNodeAction() and hasAnyAncestor(hasTestTag("refine_screen"))).performScrollToNode(hasText("Burgers"))
        compose.onNode(burgers, useUnmergedTree = true).performClick()
        compose.waitUntil(10_000) { compose.shows(hasText("View 1 place")) }
        compose.onNode(isOn() and hasAnyDescendant(burgers), useUnmergedTree = true).assertExists()
        compose.onNodeWithText("View 1 place", useUnmergedTree = true).performClick()
        compose.waitUntil(10_000) { !compose.shows(hasTestTag("refine_screen")) && compose.shows(hasText("Burger Barn")) && !compose.shows(hasText("Pizza Palace")) }
    }
}
