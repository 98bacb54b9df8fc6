/*
 * Drives MenuViewModel's basket page through the callbacks in its UI model and checks the results
 * both on the page and in the server's basket. The setup seeds basket b1 on the server with two
 * lines and points the basket cache at it. It gets the view model from the component's providers
 * and observes basketUiModel forever, so the LiveData stays active. ResolveServiceType then starts
 * the load, and the setup waits until the page and the menu data are both present. The server's
 * state is read under a lock on it, since the server changes it from its own threads.
 */
package com.renvalio.menu.viewmodel

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.basket.BasketSubstitutionType
import app.basket.FeeType
import app.basket.event.BasketLineRemoved
import app.basket.event.ResolveServiceType
import app.basket.route.BasketUiModel
import app.basket.route.SubstitutionRoute
import changes.BasketChanges
import basket.ServiceType2
import servicetypetogglemodel.TordeVexOrigin
import servicetypetogglemodel.TordeVexUiModel
import tabmodel.TabServiceType
import toggle.ToggleType
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.checkout.customerdetails.view.activities.CustomerDetailsActivity
import com.renvalio.menu.ui.basketpage.basketsubstitutions.Substitution
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import server.SeedBasket
import server.SeedBasketChoice
import server.SeedBasketLine
import server.ServerRule

/**
 * The basket page's model as the basket fragment shows it: the server's basket loaded when the page
 * opens, its lines and total, a line's stepper and removal (its undo adds the item back with its options) going to the server, and
 * checkout started for the basket, the switch between delivery and collection, and each line's substitution choice.
 */
@RunWith(AndroidJUnit4::class)
class BasketPageTest {

    @get:Rule
    val server = ServerRule()

    /**
     * A getter, so every use reads the current application; shadowOf(app) then records the
     * activities it starts.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val component by lazy { (app as JEApplication).generatedComponent() as JEApplicationComponent }
    private lateinit var viewModel: MenuViewModel

    private fun idleUntil(done: () -> Boolean) {
        // A wall-clock limit of 20 seconds; with no sleep, the loop pumps the looper as fast as it
        // can, and it returns without failing when the limit is reached.
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
    }

    /**
     * Each line as an (item id, quantity) pair, in the server's line order.
     */
    private val lines get() = synchronized(server.state) { server.state.baskets.getValue("b1").lines.map { it.itemId to it.quantity } }
    /**
     * The !! makes any test fail at once if the page model is missing.
     */
    private val page: BasketUiModel get() = viewModel.basketUiModel.value!!

    @Before
    fun openTheBasketPage() {
        // The margherita line carries a size choice of large, so the undo test can check that
        // choices come back; the cola line has quantity 2.
        server.state.baskets["b1"] = SeedBasket(
            "b1", "10001", "", "delivery", "None",
            mutableListOf(SeedBasketLine("b1-1", "10001-margherita", 1, listOf(SeedBasketChoice("size", "large", 1)), null), SeedBasketLine("b1-2", "10001-cola", 2, emptyList(), null)),
            lineCount = 2,
        )
        // The cache now names basket b1, which is the basket the view model loads.
        component.basket.basketCache.update("10001", "b1", "", "")
        viewModel = component.viewModelProviders(SavedStateHandle())[MenuViewModel::class.java]!!.get() as MenuViewModel
        // Without an observer the page LiveData would stay inactive, and it might never get a
        // value.
        viewModel.basketUiModel.observeForever {}
        // The load starts only when this event is sent.
        viewModel.dispatchUiEvent(ResolveServiceType)
        idleUntil { viewModel.basketUiModel.value != null && viewModel.domainMenuData.value != null }
    }

    @Test
    fun thePageShowsTheServersLinesAndTotal() {
        assertEquals(listOf("Margherita" to 1, "Cola" to 2), page.itemUiModel!!.map { it.data.title to it.data.quantity })
        // Line prices as the server gives them; two colas at 1.50 each give £3.00.
        assertEquals(listOf("£12.50", "£3.00"), page.itemUiModel!!.map { it.data.price })
        // The page's total must be the basket's summary total written by the component's
        // formatter.
        assertEquals(component.basket.moneyFormatter.format(viewModel.basketData.value!!.summary.total), (page.summaryUiModel!!.fees as summary.BasketSummaryUiModel.Fees.Complete).total)
    }

    @Test
    fun aFeeOfATypeTheAppDoesNotNameStillShowsOnThePage() {
        val basket = viewModel.basketData.value!!
        val tip = basketdata.BasketAdjustment("Driver tip", "DriverTip", 1.0, "Driver tip")
        // Maps a copy of the basket, with one extra adjustment added, straight through the page
        // mapper; nothing goes to the server.
        val shown = BasketPageModels(component.basket.moneyFormatter).displayBasket(basket.copy(summary = basket.summary.copy(adjustments = basket.summary.adjustments + tip)))
        // The adjustment's type string, DriverTip, maps to FeeType.Unknown, yet the fee stays in
        // the summary.
        assertEquals(FeeType.Unknown, shown.summary.adjustments.single { it.name == "Driver tip" }.type)
    }

