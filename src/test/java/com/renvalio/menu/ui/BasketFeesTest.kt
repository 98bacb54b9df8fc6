package com.renvalio.menu.ui

import android.os.Looper
import android.widget.TextView
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import com.renvalio.menu.ui.basketpage.basketfees.BagFeeInfoBottomSheetFragment
import com.renvalio.menu.ui.basketpage.basketfees.ServiceFeeInfoBottomSheetFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.ServerRule

/** The basket page from the menu's tray: the server's service and bag fee rows open their info sheets; removing the only line leaves the empty basket. */
@RunWith(RobolectricTestRunner::class)
class BasketFeesTest {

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
    fun theServiceAndBagFeeRowsInfoOpenTheirSheets() {
        val menu = compose.openBasketPage(server, scenarios)
        idleUntil { compose.onAllNodes(hasTestTag("TAG_ADJUSTMENT_MORE_INFO"), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasTestTag("TAG_ADJUSTMENT_MORE_INFO"), useUnmergedTree = true)[0].performScrollTo().performClick()
        var sheet: ServiceFeeInfoBottomSheetFragment? = null
        var bag: BagFeeInfoBottomSheetFragment? = null
        idleUntil { menu.onActivity { sheet = it.supportFragmentManager.findFragmentByTag("TAG_SERVICE_FEE_INFO") as? ServiceFeeInfoBottomSheetFragment }; sheet?.view != null }
        assertTrue(sheet!!.requireView().find { (it as? TextView)?.text == "Service fee" } != null)
        sheet!!.dismiss()
        compose.onAllNodes(hasTestTag("TAG_ADJUSTMENT_MORE_INFO"), useUnmergedTree = true)[1].performScrollTo().performClick()
        idleUntil { menu.onActivity { bag = it.supportFragmentManager.findFragmentByTag("TAG_BAG_FEE_INFO") as? BagFeeInfoBottomSheetFragment }; bag?.view != null }
        compose.waitUntil(10_000) { compose.onAllNodes(hasTestTag("TAG_BAG_FEE_INFO_BODY"), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun removingTheOnlyLineLeavesTheEmptyBasket() {
        compose.openBasketPage(server, scenarios)
        compose.onAllNodes(hasTestTag("TAG_STEPPER_DECREASE"), useUnmergedTree = true)[0].performClick()
        idleUntil { compose.onAllNodes(hasText("Empty basket title")).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(server.state.baskets.values.single().lines.isEmpty())
    }
}
