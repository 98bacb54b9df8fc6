/*
 * Opens the basket page through the shared helpers and drives its fee rows, each test starting
 * fresh. The fee-row info icons share one test tag, so tests choose one by index in the order the
 * server sends the fees: service, bag, then the small-order fee. Each tap is checked by finding
 * the sheet or dialog by its fragment tag, and then usually by its content. `scrollToTheSummary`
 * swipes the page's list until those icons are composed. The last two tests remove the only line
 * and check the empty page or the snackbar's undo, reading the server's basket state.
 */
package com.renvalio.menu.ui

import android.widget.TextView
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import com.renvalio.menu.ui.basketpage.basketfees.BagFeeInfoBottomSheetFragment
import com.renvalio.menu.ui.basketpage.basketfees.BasketSmallOrderFeeInfoSheetFragment
import com.renvalio.menu.ui.basketpage.basketfees.DepositInfoBottomSheetFragment
import com.renvalio.menu.ui.basketpage.basketfees.ServiceFeeInfoBottomSheetFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The basket page from the menu's tray: the server's service, bag, small-order and deposit fee rows open their info sheets, the delivery fee its dialog; removing the only line leaves the empty basket, whose snackbar's undo puts it back. */
@RunWith(RobolectricTestRunner::class)
class BasketFeesTest : ActivityTestBase() {

