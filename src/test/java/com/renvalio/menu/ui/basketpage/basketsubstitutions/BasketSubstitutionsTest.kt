/*
 * Covers the basket's substitution choices two ways. The first test builds an activity, puts
 * BasketNavHost in it with the activity's MenuViewModel, and then sets that view model's
 * basketRoute to a SubstitutionRoute. It clicks through the sheet by matching semantics text. It
 * then checks the changes delivered to the route's callback and that the route is no longer a
 * SubstitutionRoute. The second test calls ConfirmBasketSubstitutionsUseCase directly on a basket
 * whose choices already match the ones confirmed.
 */
package com.renvalio.menu.ui.basketpage.basketsubstitutions

import com.privomex.pie2.composeRoot
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.basket.BasketSubstitutionType
import app.basket.DisplayBasketItem
import app.basket.route.BasketLoadState
import app.basket.route.BasketUiModel
import app.basket.route.SubstitutionRoute
import app.membership.state.MembershipState
import basketfees.BasketFeeClickListeners
import changes.BasketChanges
import com.renvalio.app.HiltStyleActivity
import com.renvalio.menu.domain.ConfirmBasketSubstitutionsUseCase
import com.renvalio.menu.ui.basketpage.basket.composable.BasketNavHost
import com.renvalio.menu.viewmodel.BasketSubstitutionsParams
import com.renvalio.menu.viewmodel.MenuViewModel
import events.ConsumableEvent
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import servicetypetogglemodel.TordeVexUiModel
import text.LocalizedText

/**
 * The basket page's nav host opens the substitutions sheet on the menu view model's route; the
 * sheet's view model comes from the component, and the confirmed choices go back to the basket.
 */
@RunWith(AndroidJUnit4::class)
class BasketSubstitutionsTest {

    /**
     * An empty subclass, so Robolectric has a concrete activity to build, set content on and scope
     * the ViewModelProvider to.
     */
    class Host : HiltStyleActivity()

    /**
     * The single line both tests use; its id "line-1" is the key expected in the resulting
     * substitution map, and its substitution starts out null.
     */
    private val line = DisplayBasketItem(
        id = "line-1", productId = "10003-classic", tags = emptyList(), name = "Classic burger", description = null,
        itemOptions = "medium", isDeal = false, price = 8.5, originalPrice = null, quantity = 1, cappedQuantity = 1,
        hasOptions = true, hasRequiredOptions = false, productGroups = emptyList(), dealSections = emptyList(),
        offers = emptyList(), isAlcohol = false, substitution = null, supportItemLevelNotes = false,
        customerNotes = null, customerNotesRemaining = false,
    )

    /**
     * An empty-state basket model with positional arguments, giving the nav host something to
     * render before the route changes.
     */
    private val emptyBasket = BasketUiModel(
        BasketLoadState.EMPTY, false, null, null, TordeVexUiModel.Hidden, null, null, null, null, null, null, {}, {},
    )

    /**
     * Every fee callback is a no-op, so a fee click in the nav host opens nothing.
     */
    private object NoFeeSheets : BasketFeeClickListeners {
        override fun onServiceFeeClick(name: String, infoText: String?) = Unit
        override fun onBagFeeClick(name: String, infoText: String?) = Unit
        override fun onSmallOrderFeeClick(name: String, infoText: String?) = Unit
        override fun onDepositFeeClick(name: String, infoText: String?) = Unit
        override fun onDeliveryFeeClick() = Unit
        override fun onJetPlusMessageClick(action: MembershipState.Purchasable?) = Unit
    }

    /**
     * Advances looper time by one second in ten 100 ms steps, without any real sleep.
     */
    private fun idle() = repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

    private fun Host.click(text: String) {
        // Takes the first merged semantics node with an exact text match and invokes its OnClick.
        // It throws if no node matches or if that node has no click action, then idles so the
        // click's effects are applied.
        composeRoot(window.decorView)!!.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
            .first { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    @Test
    fun theBasketOpensTheSubstitutionsSheetAndHandsBackEachLinesChoice() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val menu = ViewModelProvider(host)[MenuViewModel::class.java]
        host.setContent {
            BasketNavHost(
                emptyBasket, { "" }, NoFeeSheets, menu, WindowSizeClass.calculateFromSize(DpSize(400.dp, 800.dp)), false,
            ) {}
        }
        idle()
        // Set only by the callback passed in BasketSubstitutionsParams, so staying null means the
        // sheet never confirmed.
        var changes: BasketChanges? = null
        // The nav host reacts to this route value, wrapped in a ConsumableEvent, by opening the
        // substitutions sheet.
        menu.basketRoute.value = ConsumableEvent(
            SubstitutionRoute(BasketSubstitutionsParams(BasketSubstitutionType.BEST_MATCH, listOf(line)) { changes = it }),
        )
        idle()

        // The order matters: first switch to per-item mode, then pick Refund for the one line,
        // then save.
        host.click("Choose for each item")
        host.click("Refund")
        host.click("Save preference")

        // The params started as BEST_MATCH, so saving after choosing per item yields type ITEM
        // with line-1 mapped to REFUND.
        assertEquals(BasketChanges.Substitutions(BasketSubstitutionType.ITEM, mapOf("line-1" to Substitution.REFUND)), changes)
        // peekContent reads the current route without consuming it; after saving it must have
        // moved off the substitutions sheet.
        assertTrue(menu.basketRoute.value.peekContent() !is SubstitutionRoute)
    }

    @Test
    fun confirmingTheBasketsOwnChoicesChangesNothing() {
        // The basket already holds ITEM mode with line-1 set to REFUND.
        val params = BasketSubstitutionsParams(BasketSubstitutionType.ITEM, listOf(line.copy(substitution = BasketSubstitutionType.REFUND))) {}
        val items = listOf(SubstitutionItemUiModel("line-1", "Classic burger", emptyList(), LocalizedText.Plain(""), Substitution.REFUND))

        // The confirmed type ITEM and line-1's REFUND choice both equal what the basket holds, so
        // the expected result is NoChange rather than a Substitutions value.
        val changes = ConfirmBasketSubstitutionsUseCase().execute(ConfirmBasketSubstitutionsUseCase.Params(params, BasketSubstitutionType.ITEM, items))

        assertEquals(BasketChanges.NoChange, changes)
    }
}
