/*
 * Exercises the help centre screens under Robolectric against ServerRule's fake server: the FAQ
 * opened from HelpRoute, the help form and the chat bot hand-off. The Compose clock is paused
 * before each test, so screens move only when stepUntil advances frames, and every activity
 * started through launch is kept so it can be closed afterwards. Assertions read the next started
 * activity's intent or the help requests the server recorded.
 */
package com.renvalio.helpcentre

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performTextInput
import androidx.core.content.IntentCompat
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.help.HelpCentreIntentCreator
import com.google.gson.JsonNull
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.help.livechat.messaging.HelpZendeskChatBotActivity
import com.renvalio.helpcentre.ui.faq.FaqActivity
import com.renvalio.helpcentre.ui.form.HelpFormActivity
import helproute.HelpRoute
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import server.ServerRule
import yj.Article
import zendesk.messaging.android.ConversationActivity
import Zj.ContactOrigin

@RunWith(RobolectricTestRunner::class)
class HelpCentreTest {
    /**
     * Order 0 makes the server rule the outer one, so the server is running before the Compose
     * rule starts and until after it ends.
     */
    @get:Rule(order = 0)
    val server = ServerRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    private val app: JEApplication get() = ApplicationProvider.getApplicationContext()
    private val component get() = app.generatedComponent() as JEApplicationComponent
    /**
     * Read anew from the server's help state on every access, so a count taken after submitting
     * sees the requests the form sent.
     */
    private val requests get() = server.state.help.getAsJsonArray("requests")

    @Before
    fun pauseTheClock() {
        compose.mainClock.autoAdvance = false
    }

    private val scenarios = mutableListOf<ActivityScenario<*>>()

    /** The screens' loading animations never end: closed, they leave the test's clock idle. */
    @After
    fun closeTheScreens() = scenarios.forEach { it.close() }

    private fun <A : Activity> launch(intent: Intent): A {
        // onActivity runs its block on the main thread before launch returns, which is what has
        // assigned activity by the return.
        lateinit var activity: A
        scenarios += ActivityScenario.launch<A>(intent).onActivity { activity = it }
        return activity
    }

    @Test
    fun theHelpRouteOpensTheFaqAndAnAnswerLeadsToTheHelpForm() {
        // The navigator resolves a HelpRoute to an intent for FaqActivity, checked by class name
        // before launching it.
        val intent = component.navigator().createIntent(app, HelpRoute())
        assertEquals(FaqActivity::class.java.name, intent.component!!.className)
        val activity = launch<FaqActivity>(intent)
        compose.stepUntil("the topics") { compose.showsText("Where is my order?") }
        assertTrue(compose.showsText("Payments and refunds"))

        // The unmerged tree lets the click land on the topic's own text node.
        compose.onNodeWithText("Where is my order?", useUnmergedTree = true).performClick()
        compose.stepUntil("the answer") { compose.showsText("estimated delivery time", substring = true) }
        compose.onNodeWithTag("TAG_FAQ_CONTACT_US").performClick()
        // nextStartedActivity takes the intent the contact button started; it carries the chosen
        // article, "faq-101", as a parcelable extra.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(HelpFormActivity::class.java.name, next.component!!.className)
        val article = IntentCompat.getParcelableExtra(next, HelpCentreIntentCreator.EXTRA_ARTICLE, Article::class.java)
        assertEquals("faq-101", article!!.id)
    }

