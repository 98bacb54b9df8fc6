/*
 * Tests the group-order page's view model, built from the component's group-order graph with a GBP
 * money formatter. Group setup and direct repository calls run as coroutines on the IO dispatcher.
 * Meanwhile the test thread pumps the main looper until they finish, and only then blocks for the
 * result. Most tests wait for isRefreshing to go false after creating the view model, so its own
 * first load finishes before the test acts. The server's state is changed directly between steps
 * to set up removed groups, shared balances and basket lines.
 */
package com.renvalio.menu.valvivan

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.basket.event.NoDestination
import arrow.core.getOrElse
import basket.ParticipantRole
import basket.ServiceType2
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.menu.domain.CreateGroupBasketParams
import com.renvalio.menu.valvivan.model.BottomSheetType
import com.renvalio.menu.valvivan.model.ValviVanBottomSheetState
import java.time.Duration
import java.util.Currency
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import app.basket.event.ReferenceNumberEvent
import basketdata.BasketError
import grouporderingui.GroupBasketUiModel
import model.FiltersState
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import server.SeedBasketLine
import money.MoneyFormatter
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import server.ServerRule

@RunWith(AndroidJUnit4::class)
class ValviVanViewModelTest {

    @get:Rule
    val server = ServerRule()

    /**
     * Lazy, so the component is fetched once per test, on first use, from the application
     * Robolectric provides.
     */
    private val component by lazy {
        ApplicationProvider.getApplicationContext<JEApplication>().generatedComponent() as JEApplicationComponent
    }

    /**
     * Each call returns a new view model; the formatter decides how amounts such as the available
     * balance are written.
     */
    private fun viewModel() = component.groupOrder.valviVanViewModel(MoneyFormatter(Currency.getInstance("GBP")))

