/*
 * Builds a basket on the server by running the app's basket use cases, turns the loaded Basket
 * into a BasketUiModel through the item and summary factories, and renders BasketScreen on a
 * ComposeScreen. The first test checks the screen's texts against the server's basket. The second
 * test wires each line's remove callback to the remove use case, taps the first decrease stepper,
 * and checks both the server and the redrawn screen. serverBasket must run first, because it sets
 * the basket cache to Burger Barn's delivery menu before any item is sent.
 */
package com.renvalio.menu.ui.basketpage.basket.composable

import server.await
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.runtime.setValue
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.lifecycle.MutableLiveData
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.basket.DisplayBasketAdjustment
import app.basket.DisplayBasketItem
import app.basket.DisplayBasketSummary
import app.basket.FeeType
import app.basket.StampCardDiscountToggleState
import app.basket.event.SyncResult
import app.basket.route.BasketLoadState
import app.basket.route.BasketUiModel
import app.basket.ui.item.ItemUiModelFactory
import app.basket.ui.summary.SummaryUiModelFactory
import app.membership.state.MembershipState
import app.theme.JetTheme
import basket.Basket
import basket.BasketChanges
import basket.BasketItem
import basket.BasketModifier
import basket.BasketModifierGroup
import basket.ServiceType2
import basketfees.BasketFeeClickListeners
import com.privomex.pie2.ComposeScreen
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.menu.domain.RemoveFromBasket
import java.util.Currency
import java.util.Locale
import money.MoneyFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import servicetypetogglemodel.TordeVexUiModel
import server.ServerRule

/**
 * The basket screen with the server's basket: its lines come through the basket use cases and the
 * basket page's item and summary factories. The DisplayBasket mapping
 * (DisplayBasketMapper) is not in the build, so the lines are copied here field by field.
 */
@RunWith(AndroidJUnit4::class)
class BasketScreenTest {

    @get:Rule
    val server = ServerRule()

    /**
     * The component is read lazily, so it is first fetched inside a test, after the server rule is
     * in place.
     */
    private val basket by lazy {
        (ApplicationProvider.getApplicationContext<JEApplication>().generatedComponent() as JEApplicationComponent).basket
    }
    /**
     * One fixed GBP formatter with the UK locale is used by the factories and by the assertions,
     * so the compared texts are formatted the same way.
     */
    private val money = MoneyFormatter(Currency.getInstance("GBP"), Locale.UK)

    private fun serverBasket(vararg items: String): Basket {
        // The cache is set by restaurant SEO name, menu group "1" and delivery service type before
        // any change goes to the server.
        basket.basketCache.update("", "", "", "", restaurantSeoName = "burger-barn-hackney", menuGroupId = "1", serviceType = "delivery")
        items.forEach { id ->
            val options = if (id == "10003-classic") listOf(BasketModifierGroup("cook", listOf(BasketModifier("medium", 1)))) else emptyList()
            // Each change is awaited before the next one starts, so the items reach the server one
            // by one, in argument order.
            await {
                basket.updateBasketUseCase()(
                    BasketChanges.Item(id, id, 1, id, 0.0, options.isNotEmpty(), BasketItem(id, 1, options)),
                    MutableLiveData(), MutableLiveData(), resumeBasket = false, isCertifiedPharmacy = false,
                )
            }
        }
        // The load result is cast to Right; a Left result makes the cast throw and fails the test.
        return (await { basket.basketLoadUseCase()() } as either.Either.Right).value
    }

    private fun uiModel(basket: Basket, otp: MembershipState.Purchasable? = null, onRemove: (String) -> Unit): BasketUiModel {
        // Each server line is copied into a DisplayBasketItem. Its options text joins every
        // modifier id across all groups with ", ", so the classic line's single cook modifier
        // gives "medium".
        val items = basket.summary.products.mapIndexed { index, line ->
            val item = DisplayBasketItem(
                id = line.id, productId = line.productId, tags = emptyList(), name = line.name, description = null,
                itemOptions = line.modifierGroups.flatMap { group -> group.modifiers.map { it.id } }.joinToString(", "),
                isDeal = false, price = line.price, originalPrice = null, quantity = line.quantity, cappedQuantity = line.quantity,
                hasOptions = line.modifierGroups.isNotEmpty(), hasRequiredOptions = false, productGroups = line.modifierGroups,
                dealSections = emptyList(), offers = emptyList(), isAlcohol = false, substitution = null,
                supportItemLevelNotes = basket.supportsItemNotes, customerNotes = line.customerNotes, customerNotesRemaining = true,
            )
            // The callbacks are positional, and only the second one is wired, to onRemove with the
            // line's id; label is true only for the first line.
            ItemUiModelFactory(money).i(
                item,
                ItemUiModelFactory.Callbacks({}, { onRemove(line.id) }, {}, {}, {}, {}, {}),
                areNotesEnabled = false, label = index == 0, areExclusiveOffersEnabled = false,
            )
        }
        // Summary fields the server basket does not provide are fixed here: no offers, no
        // spend-more, delivery service and an unavailable stamp card. Each adjustment's type
        // string must name a FeeType constant, or valueOf throws.
        val summary = basket.summary.let { s ->
            DisplayBasketSummary(
                total = s.total, subTotal = s.subTotal, deliveryCharge = s.deliveryCharge,
                adjustments = s.adjustments.map { DisplayBasketAdjustment(it.name, FeeType.valueOf(it.type), it.adjustmentValue, it.description, "") },
                spendMore = 0.0, restaurantOfferApplied = null, categoryOffersApplied = emptyList(), offerPrompts = null,
                discountApplied = 0.0, requiresMealItem = false, requiresMenuRefresh = false, serviceType = ServiceType2.DELIVERY,
                stampCardDiscountToggleState = StampCardDiscountToggleState.Unavailable, hasCrossSell = false, deliveryFees = null,
                userBenefits = null, customerNotesRemaining = s.customerNotesRemaining,
            )
        }
        // An empty item list gives the EMPTY state and any lines give COMPLETE; otp, when given,
        // is passed on to the summary factory.
        return BasketUiModel(
            state = if (items.isEmpty()) BasketLoadState.EMPTY else BasketLoadState.COMPLETE, isBasketSync = false,
            bannerMessage = null, freeDeliveryRemainingAmount = null, tordeVexUiModel = TordeVexUiModel.Hidden,
            stampCardDiscountToggleUiModel = null, basketToCheckoutBtnUiModel = null, substitutionCardUiModel = null,
            itemUiModel = items, summaryUiModel = SummaryUiModelFactory(money).c(summary, false, false, otp) {},
            crossSellContentUiModel = null, logGetAddMoreItemsEventWhenEmpty = {}, showReorderErrors = {},
        )
    }