    @Test
    fun theSteppersAndTheRemovalGoToTheServerAndTheRemovalCanBeUndone() {
        // Decreasing the cola row takes its quantity on the server from 2 to 1.
        page.itemUiModel!![1].onDecreaseQuantity(1)
        // Waits for the server and the page to agree, since the page updates after the server has
        // answered.
        idleUntil { lines == listOf("10001-margherita" to 1, "10001-cola" to 1) && page.itemUiModel!![1].data.quantity == 1 }
        assertEquals(listOf("10001-margherita" to 1, "10001-cola" to 1), lines)

        // Decreasing the margherita from quantity 1 removes its line altogether.
        page.itemUiModel!![0].onDecreaseQuantity(0)
        idleUntil { page.itemUiModel!!.size == 1 }
        assertEquals(listOf("10001-cola" to 1), lines)
        assertEquals(listOf("Cola"), page.itemUiModel!!.map { it.data.title })

        (viewModel.snackBarEvent.value!!.peekContent() as BasketLineRemoved).click()
        idleUntil { page.itemUiModel!!.size == 2 }
        // The undo adds the margherita as a new line, so it comes after the cola.
        assertEquals(listOf("10001-cola" to 1, "10001-margherita" to 1), lines)
        // The re-added line keeps the large size choice it had before.
        assertEquals(listOf(SeedBasketChoice("size", "large", 1)), server.state.baskets.getValue("b1").lines.last().choices)
    }

    @Test
    fun aLinesSwipedRemovalTakesTheWholeLineOffAndItsUndoPutsItsQuantityBack() {
        // Deleting removes the whole cola line, whatever its quantity.
        page.itemUiModel!![1].onDeleteClick()
        idleUntil { page.itemUiModel!!.size == 1 }
        assertEquals(listOf("10001-margherita" to 1), lines)
        (viewModel.snackBarEvent.value!!.peekContent() as BasketLineRemoved).click()
        idleUntil { page.itemUiModel!!.size == 2 }
        // The undo puts back both colas, again at the end.
        assertEquals(listOf("10001-margherita" to 1, "10001-cola" to 2), lines)
    }

    @Test
    fun eachLinesOwnSubstitutionChoiceGoesToThatLineOnTheServer() {
        // Clicking the card with its current preference opens the substitution choice as a route.
        page.substitutionCardUiModel!!.let { it.onClick(it.substitutionPreference) }
        val sheet = viewModel.basketRoute.value.peekContent() as SubstitutionRoute
        // Sets a different choice for each line id.
        sheet.params.updateSubstitutionChanges(BasketChanges.Substitutions(BasketSubstitutionType.ITEM, mapOf("b1-1" to Substitution.BEST_MATCH, "b1-2" to Substitution.REFUND)))
        // Reads each line's substitution under the same lock as the lines getter.
        val choices = { synchronized(server.state) { server.state.baskets.getValue("b1").lines.map { it.substitution } } }
        // Waits until the server has both choices and the page shows the by-item preference.
        idleUntil { choices() == listOf("BestMatch", "Refund") && page.substitutionCardUiModel?.substitutionPreference == BasketSubstitutionType.ITEM }
        assertEquals(listOf("BestMatch", "Refund"), choices())
        // Lines with different choices: the basket's preference goes by item.
        assertEquals(BasketSubstitutionType.ITEM, page.substitutionCardUiModel!!.substitutionPreference)
    }

    @Test
    fun theCheckoutButtonStartsCheckoutForTheBasket() {
        page.basketToCheckoutBtnUiModel!!.onClick()
        // The check happens after the page's own work, so the start may take a few rounds of the
        // looper.
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }

        // nextStartedActivity consumes the intent that peekNextStartedActivity only looked at.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(CustomerDetailsActivity::class.java.name, intent.component?.className)
    }

    @Test
    fun theSwitchTakesTheBasketToCollectionOnTheServer() {
        // Reads the one selected tab of the visible toggle; the cast fails if the toggle is
        // hidden.
        fun selected() = (page.tordeVexUiModel as TordeVexUiModel.Visible).tabs.single { it.isSelected }.serviceType
        assertEquals(TabServiceType.DELIVERY, selected())

        (page.tordeVexUiModel as TordeVexUiModel.Visible).onTabSelected(ToggleType.COLLECTION, TordeVexOrigin.Basket)
        idleUntil { selected() == TabServiceType.COLLECTION }
        assertEquals(TabServiceType.COLLECTION, selected())
        // The switch is stored on the server's basket, not only on the page.
        assertEquals("collection", server.state.baskets.getValue("b1").serviceType)
        // Repriced by the server: 12.50 + 2 x 1.50 and the service fee, without delivery and bag fees.
        assertEquals("£16.49", (page.summaryUiModel!!.fees as summary.BasketSummaryUiModel.Fees.Complete).total)
        // The view model also emits a one-time event with the new service type.
        assertEquals(ServiceType2.COLLECTION, viewModel.wasServiceTypeSwitched.value!!.peekContent())
    }
}
