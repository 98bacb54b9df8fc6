/*
 * Tests the basket's delivery/collection switch and the helpers behind it. The first test renders
 * the empty basket with a visible model holding two tabs. It checks the row and second-segment
 * tags, the joined delivery subtitle and a single Collection label, then clicks Collection and
 * expects one callback with COLLECTION from the basket origin. The second test expects
 * findSelectedTabIndex to return the tab marked chosen and to fall back to index 0. It also
 * expects DELIVERY to map to its toggle type.
 */
package tordevex

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.renvalio.app.R
import com.renvalio.menu.ui.basketpage.basket.composable.BasketEmptyScreenContent
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import servicetypetogglemodel.TordeVexOrigin
import servicetypetogglemodel.TordeVexUiModel
import tabmodel.AppLanguage
import tabmodel.TabServiceType
import text.LocalizedText
import toggle.ToggleType

/** The basket's delivery/collection switch (JetTabLayout) on the empty basket. */
@RunWith(RobolectricTestRunner::class)
class JetTabLayoutTest {
    @get:Rule
    val composeRule = createEmptyComposeRule()

    @Test
    fun theBasketsSwitchShowsBothServicesAndReportsTheChosenOne() {
        // Records every callback in order, so the final check also proves there was exactly one.
        val chosen = mutableListOf<Pair<ToggleType, TordeVexOrigin>>()
        // The third argument is the chosen flag, and delivery is chosen here; only delivery has
        // subtitle parts.
        val tabs = listOf(
            AppLanguage(R.drawable.ic_pie_bag_basket_bag, TabServiceType.DELIVERY, true, LocalizedText.of("Delivery"),
                listOf(LocalizedText.of("20-30 min"), LocalizedText.of("£2.50"))),
            AppLanguage(R.drawable.ic_pie_bag_basket_basket, TabServiceType.COLLECTION, false, LocalizedText.of("Collection")),
        )
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            theme.AppTheme { BasketEmptyScreenContent(TordeVexUiModel.Visible(tabs) { type, origin -> chosen += type to origin }) }
        }

        composeRule.onNodeWithTag("jet_menu_st_segment_row_tag").assertExists()
        // The subtitle's parts on one line, under the delivery tab only.
        composeRule.onNodeWithText("20-30 min \u2022 £2.50").assertExists()
        assertEquals(1, composeRule.onAllNodesWithText("Collection").fetchSemanticsNodes().size)
        // Searches the unmerged tree, so the tag is found even when its node is merged into a
        // parent's semantics.
        composeRule.onNodeWithTag("jet_menu_st_second_segment_node_tag", useUnmergedTree = true).assertExists()

        composeRule.onNodeWithText("Collection").performClick()
        // Clicking the tab that was not chosen reports its toggle type once, with the basket as
        // the origin.
        assertEquals(listOf(ToggleType.COLLECTION to TordeVexOrigin.Basket), chosen)
    }

    @Test
    fun onlyADeliveryOrCollectionTabCountsAsChosen() {
        val delivery = AppLanguage(0, TabServiceType.DELIVERY, false, LocalizedText.of("Delivery"))
        val collection = AppLanguage(0, TabServiceType.COLLECTION, true, LocalizedText.of("Collection"))
        // collection carries the chosen flag, so its index, 1, is returned.
        assertEquals(1, findSelectedTabIndex(listOf(delivery, collection)))
        // Nothing chosen: the first tab; one tab: always that one.
        assertEquals(0, findSelectedTabIndex(listOf(delivery, delivery)))
        assertEquals(0, findSelectedTabIndex(listOf(collection)))
        assertEquals(ToggleType.DELIVERY, TabServiceType.DELIVERY.toToggleType())
    }
}
