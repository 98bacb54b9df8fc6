package mainscreen

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.privomex.singleactivity.ui.MainActivity
import com.renvalio.app.JEApplication
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.renvalio.menu.ui.ActivityTestBase
import com.renvalio.helpcentre.showsText

/** The refine filter shortcuts over the Home tab's list (RefineFilterAndSortShortcutsCarousel), as its experiment's variant_1 shows them. */
@RunWith(RobolectricTestRunner::class)
class FilterShortcutsTest : ActivityTestBase() {

    @Before
    fun openPizzaResults() {
        // The experiment's variant_1, as the server assigns it.
        val context = ApplicationProvider.getApplicationContext<JEApplication>()
        context.getSharedPreferences("app_shell", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        val home = server.state.customer.addresses.first()
        scenarios += ActivityScenario.launch<MainActivity>(
            Intent(Intent.ACTION_VIEW, Uri.parse("renvalio://serp?cuisine=pizza&lat=${home.latitude}&long=${home.longitude}")).setClass(context, MainActivity::class.java),
        )
        compose.waitUntil(60_000) { compose.showsText("Sort by: Best match") && !compose.showsText("Burger Barn") }
    }

    @Test
    fun theAppliedFiltersChipTakesTheFilterOff() {
        // The applied filter comes first, before the sort and the reset chips.
        compose.onNodeWithTag("chip_row_item_0", useUnmergedTree = true).performClick()

        // Without a filter the list is back, with the carousels that show only then; the sort and reset chips stay.
        compose.waitUntil(60_000) {
            compose.showsText("Order again") && compose.onAllNodes(hasTestTag("chip_row_item_2"), useUnmergedTree = true).fetchSemanticsNodes().isEmpty()
        }
    }

    @Test
    fun theSortChipOpensTheSortSheetAndResetClearsTheFilters() {
        compose.onNodeWithText("Sort by: Best match", useUnmergedTree = true).performClick()
        compose.waitUntil(10_000) { compose.showsText("Delivery fee") }
        compose.onNodeWithText("Delivery fee", useUnmergedTree = true).performClick()
        compose.waitUntil(10_000) { compose.showsText("Sort by: Delivery fee") }

        // The reset takes the filters off and puts the sort back to best match.
        compose.onNodeWithText("Reset", useUnmergedTree = true).performClick()
        compose.waitUntil(60_000) { compose.showsText("Sort by: Best match") }
        compose.onNodeWithTag("restaurant_list").performScrollToNode(hasText("Burger Barn"))
    }
}
