/*
 * Covers the courier chat entry on an order's details screen and the chat engine behind it. Each
 * test first sets the order's status in the server's state. The details tests open MainActivity
 * through the orders link and wait for the status node before acting. The engine test calls the
 * engine directly and builds the chat activity from the intent it returns. SendbirdChat is
 * process-wide state, so the teardown disconnects it after every test.
 */
package com.renvalio.orders

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.printToLog
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.privomex.courierchat.api.components.CourierChatActivity
import com.privomex.singleactivity.ui.MainActivity
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.sendbird.uikit.fragments.ChannelFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sdk.SendbirdChat
import app.brand.CountryCode
import chatengine.SendbirdCourierChatEngine
import com.privomex.courierchat.data.CourierChatService
import either.Either
import kotlinx.coroutines.runBlocking
import androidx.compose.ui.test.hasText
import server.ServerRule
import com.renvalio.menu.ui.idleUntil

@RunWith(RobolectricTestRunner::class)
class CourierChatFromDetailsTest {

    private val server = ServerRule()
    private val composeRule = createEmptyComposeRule()

    /**
     * The server is the outer rule, so it is up before the Compose rule starts and is torn down
     * after it.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(server).around(composeRule)

    /**
     * A getter, so each use reads the application context afresh.
     */
    private val app get() = ApplicationProvider.getApplicationContext<JEApplication>()

    @After
    fun tearDown() {
        // Disconnects the shared chat client, then idles the looper so callbacks queued by the
        // disconnect run before the next test.
        SendbirdChat.disconnect()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Opens the order's details through the orders link; the courier chat's flag is as the server assigns it. */
    private fun openDetails(orderId: String, status: String, block: () -> Unit) {
        // The status is set on the server's order before launch, so the details screen reads it.
        // first throws if the order id is absent.
        server.state.orders.first { it.id == orderId }.status = status
        // commit writes synchronously, so the onboarding flag is stored before the activity starts
        // and reads it.
        app.getSharedPreferences("app_shell", android.content.Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        // setClass sends the link straight to MainActivity, with the order id as an extra.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("renvalio://orders")).setClass(app, MainActivity::class.java)
            .putExtra("orderId", orderId)
        // use closes the scenario once the block returns, even if it throws.
        ActivityScenario.launch<MainActivity>(intent).use {
            // Nothing in the block runs until the status node is in the tree.
            idleUntil { composeRule.onAllNodes(hasTestTag("order_details_status")).fetchSemanticsNodes().isNotEmpty() }
            block()
        }
    }

    @Test
    fun theChatEntryOfAnOrderOnItsWayNamesTheCourierAndOpensTheChat() {
        openDetails("order-5002", "On its way") {
            // The entry shows once the server reports the order's chat: scrolled to as soon as it is there.
            idleUntil { composeRule.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasTestTag("order_details_courier_chat")).let { true } }
            // The courier's name is read from the same service for the same order, so the check
            // follows whatever the server returns. courier!! fails if the order has none.
            val courier = runBlocking { (app.generatedComponent() as JEApplicationComponent).retrofit.create(CourierChatService::class.java).getChat("uk", "order-5002") }.courier!!.name
            // A substring match, because the entry's text holds more than the name.
            composeRule.onNode(hasTestTag("order_details_courier_chat") and hasText(courier, substring = true), useUnmergedTree = false).assertExists()

            // Tapping it opens the chat screen on the order's channel (the chat is read from the server on a background thread).
            composeRule.onNodeWithTag("order_details_courier_chat").performSemanticsAction(SemanticsActions.OnClick)
            // peek leaves the intent in place, so the next line can take it.
            idleUntil { shadowOf(app).peekNextStartedActivity() != null }
            val started: Intent? = shadowOf(app).nextStartedActivity
            assertEquals(CourierChatActivity::class.java.name, started?.component?.className)
            // The channel URL is "courier-chat-" followed by the order id.
            assertEquals("courier-chat-order-5002", started?.getStringExtra(ChannelFragment.KEY_CHANNEL_URL))
        }
    }

    @Test
    fun theEngineOpensTheOrdersChannelInTheChatScreen() {
        // The engine gets the app's own service and the UK country code, matching the "uk" used
        // when reading the chat.
        val engine = SendbirdCourierChatEngine((app.generatedComponent() as JEApplicationComponent).retrofit.create(CourierChatService::class.java), CountryCode.UK)
        server.state.orders.first { it.id == "order-5002" }.status = "On its way"
        // start yields an Either. A Left fails the cast and so the test.
        val intent = (runBlocking { engine.start("courier-chat-order-5002", app) } as Either.Right).value
        assertEquals(CourierChatActivity::class.java.name, intent.component?.className)

        // The chat screen shows the channel the engine joined: the courier's chat, with the customer in it.
        val chat = Robolectric.buildActivity(CourierChatActivity::class.java, intent).setup().get()
        // The channel's name comes from the chat client, not the server, so it is what the screen
        // is expected to show.
        val courierName = SendbirdChat.getChannel("courier-chat-order-5002")!!.name
        // The chat screen is made of views, not Compose, so its text is collected by walking the
        // view tree.
        assertTrue(texts(chat.window.decorView).contains(courierName))
        assertEquals(server.state.customer.id, SendbirdChat.currentUser?.userId)
        chat.finish()

        // A channel of an order without a courier doesn't open.
        server.state.orders.first { it.id == "order-5001" }.status = "Cancelled"
        // With order-5001 set to Cancelled, starting its channel gives a Left.
        assertTrue(runBlocking { engine.start("courier-chat-order-5001", app) } is Either.Left)
    }

    @Test
    fun aCancelledOrderShowsNoCourierChatEntry() {
        openDetails("order-5002", "Cancelled") {
            // Lets the screen settle before looking for the entry.
            composeRule.waitForIdle()
            // performScrollToNode throws when no node matches. runCatching turns that into the
            // failure this test expects.
            val entry = runCatching { composeRule.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasTestTag("order_details_courier_chat")) }
            assertTrue(entry.isFailure)
            // Nothing was tapped, so no activity was started.
            assertNull(shadowOf(app).nextStartedActivity)
        }
    }

    /**
     * Depth-first, in child order: groups contribute their children's texts, TextViews their own
     * text, and any other view nothing.
     */
    private fun texts(view: android.view.View): List<String> =
        if (view is android.view.ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString())
}
