/*
 * Robolectric tests that follow the offers the test server serves for restaurant 10002
 * (sakura-sushi-camden) from the app into the menu and the basket. One path launches MainActivity,
 * taps the restaurant and hands the requested intent to a new MenuActivity, then reads
 * MenuViewModel's LiveData and the Compose and View trees. The other tests call the basket and
 * checkout services directly. `server`, `scenarios` and `compose` come from ActivityTestBase, and
 * services come from the application component. Every test that calls `add` first points
 * `basketCache` at the restaurant's delivery menu.
 */
package com.renvalio.menu.offers

import com.renvalio.menu.ui.ActivityTestBase
import com.renvalio.menu.ui.idleUntil
import com.renvalio.menu.ui.find
import adapter.LandingPageAdapter
import adapter.LandingPageItem
import androidx.recyclerview.widget.RecyclerView
import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import android.view.View
import android.widget.TextView
import androidx.compose.ui.test.performClick
import app.basket.DisplayItemSelectorItem
import app.basket.Offer
import app.basket.Offer3
import com.renvalio.menu.ui.ItemSelector
import resources.R
import app.basket.OfferState
import app.basket.DisplayMenuOrigin
import app.basket.event.CategoryClicked
import app.basket.event.SyncResult
import basket.Basket
import basket.BasketChanges
import basket.BasketItem
import basket.ItemAndCategoryOfferMessages
import com.privomex.singleactivity.ui.MainActivity
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.location.api.model.domain.RecentSearch
import com.renvalio.menu.ui.MenuActivity
import com.renvalio.menu.viewmodel.BasketPageModels
import com.renvalio.menu.viewmodel.MenuViewModel
import featuremanagement.FeatureManagement
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import recentsearch.SaveRecentSearchUseCase
import server.SeedBasket
import server.SeedBasketLine
import variation.OfferNotifications

/** The offers a restaurant announces on the server: the menu's landing page and tray show them, an item's selector its item-level offer, the basket takes their discount. */
@RunWith(RobolectricTestRunner::class)
class MenuOffersTest : ActivityTestBase() {

    /**
     * This is a getter, so each access asks ApplicationProvider for the context again instead of
     * keeping one from construction.
     */
    private val context get() = ApplicationProvider.getApplicationContext<Context>()
    /**
     * The cast to JEApplicationComponent gives access to the feature-management, location, basket
     * and checkout services used below.
     */
    private val component get() = (context as JEApplication).generatedComponent() as JEApplicationComponent

