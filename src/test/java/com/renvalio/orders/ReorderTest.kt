/*
 * Checks ordering again and the menu link from a receipt; the test catches each activity the app
 * starts and launches it itself. started polls for a started intent of a given class while the
 * app's background work runs. The reorder tests then read the server's baskets and the app's
 * basket cache to see what the reorder produced. Other tests start ReorderActivity straight from
 * an intent with an orderId, covering a rotation mid-reorder, a closed restaurant and a collection
 * at a restaurant that only delivers. The tear-down idles the main looper after each test.
 */
package com.renvalio.orders

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import basketdata.BasketCache
import com.privomex.singleactivity.ui.MainActivity
import com.renvalio.app.JEApplication
import com.renvalio.menu.ui.MenuActivity
import com.renvalio.reorder.ui.main.ReorderActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.SeedOrder
import server.ServerRule

/** Ordering again from the Orders tab, and the restaurant's menu from an order's receipt. */
@RunWith(RobolectricTestRunner::class)
class ReorderTest {

    private val server = ServerRule()
    private val composeRule = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(server).around(composeRule)

    /**
     * A getter, so each use fetches the application context again.
     */
    private val app get() = ApplicationProvider.getApplicationContext<JEApplication>()

    /**
     * Runs the main looper's pending tasks after each test.
     */
    @After
    fun tearDown() = shadowOf(Looper.getMainLooper()).idle()

    private fun launchOrders(orderId: String?, block: () -> Unit) {
        app.getSharedPreferences("app_shell", android.content.Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("renvalio://orders")).setClass(app, MainActivity::class.java)
        orderId?.let { intent.putExtra("orderId", it) }
        ActivityScenario.launch<MainActivity>(intent).use { block() }
    }

    /** The next activity the app starts of [type], waiting for the app's background work. */
    private fun started(type: Class<*>): Intent? {
        // Up to 100 rounds of a 100 ms sleep plus a compose idle, about ten seconds of sleep in
        // all, before giving up with null.
        repeat(100) {
            Thread.sleep(100)
            composeRule.waitForIdle()
            // Takes started intents off the list until one of type turns up; intents ahead of it
            // are consumed and dropped, and a null from nextStartedActivity ends the sequence.
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == type.name }?.let { return it }
        }
        return null
    }

    @Test
    fun theHistorysReorderFillsTheServersBasketWithTheOrderAndOpensTheRestaurantsMenu() {
        launchOrders(null) {
            composeRule.waitUntil(60_000) { composeRule.onAllNodes(hasTestTag("reorder_button_0")).fetchSemanticsNodes().isNotEmpty() }
            composeRule.onNodeWithTag("reorder_button_0").performClick()
            // Robolectric records started activities without launching them, so the captured
            // reorder intent is launched here by hand.
            val reorder = started(ReorderActivity::class.java)!!
            ActivityScenario.launch<ReorderActivity>(reorder).use {
                val menu = started(MenuActivity::class.java)!!
                // The newest order (one katsu at Sakura Sushi) is the new basket, which the app takes as its own.
                val basket = server.state.baskets.values.single()
                assertEquals(listOf("10002-katsu" to 1), basket.lines.map { it.itemId to it.quantity })
                // The app's basket cache must hold the same basket id as the server.
                assertEquals(basket.id, BasketCache(app).basket.basketId)
                // The menu intent names the restaurant through its restaurantSeoName query
                // parameter.
                assertEquals("sakura-sushi-camden", menu.data?.getQueryParameter("restaurantSeoName"))
            }
        }
    }

    @Test
    fun aRotationWhileTheReorderRunsPostsItOnceAndStillOpensTheMenu() {
        ActivityScenario.launch<ReorderActivity>(Intent(app, ReorderActivity::class.java).putExtra("orderId", "order-5002")).use {
            // Up to 200 rounds idle the main looper and sleep 50 ms while no basket exists,
            // waiting for the reorder's basket to reach the server; rounds after that do nothing.
            repeat(200) { if (server.state.baskets.isEmpty()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) } }
            // recreate puts the activity through a configuration change, as a rotation would,
            // while the reorder is running.
            it.recreate()
            assertEquals("sakura-sushi-camden", started(MenuActivity::class.java)!!.data?.getQueryParameter("restaurantSeoName"))
            // Still one basket after recreation: the reorder was not posted a second time.
            assertEquals(1, server.state.baskets.size)
        }
    }

    @Test
    fun aClosedRestaurantTakesNoReorderAndSaysSo() {
        val first = server.state.orders.first()
        // A delivered order at restaurant 10004, which the dialog below is expected to name as
        // Curry Corner and closed.
        server.state.orders += SeedOrder("order-6002", "10004", "2026-12-12T18:00:00Z", "Delivered", first.items, 1.0, first.address)
        ActivityScenario.launch<ReorderActivity>(Intent(app, ReorderActivity::class.java).putExtra("orderId", "order-6002")).use {
            composeRule.waitUntil(60_000) { composeRule.onAllNodes(hasTestTag("partner offline dialog")).fetchSemanticsNodes().isNotEmpty() }
            composeRule.onNode(hasText("Curry Corner", substring = true) and hasText("is closed", substring = true)).assertExists()
            // No basket may be created for a closed restaurant.
            assertTrue(server.state.baskets.isEmpty())
        }
    }

    @Test
    fun aCollectionAtARestaurantThatOnlyDeliversOffersTheRestaurantsAroundTheOrder() {
        val first = server.state.orders.first { it.restaurantId == "10002" }
        // A collection order at restaurant 10002, built from the first 10002 order's items and
        // address.
        server.state.orders += SeedOrder("order-6003", "10002", "2026-12-12T18:00:00Z", "Delivered", first.items, 0.0, first.address, serviceType = "collection")
        ActivityScenario.launch<ReorderActivity>(Intent(app, ReorderActivity::class.java).putExtra("orderId", "order-6003")).use {
            composeRule.waitUntil(60_000) { composeRule.onAllNodes(hasText("Browse restaurants")).fetchSemanticsNodes().isNotEmpty() }
            composeRule.onNode(hasText("Browse restaurants")).performClick()
            // The browse button starts MainActivity on a serp link for the order's location.
            val home = started(MainActivity::class.java)!!
            assertEquals("serp", home.data?.host)
            // lat must equal the address latitude exactly as Double.toString writes it.
            assertEquals(first.address.latitude.toString(), home.data?.getQueryParameter("lat"))
            assertTrue(server.state.baskets.isEmpty())
        }
    }

    @Test
    fun theReceiptsLogoOpensTheRestaurantsMenu() {
        launchOrders("order-5001") {
            composeRule.waitUntil(60_000) { composeRule.onAllNodes(hasTestTag("order_details_status")).fetchSemanticsNodes().isNotEmpty() }
            // Same route to the detailed receipt as the receipt tests: scroll to the overview,
            // then trigger its click action.
            composeRule.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasTestTag("order_overview_content"))
            composeRule.onNode(hasClickAction() and hasAnyAncestor(hasTestTag("order_overview_content"))).performSemanticsAction(SemanticsActions.OnClick)
            composeRule.waitUntil(20_000) { composeRule.onAllNodes(hasTestTag("receipt_restaurant_image")).fetchSemanticsNodes().isNotEmpty() }
            composeRule.onNodeWithTag("receipt_restaurant_image").performClick()
            val menu = started(MenuActivity::class.java)!!
            // The logo opens the menu of order-5001's restaurant, named in the restaurantSeoName
            // parameter.
            assertEquals("pizza-palace-islington", menu.data?.getQueryParameter("restaurantSeoName"))
        }
    }
}