    /**
     * The model is a lambda called during composition, so if it reads snapshot state (such as
     * current in the removal test), the screen recomposes when that state changes.
     */
    private fun show(model: () -> BasketUiModel) = ComposeScreen {
        JetTheme { BasketScreen(
            uiModel = model(),
            getDishImageUri = { "" },
            basketFeeClickListeners = NoFeeSheets,
            viewModel = ViewModelEntries(null, false, {}, {}),
            windowSizeClass = WindowSizeClass.calculateFromSize(DpSize(400.dp, 800.dp)),
            isTablet = false,
            onJetPlusMessageClick = {},
        ) }
    }

    /**
     * The unmerged tree is read, so each text node's strings are listed on their own; nodes
     * without text add nothing.
     */
    private fun ComposeScreen.texts() = nodes(merged = false).flatMap { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
    }

    @Test
    fun theBasketScreenShowsTheServersLinesFeesAndTotal() {
        val serverBasket = serverBasket("10003-classic", "10003-fries")
        // A Purchasable membership state with a one-day duration is passed so the summary shows
        // the one-time Plus pass message checked below.
        val screen = show { uiModel(serverBasket, MembershipState.Purchasable(java.time.Duration.ofDays(1), null, null)) {} }

        val texts = screen.texts()
        // The whole text list is the failure message, so a failing run prints everything the
        // screen showed.
        assertTrue(texts.toString(), "Your basket" in texts && "Get free delivery on this order with a one-time Plus pass" in texts)
        assertTrue(texts.containsAll(serverBasket.summary.products.map { it.name }))
        serverBasket.summary.products.forEach { assertTrue(it.name, money.format(it.price) in texts) }
        serverBasket.summary.adjustments.forEach { assertTrue(it.name, it.name in texts) }
        assertTrue(money.format(serverBasket.summary.subTotal) in texts)
        assertTrue(money.format(serverBasket.summary.total) in texts)
    }

    @Test
    fun removingALineOnTheScreenRemovesItOnTheServer() {
        // Holding the basket in mutable state lets the remove callback swap it out and the screen
        // recompose from the new value.
        var current by mutableStateOf(serverBasket("10003-classic", "10003-fries"))
        // The callback waits for the remove use case and stores its Right result, so the basket
        // shown after the tap is the one the server returned.
        val remove: (String) -> Unit = { id ->
            val removed = await { basket.removeFromBasketUseCase()(RemoveFromBasket(listOf(id), false), MutableLiveData(), MutableLiveData<SyncResult>()) }
            current = (removed as arrow.core.Either.Right).value
        }
        val screen = show { uiModel(current, onRemove = remove) }
        // The test relies on the first decrease stepper in tree order belonging to the first line,
        // so removing it drops the first name in this list.
        val before = current.summary.products.map { it.name }

        val decrease = screen.nodes(merged = false).first { it.config.getOrNull(SemanticsProperties.TestTag) == "TAG_STEPPER_DECREASE" }
        // The node's click action is invoked straight from its semantics, and idle() then lets the
        // removal and the recomposition finish before the checks.
        decrease.config.getOrNull(SemanticsActions.OnClick)!!.action!!.invoke()
        screen.idle()

        // Exactly one server basket must exist, and it must hold only the fries line.
        assertEquals(listOf("10003-fries"), server.state.baskets.values.single().lines.map { it.itemId })
        assertEquals(before.drop(1), current.summary.products.map { it.name })
        assertTrue(before.first() !in screen.texts())
        assertTrue(money.format(current.summary.total) in screen.texts())
    }

    /**
     * Every fee click does nothing: the screen needs the listeners, but no test here opens a fee
     * sheet.
     */
    private object NoFeeSheets : BasketFeeClickListeners {
        override fun onServiceFeeClick(name: String, infoText: String?) = Unit
        override fun onBagFeeClick(name: String, infoText: String?) = Unit
        override fun onSmallOrderFeeClick(name: String, infoText: String?) = Unit
        override fun onDepositFeeClick(name: String, infoText: String?) = Unit
        override fun onDeliveryFeeClick() = Unit
        override fun onJetPlusMessageClick(action: MembershipState.Purchasable?) = Unit
    }
}