    @Test
    @Config(qualifiers = "w1024dp-h768dp")
    fun onAWideWindowTheAnswersContactUsLeadsToTheHelpForm() {
        val activity = launch<FaqActivity>(component.navigator().createIntent(app, HelpRoute()))
        compose.stepUntil("the topics") { compose.showsText("Where is my order?") }
        compose.onNodeWithText("Where is my order?", useUnmergedTree = true).performClick()
        compose.stepUntil("the answer") { compose.showsText("estimated delivery time", substring = true) }
        compose.onNodeWithTag("TAG_FAQ_CONTACT_US").performClick()
        assertEquals(HelpFormActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }

    /**
     * Types into the editable node with the given test tag, searched in the unmerged tree.
     */
    private fun type(tag: String, text: String) =
        compose.onNode(hasSetTextAction() and hasTestTag(tag), useUnmergedTree = true).performTextInput(text)

    private fun openForm() {
        // Opens the form for "order-5001" with the OrderDetails origin and fills name, email and
        // phone, so each test varies just the message.
        val intent = HelpCentreIntentCreator().createHelpFormIntent(app, orderId = "order-5001", origin = ContactOrigin.OrderDetails.value)
        launch<HelpFormActivity>(intent)
        compose.stepUntil("the form") { compose.showsTag("TAG_SUBMIT_BUTTON") }
        type("TAG_NAME_INPUT", "Ada Lovelace")
        type("TAG_EMAIL_INPUT", "ada@example.com")
        type("TAG_PHONE_INPUT", "+44 20 7946 0000")
    }

    @Test
    fun theHelpFormSendsTheRequestAboutTheChosenOrder() {
        openForm()
        type("TAG_MESSAGE_INPUT", "  The drinks were missing.  ")
        // Invokes the submit button's click action directly through semantics instead of injecting
        // a touch.
        compose.onNodeWithTag("TAG_SUBMIT_BUTTON").performSemanticsAction(SemanticsActions.OnClick)
        compose.stepUntil("the confirmation") { compose.showsText("Request sent") }

        val request = requests.single().asJsonObject
        assertEquals("order-5001", request["orderId"].asString)
        // The message was typed with surrounding spaces, so the sent request holds it trimmed.
        assertEquals("The drinks were missing.", request["message"].asString)
        assertEquals("OrderDetails", request["origin"].asString)
    }

    @Test
    fun anEmptyMessageIsRefusedAndNothingIsSent() {
        openForm()
        compose.onNodeWithTag("TAG_SUBMIT_BUTTON").performSemanticsAction(SemanticsActions.OnClick)
        compose.stepUntil("the error") { compose.showsText("Enter a message") }
        // Zero recorded requests shows the refused message never reached the server.
        assertEquals(0, requests.size())
    }

    @Test
    fun aRequestAboutAnUnknownOrderIsRefusedWithTheServersReason() {
        // With order-5001 gone from the server, the server refuses the request and its reason is
        // shown.
        server.state.orders.removeAll { it.id == "order-5001" }
        openForm()
        type("TAG_MESSAGE_INPUT", "Where is it?")
        compose.onNodeWithTag("TAG_SUBMIT_BUTTON").performSemanticsAction(SemanticsActions.OnClick)
        compose.stepUntil("the refusal") { compose.showsText("Order not found") }
        assertEquals(0, requests.size())
    }

    @Test
    fun theChatBotOpensTheConversationOnTheServersChannel() {
        val activity = launch<HelpZendeskChatBotActivity>(Intent(app, HelpZendeskChatBotActivity::class.java))
        // peekNextStartedActivity leaves the intent in place, so the next line can still take it.
        compose.stepUntil("the conversation") { shadowOf(activity).peekNextStartedActivity() != null }
        val conversation = shadowOf(activity).nextStartedActivity
        assertEquals(ConversationActivity::class.java.name, conversation.component!!.className)
        // The chat bot activity finishes once it has started the conversation.
        assertTrue(activity.isFinishing)
        // The composer sends the typed message into the conversation and empties itself.
        launch<ConversationActivity>(conversation)
        compose.stepUntil("the composer") { compose.showsTag("zendesk_composer") }
        type("zendesk_composer", "Where is my order?")
        compose.onNodeWithTag("zendesk_send").performClick()
        compose.stepUntil("the message sent") { compose.showsText("Where is my order?") && compose.showsText("Type a message") }
    }

    @Test
    fun withoutAChannelTheChatBotShowsItsErrorAndClosesWhenDismissed() {
        // A JSON null channel key is the case that makes the chat bot show its error.
        server.state.help.getAsJsonObject("liveChat").add("channelKey", JsonNull.INSTANCE)
        val activity = launch<HelpZendeskChatBotActivity>(Intent(app, HelpZendeskChatBotActivity::class.java))
        compose.stepUntil("the error") { compose.showsText("The chat could not be started", substring = true) }
        compose.onNodeWithText("OK").performClick()
        compose.stepUntil("the screen to close") { activity.isFinishing }
    }
}