    /** Runs the main looper (where the server's answers arrive) until [done], at most ten seconds. */
    private fun idle(done: () -> Boolean) {
        // Sleeping gives the IO coroutines real time; idleFor delivers their main-looper
        // callbacks. It stops after 1000 rounds without failing.
        repeat(1000) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (done()) return
        }
    }

    private fun samsGroup() {
        // Runs off the test thread, which stays free to pump the looper that the use case's
        // answers depend on.
        val result = CoroutineScope(Dispatchers.IO).async {
            component.groupOrder.createGroupBasketUseCase().execute(
                CreateGroupBasketParams("Burger Barn", "Sam", ParticipantRole.INITIATOR, null, listOf(ServiceType2.DELIVERY))
            )
        }
        idle { result.isCompleted }
        // By now the result is complete, so runBlocking does not wait; a Left ends the test with
        // the error in the message.
        runBlocking { result.await() }.getOrElse { error("group not created: $it") }
    }

    @Test
    fun aSheetAskedForWhileAnotherShowsWaitsUntilThatOneIsHidden() {
        val viewModel = viewModel()
        val cancel = BottomSheetType.Sheet(FiltersState.Cancel)
        val shareBalance = BottomSheetType.Sheet(FiltersState.ShareMyBalance)

        viewModel.requestBottomSheet(cancel)
        viewModel.requestBottomSheet(shareBalance)
        // The second request does not replace the first at once: type becomes None, and the
        // requested sheet is held as the state's second value.
        assertEquals(ValviVanBottomSheetState(BottomSheetType.None, shareBalance), viewModel.bottomSheetState.value)

        // Once the shown sheet is hidden, the page asks for the one waiting.
        viewModel.requestBottomSheet(shareBalance)
        // Asking again once nothing is shown displays the held sheet, with nothing left waiting.
        assertEquals(ValviVanBottomSheetState(shareBalance), viewModel.bottomSheetState.value)
    }

    @Test
    fun aGroupTheServerNoLongerHasKeepsShowingAsItWas() {
        samsGroup()
        val viewModel = viewModel()
        idle { !viewModel.isRefreshing.value }

        // Removes every group from the server, so the refresh finds none.
        server.state.groupOrders.clear()
        viewModel.refresh()
        idle { !viewModel.isRefreshing.value }

        // groupOrder still holds the last loaded group, with its one participant.
        assertEquals(listOf("Sam"), viewModel.groupOrder!!.participants.map { it.name })
        // The header built from that group keeps the initiator's name.
        assertEquals("Sam", viewModel.uiModel.value.header.initiatorName)
    }

    @Test
    fun leavingTheFinishedGroupDropsItsBasketAndSendsTheCustomerHome() {
        samsGroup()
        val viewModel = viewModel()
        // The page's own refresh would store the group's basket again.
        idle { !viewModel.isRefreshing.value }

        // Clears the basket and asks for navigation home in one call.
        viewModel.clearBasketAndNavigateToHomeScreen()
        idle { component.groupOrder.navigationMediator.events.value != null }

        // getContentIfNotHandled consumes the event; NoDestination is what the mediator receives
        // here.
        assertEquals(NoDestination, component.groupOrder.navigationMediator.events.value!!.getContentIfNotHandled())
        // After clearing, the cache's current basket has an empty id.
        assertEquals("", component.basket.basketCache.currentBasket().basketId)
    }

    @Test
    fun theInitiatorSharesTheirBalanceOnlyUnderAReferenceNumber_thenTheSheetCloses() {
        samsGroup()
        val viewModel = viewModel()
        idle { !viewModel.isRefreshing.value }
        // The balance the server reports for the initiator, written by the GBP formatter.
        assertEquals("£25.00", viewModel.shareMyBalance.value!!.availableBalance)
        viewModel.openShareMyBalance()
        // openShareMyBalance puts the share sheet in the shown slot directly, since no other sheet
        // is showing.
        assertEquals(BottomSheetType.Sheet(FiltersState.ShareMyBalance), viewModel.bottomSheetState.value.type)

        // No reference number: the sheet says it is required and nothing is sent.
        viewModel.shareMyBalance.value!!.submit()
        // Submitting with no reference number raises the sheet's required-field error and sends
        // nothing.
        assertTrue(viewModel.shareMyBalance.value!!.isRequiredReferenceNumberErrorShowing)
        assertNull(server.state.groupOrders.values.single().sharedBalance)

        // Sheet events reach the share sheet through the view model; this one sets the reference
        // number.
        viewModel.dispatchSheetEvent(ReferenceNumberEvent("PO-17"))
        viewModel.shareMyBalance.value!!.submit()
        // The share state goes null once the server accepts the share and the sheet closes.
        idle { viewModel.shareMyBalance.value == null }

        assertEquals("PO-17", server.state.groupOrders.values.single().shareReferenceNumber)
        assertEquals(BottomSheetType.None, viewModel.bottomSheetState.value.type)
        // The UI model's share status turns to Success, naming the initiator as organiser.
        assertEquals("Sam", (viewModel.uiModel.value.shareBalanceStatus as GroupBasketUiModel.ShareBalanceStatus.Success).organizerName)
    }

    @Test
    fun aMemberWhoseLinesGoPastWhatIsLeftOfTheSharedBalanceIsTold_andOnlyTheInitiatorShares() {
        samsGroup()
        // Calls the repository directly, bypassing the page, to build the shared-balance state
        // before the view model loads.
        val repository = component.groupOrder.groupOrderRepository
        val group = server.state.groupOrders.values.single()
        val burger = server.state.restaurant(group.restaurantId)!!.categories.first().items.first()
        // Sam's lines come first in the balance and it covers them; what is left cannot cover the customer's.
        server.state.baskets.getValue(group.participants[0].basketId).lines += SeedBasketLine("l1", burger.id, 2, emptyList(), null)
        // The initiator's two burgers are already on the server when the balance is shared.
        runShared { repository.shareBalance("PO-17") }
        // Joining adds the second participant; participants[1] exists only after this call.
        runShared { repository.joinGroupOrder(group.id) }
        // The customer's two burgers go in after the join, so they come after the initiator's
        // lines when the balance is applied.
        server.state.baskets.getValue(group.participants[1].basketId).lines += SeedBasketLine("l2", burger.id, 2, emptyList(), null)

        val viewModel = viewModel()
        idle { !viewModel.isRefreshing.value }

        // The lines past what is left of the balance give an Error share status, as the comment
        // above explains.
        assertTrue(viewModel.uiModel.value.shareBalanceStatus is GroupBasketUiModel.ShareBalanceStatus.Error)
        // No share sheet state is offered, because the page now acts for a participant.
        assertNull(viewModel.shareMyBalance.value)
        // After the join the repository acts as a participant, so a new share is refused with
        // BasketErrorInitiator.
        assertEquals(arrow.core.Either.Left(BasketError.BasketErrorInitiator), runShared { repository.shareBalance("PO-18") })
    }

    private fun <T> runShared(call: suspend () -> T): T {
        // Like the group setup: the call runs on IO while the test thread pumps the looper, then
        // collects the finished result.
        val result = CoroutineScope(Dispatchers.IO).async { call() }
        idle { result.isCompleted }
        return runBlocking { result.await() }
    }
}