    @Test
    fun theMenuOfARestaurantWithAnOfferAdvertisesItInTheTrayAndTheOffersCarousel() {
        // `commit()` writes the flag synchronously, so it is already stored when MainActivity
        // starts a few lines later.
        context.getSharedPreferences("app_shell", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        // Turns on the variation that the tray's `offerProgressBar` is asserted under further
        // down.
        component.featureManagement.setVariations(mapOf("menu_offers_progress_bar" to FeatureManagement.Variation(enabled = true, variables = emptyMap())))
        val address = server.state.customer.addresses.first()
        // Stores a recent search at the coordinates of the customer's first address, giving the
        // launched home screen a location for its restaurant list.
        runBlocking { SaveRecentSearchUseCase(component.location.recentSearches)(RecentSearch(postcode = "N1", latitude = address.latitude, longitude = address.longitude)) }
        // The scenario joins `scenarios`, the base class's list of launched scenarios.
        scenarios += ActivityScenario.launch<MainActivity>(Intent(Intent.ACTION_MAIN).setClass(context, MainActivity::class.java))
        // "Pizza Palace" appearing means the restaurant list has loaded. The wait allows up to 10
        // 000 ms.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Pizza Palace")).fetchSemanticsNodes().isNotEmpty() }
        // A lazy list composes only the rows near its viewport, so the list is scrolled before the
        // row can be found and tapped.
        compose.onNodeWithTag("restaurant_list").performScrollToNode(hasText("Sakura Sushi"))
        compose.onNodeWithText("Sakura Sushi").performSemanticsAction(SemanticsActions.OnClick)
        // Under Robolectric the tap only records the intent it started. `nextStartedActivity`
        // takes that intent, and it is launched here as a real MenuActivity scenario.
        val menu = ActivityScenario.launch<MenuActivity>(shadowOf(context as Application).nextStartedActivity)
        scenarios += menu

        var offer: OfferState? = null
        // Each pass reads the tray data on the main thread. The loop ends only once the progress
        // bar's state is AvailableState, so earlier states such as an empty tray keep it waiting.
        idleUntil { menu.onActivity { offer = ViewModelProvider(it)[MenuViewModel::class.java].displayBasketTrayData.value?.offerProgressBar }; offer is OfferState.OfferStatus.AvailableState }
        // The available offer is the 15% one, whose id carries the restaurant's id prefix.
        assertEquals("10002-percent-15", (offer as OfferState.OfferStatus.AvailableState).offerId)
        var offers: List<Offer3>? = null
        idleUntil { menu.onActivity { offers = ViewModelProvider(it)[MenuViewModel::class.java].displayMenuData.value?.offers?.offers }; !offers.isNullOrEmpty() }
        // assertEquals on lists compares both order and content, so the four backend-built offers
        // must arrive in exactly this order.
        assertEquals(listOf(Offer3.BuiltOnBackend("15% off when you spend £25", "Percent", false), Offer3.BuiltOnBackend("20% off Salmon avocado roll", "Percent", false), Offer3.BuiltOnBackend("10% off Spicy tuna roll", "Percent", false), Offer3.BuiltOnBackend("A free item with Chicken katsu curry", "FreeItem", false)), offers)
        // The landing page's header shows them as the offers carousel's cards.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("15% off when you spend £25") and hasAnyAncestor(hasTestTag("SINGLE_OFFER_TEST_TAG") or hasTestTag("OFFER_CARD_TEST_TAG"))).fetchSemanticsNodes().isNotEmpty() }

        // The item-level offer: the dish's selector shows its message in its header, at the offer's price.
        idleUntil { var m: Any? = null; menu.onActivity { m = ViewModelProvider(it)[MenuViewModel::class.java].itemAndCategoryOfferMessagesData.value }; m != null }
        // The category offer: the Rolls category's header shows its message.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("10% off")).fetchSemanticsNodes().isNotEmpty() }
        // More than one node can carry the dish's name, so the first one is tapped.
        compose.onAllNodes(hasText("Salmon avocado roll"))[0].performClick()
        var selector: ItemSelector? = null
        // The lambda re-reads the selector on every call. It returns null until the selector's
        // dialog exists and its `offerBadge` view is VISIBLE.
        val badge = { selector?.dialog?.findViewById<TextView>(R.id.offerBadge)?.takeIf { it.visibility == View.VISIBLE } }
        // The selector is found by its fragment tag. The loop runs until the badge lambda returns
        // a view.
        idleUntil { menu.onActivity { selector = it.supportFragmentManager.findFragmentByTag("BOTTOM_SHEET_TAG") as? ItemSelector }; badge() != null }
        assertEquals("20% off this item*", badge()!!.text.toString())
        var item: DisplayItemSelectorItem? = null
        menu.onActivity { item = ViewModelProvider(it)[MenuViewModel::class.java].displayItemSelectorItemData.value?.peekContent() }
        // Pairing the message with the price lets one assert check both: a 20% percent-off offer
        // with id 10002-salmon-roll-20, and a selector price of 6.0.
        assertEquals(Offer.DiscountOffer.WithPercentOff(20, "10002-salmon-roll-20") to 6.0, item!!.offerMessage to item!!.price)
        // A free-item offer on the Mains category: its header, further down, shows the free-item message.
        menu.onActivity { activity ->
            val list = activity.window.decorView.find { (it as? RecyclerView)?.adapter is LandingPageAdapter } as RecyclerView
            // `indexOfFirst` finds the adapter row of the Mains header, or -1 when no such header
            // exists. The list is scrolled there so that header gets bound.
            list.scrollToPosition((list.adapter as LandingPageAdapter).currentList.indexOfFirst { (it as? LandingPageItem.CategoryHeader)?.category?.id == "10002-mains" })
        }
        // RecyclerView binds only rows near the viewport, so the free-item text can appear only
        // after the scroll above.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Free item")).fetchSemanticsNodes().isNotEmpty() }
        // The server's basket charges the dish at the offer's price.
        component.basket.basketCache.update("", "", "", "", restaurantSeoName = "sakura-sushi-camden", menuGroupId = "1", serviceType = "delivery")
        // One salmon roll makes the basket's only product, and its price of 6.0 matches the offer
        // price shown in the selector.
        assertEquals(6.0, add("10002-salmon-roll", 1).summary.products.single().price, 0.001)
        // The basket now also holds the salmon roll from the previous call, so `single` needs the
        // predicate to pick out the tuna line.
        assertEquals(7.2, add("10002-tuna-roll", 1).summary.products.single { it.productId == "10002-tuna-roll" }.price, 0.001)
        // Opened as a tapped category opens it, the Rolls category's page shows the same offer text in its header.
        menu.onActivity { activity ->
            val rows = ((activity.window.decorView.find { (it as? RecyclerView)?.adapter is LandingPageAdapter } as RecyclerView).adapter as LandingPageAdapter).currentList
            // `firstNotNullOf` throws if no Rolls header is among the rows, which fails the test
            // right here.
            val rolls = rows.firstNotNullOf { (it as? LandingPageItem.CategoryHeader)?.category?.takeIf { c -> c.id == "10002-rolls" } }
            // Sends the same event a tapped category sends, with the Rolls category at position 0.
            ViewModelProvider(activity)[MenuViewModel::class.java].dispatchUiEvent(CategoryClicked(DisplayMenuOrigin.FromCategory(rolls, 0)))
        }
        var header: String? = null
        // Reads the text only while `category_offer_text` is VISIBLE, so a hidden header counts as
        // not shown yet.
        idleUntil { menu.onActivity { header = it.findViewById<TextView>(R.id.category_offer_text)?.takeIf { v -> v.visibility == View.VISIBLE }?.text?.toString() }; header != null }
        assertEquals("10% off", header)
    }

    @Test
    fun withdrawnOffersClearTheMenusOfferMessages() {
        // A deep link naming the restaurant by its SEO name opens the menu without going through
        // the home screen.
        val link = Intent(Intent.ACTION_VIEW, android.net.Uri.parse("renvalio://restaurant?restaurantSeoName=sakura-sushi-camden"))
        // `setClass` makes the intent target MenuActivity directly instead of relying on intent
        // resolution.
        val menu = ActivityScenario.launch<MenuActivity>(link.setClass(context, MenuActivity::class.java)).also { scenarios += it }
        var messages: ItemAndCategoryOfferMessages? = null
        // Each call copies the view model's current messages into `messages`.
        val read = { menu.onActivity { messages = ViewModelProvider(it)[MenuViewModel::class.java].itemAndCategoryOfferMessagesData.value } }
        // Waiting for the item messages to be non-empty first means the empty state below is a
        // change from loaded offers, not the state before loading.
        idleUntil { read(); messages?.itemOfferMessages?.isNotEmpty() == true }
        // Setting the notifications to empty stands for the server withdrawing every offer.
        menu.onActivity { ViewModelProvider(it)[MenuViewModel::class.java].offerNotificationsData.value = OfferNotifications.empty() }
        idleUntil { read(); messages?.itemOfferMessages?.isEmpty() == true }
        // Both maps must end up empty, so the category messages are cleared as well as the item
        // messages.
        assertEquals(ItemAndCategoryOfferMessages(emptyMap(), emptyMap()), messages)
    }

    /**
     * Adds `quantity` of `itemId` through the app's basket use case and returns the basket the
     * server sent back.
     */
    private fun add(itemId: String, quantity: Int): Basket {
        // The use case runs on Dispatchers.IO, and the test thread polls for completion through
        // `idleUntil` instead of blocking straight away.
        val result = CoroutineScope(Dispatchers.IO).async {
            // The item id fills every id field, the price given is 0.0, and the two LiveData
            // outputs are fresh objects that nothing reads.
            component.basket.updateBasketUseCase()(
                BasketChanges.Item(itemId, itemId, quantity, itemId, 0.0, false, BasketItem(itemId, quantity, emptyList())),
                MutableLiveData<Basket?>(), MutableLiveData<SyncResult?>(), resumeBasket = false, isCertifiedPharmacy = false,
            )
        }
        idleUntil { result.isCompleted }
        // By this point `await` returns at once. A Left result fails the cast and so fails the
        // test.
        return (runBlocking { result.await() } as arrow.core.Either.Right).value
    }

    @Test
    fun theOfferTakesItsPercentOffOnceTheBasketReachesItsMinimumSpend() {
        // Points the basket cache at sakura-sushi-camden's delivery menu, group 1, so that `add`
        // changes that restaurant's basket.
        component.basket.basketCache.update("", "", "", "", restaurantSeoName = "sakura-sushi-camden", menuGroupId = "1", serviceType = "delivery")
        // One katsu is 12.50, half the offer's £25 minimum spend.
        val short = add("10002-katsu", 1)
        // The only prompt asks for 12.50 more, because 25.00 - 12.50 = 12.50.
        assertEquals(12.5, short.offers.discount!!.offerPrompts!!.single().toSpendValue, 0.001)
        // The offer is listed but takes nothing off while the basket is under the minimum.
        assertEquals(0.0, short.offers.restaurantOffers.single().value, 0.001)
        // BasketPageModels turns the prompt into text with the amount formatted as money: £12.50
        // and 15%.
        assertEquals("Spend £12.50 more to get 15% off", BasketPageModels(component.basket.moneyFormatter).displayBasket(short).summary.offerPrompts?.message)

        // A second katsu brings the subtotal to 25.00, so 15% of it comes off: 0.15 × 25.00 =
        // 3.75.
        val reached = add("10002-katsu", 1)
        assertEquals(3.75, reached.offers.restaurantOffers.single().value, 0.001)
        // Once the minimum is reached, the basket carries no discount prompt.
        assertTrue(reached.offers.discount == null)
        assertEquals(3.75, BasketPageModels(component.basket.moneyFormatter).displayBasket(reached).summary.discountApplied, 0.001)
        // The total is the subtotal plus delivery and every adjustment, less the 3.75 discount.
        assertEquals(reached.summary.subTotal + reached.summary.deliveryCharge + reached.summary.adjustments.sumOf { it.adjustmentValue } - 3.75, reached.summary.total, 0.001)
    }

    @Test
    fun theCheckoutTakesTheOfferOffAsTheBasketDoes() = runBlocking {
        // Seeds basket b1 straight into the server's state with two katsu in one line, so no
        // basket calls are needed.
        server.state.baskets["b1"] = SeedBasket("b1", "10002", "", "delivery", "None", mutableListOf(SeedBasketLine("b1-1", "10002-katsu", 2, emptyList(), null)))
        // `body()!!` fails the test if the checkout call returns no body.
        val checkout = component.checkout.customerDetailsService.getCheckout("gb", "b1", "application/json", "1", "false", "35", null, "").body()!!
        // 25.00 less 15 % + the delivery fee + the service fee of 0.79.
        assertEquals(25.0 - 3.75 + server.state.restaurant("10002")!!.deliveryFee + 0.79, checkout.purchase.total, 0.001)
    }
}