    @Test
    fun theServiceAndBagFeeRowsInfoOpenTheirSheets() {
        // The page holds Garlic bread, so "Garlic bread" finds the page's list to swipe.
        val menu = compose.openBasketPage(server, scenarios)
        scrollToTheSummary("Garlic bread")
        idleUntil { compose.onAllNodes(hasTestTag("TAG_ADJUSTMENT_MORE_INFO"), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        // The first info icon belongs to the service fee row.
        compose.onAllNodes(hasTestTag("TAG_ADJUSTMENT_MORE_INFO"), useUnmergedTree = true)[0].performScrollTo().performClick()
        var sheet: ServiceFeeInfoBottomSheetFragment? = null
        var bag: BagFeeInfoBottomSheetFragment? = null
        // The loop waits for the fragment's view, not just the fragment, so the text search below
        // has a view to look in.
        idleUntil { menu.onActivity { sheet = it.supportFragmentManager.findFragmentByTag("TAG_SERVICE_FEE_INFO") as? ServiceFeeInfoBottomSheetFragment }; sheet?.view != null }
        assertTrue(sheet!!.requireView().find { (it as? TextView)?.text == "Service fee" } != null)
        // The sheet is dismissed before the next tap so the bag fee row can be tapped.
        sheet!!.dismiss()
        // The second info icon belongs to the bag fee row.
        compose.onAllNodes(hasTestTag("TAG_ADJUSTMENT_MORE_INFO"), useUnmergedTree = true)[1].performScrollTo().performClick()
        idleUntil { menu.onActivity { bag = it.supportFragmentManager.findFragmentByTag("TAG_BAG_FEE_INFO") as? BagFeeInfoBottomSheetFragment }; bag?.view != null }
        compose.waitUntil(10_000) { compose.onAllNodes(hasTestTag("TAG_BAG_FEE_INFO_BODY"), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun theSmallOrderFeeRowsInfoOpensItsSheetWithWhatIsLeftToSpend() {
        // Garlic bread (4.00) under Pizza Palace's 10.00 minimum order: the server charges the 6.00 left as the fee.
        val menu = compose.openBasketPage(server, scenarios)
        scrollToTheSummary("Garlic bread")
        // The wait is for exactly three icons, because the small-order row is the third.
        idleUntil { compose.onAllNodes(hasTestTag("TAG_ADJUSTMENT_MORE_INFO"), useUnmergedTree = true).fetchSemanticsNodes().size == 3 }
        compose.onAllNodes(hasTestTag("TAG_ADJUSTMENT_MORE_INFO"), useUnmergedTree = true)[2].performScrollTo().performClick()
        var sheet: BasketSmallOrderFeeInfoSheetFragment? = null
        idleUntil { menu.onActivity { sheet = it.supportFragmentManager.findFragmentByTag("TAG_SMALL_ORDER_FEE_INFO") as? BasketSmallOrderFeeInfoSheetFragment }; sheet?.view != null }
        // 10.00 - 4.00 = 6.00, which the sheet shows as the amount left to spend.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Spend £6.00 more to remove the fee.")).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun theDeliveryFeesInfoOpensItsDialog() {
        val menu = compose.openBasketPage(server, scenarios)
        scrollToTheSummary("Garlic bread")
        idleUntil { compose.onAllNodes(hasTestTag("TAG_DELIVERY_FEE_INFO_ICON"), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasTestTag("TAG_DELIVERY_FEE_INFO_ICON"), useUnmergedTree = true)[0].performScrollTo().performClick()
        // This dialog is found by its fragment tag only. Its content is not checked.
        idleUntil { var shown = false; menu.onActivity { shown = it.supportFragmentManager.findFragmentByTag("delivery_fee_info_dialog") != null }; shown }
    }

    @Test
    fun theDepositRowsInfoOpensTheDepositSheet() {
        // This helper opens a basket with lager, whose deposit adds one more fee row.
        val menu = compose.openBasketPageWithLager(scenarios)
        // "Add note" marks the list to swipe, since this basket has no garlic bread.
        scrollToTheSummary("Add note")
        // The deposit's info is taken as the last icon, wherever its index falls.
        compose.onAllNodes(hasTestTag("TAG_ADJUSTMENT_MORE_INFO"), useUnmergedTree = true).fetchSemanticsNodes().size.let { icons ->
            compose.onAllNodes(hasTestTag("TAG_ADJUSTMENT_MORE_INFO"), useUnmergedTree = true)[icons - 1].performScrollTo().performClick()
        }
        var sheet: DepositInfoBottomSheetFragment? = null
        idleUntil { menu.onActivity { sheet = it.supportFragmentManager.findFragmentByTag("TAG_DEPOSIT_INFO") as? DepositInfoBottomSheetFragment }; sheet?.view != null }
        compose.waitUntil(10_000) { compose.onAllNodes(hasTestTag("TAG_DEPOSIT_INFO_BODY"), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun removingTheOnlyLineLeavesTheEmptyBasket() {
        compose.openBasketPage(server, scenarios)
        // The only line holds one garlic bread, so one decrease removes it.
        compose.onAllNodes(hasTestTag("TAG_STEPPER_DECREASE"), useUnmergedTree = true)[0].performClick()
        idleUntil { compose.onAllNodes(hasText("Your basket is empty")).fetchSemanticsNodes().isNotEmpty() }
        // The line must be gone from the server as well as from the page.
        assertTrue(server.state.baskets.values.single().lines.isEmpty())
    }

    @Test
    fun theSnackbarsUndoPutsTheRemovedLineBackOnTheServer() {
        compose.openBasketPage(server, scenarios)
        compose.onAllNodes(hasTestTag("TAG_STEPPER_DECREASE"), useUnmergedTree = true)[0].performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Undo")).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasText("Undo"))[0].performClick()
        // Both reads of the server's basket hold the monitor of `server.state` while they run.
        idleUntil { synchronized(server.state) { server.state.baskets.values.single().lines.isNotEmpty() } }
        // Undo restores the same item at its quantity of one.
        assertEquals(listOf("10001-garlic-bread" to 1), synchronized(server.state) { server.state.baskets.values.single().lines.map { it.itemId to it.quantity } })
    }

    /** The summary is below the basket's lines and the cross-sell's cards: the page's list (the one holding [text]) is swiped up to its fee rows. */
    private fun scrollToTheSummary(text: String) = idleUntil {
        // Each pass stops with true once any fee info icon is composed. Otherwise it swipes up the
        // first scrollable node holding `text` and returns false, so `idleUntil` runs the check
        // again.
        compose.onAllNodes(hasTestTag("TAG_ADJUSTMENT_MORE_INFO"), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() ||
            run { compose.onAllNodes(hasScrollToNodeAction() and hasAnyDescendant(hasText(text))).onFirst().performTouchInput { swipeUp() }; false }
    }
}
