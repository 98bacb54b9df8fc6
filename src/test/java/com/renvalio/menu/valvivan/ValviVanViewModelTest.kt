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
import model.FiltersState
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

    private val component by lazy {
        ApplicationProvider.getApplicationContext<JEApplication>().generatedComponent() as JEApplicationComponent
    }

    private fun viewModel() = ValviVanViewModel(
        component.groupOrder.groupOrderRepository, component.basket.basketCache, component.groupOrder.navigationMediator,
        MoneyFormatter(Currency.getInstance("GBP")),
    )

    /** Runs the main looper (where the server's answers arrive) until [done], at most ten seconds. */
    private fun idle(done: () -> Boolean) {
        repeat(1000) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (done()) return
        }
    }

    private fun samsGroup() {
        val result = CoroutineScope(Dispatchers.IO).async {
            component.groupOrder.createGroupBasketUseCase().execute(
                CreateGroupBasketParams("Burger Barn", "Sam", ParticipantRole.INITIATOR, null, listOf(ServiceType2.DELIVERY))
            )
        }
        idle { result.isCompleted }
        runBlocking { result.await() }.getOrElse { error("group not created: $it") }
    }

    @Test
    fun aSheetAskedForWhileAnotherShowsWaitsUntilThatOneIsHidden() {
        val viewModel = viewModel()
        val cancel = BottomSheetType.Sheet(FiltersState.Cancel)
        val shareBalance = BottomSheetType.Sheet(FiltersState.ShareMyBalance)

        viewModel.requestBottomSheet(cancel)
        viewModel.requestBottomSheet(shareBalance)
        assertEquals(ValviVanBottomSheetState(BottomSheetType.None, shareBalance), viewModel.bottomSheetState.value)

        // Once the shown sheet is hidden, the page asks for the one waiting.
        viewModel.requestBottomSheet(shareBalance)
        assertEquals(ValviVanBottomSheetState(shareBalance), viewModel.bottomSheetState.value)
    }

    @Test
    fun aGroupTheServerNoLongerHasKeepsShowingAsItWas() {
        samsGroup()
        val viewModel = viewModel()
        idle { !viewModel.isRefreshing.value }

        server.state.groupOrders.clear()
        viewModel.refresh()
        idle { !viewModel.isRefreshing.value }

        assertEquals(listOf("Sam"), viewModel.groupOrder!!.participants.map { it.name })
        assertEquals("Sam", viewModel.uiModel.value.header.initiatorName)
    }

    @Test
    fun leavingTheFinishedGroupDropsItsBasketAndSendsTheCustomerHome() {
        samsGroup()
        val viewModel = viewModel()

        viewModel.clearBasketAndNavigateToHomeScreen()
        idle { component.groupOrder.navigationMediator.events.value != null }

        assertEquals(NoDestination, component.groupOrder.navigationMediator.events.value!!.getContentIfNotHandled())
        assertEquals("", component.basket.basketCache.currentBasket().basketId)
    }
}
