/*
 * Robolectric tests that drive ChatDispatcher with ChatEvents and check what ends up in
 * JetAssistantViewModel's messages and quick chips, with replies served through ServerRule. The
 * dispatcher is built lazily from the view model, a shared input state and a ChatFunctions whose
 * secondary action counts basket opens. Each test dispatches events and then pumps the main looper
 * until the expected number of messages has arrived.
 */
package com.privomex.assistant.sdk.ui

import android.os.Looper
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import assistant.viewmodel.JetAssistantViewModel
import com.privomex.assistant.sdk.clients.assistant.model.SuggestedAction
import com.privomex.assistant.sdk.clients.assistant.model.UserAssistantResponse
import com.privomex.assistant.sdk.model.DisplayMessage
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import configuration.UserQuickChip
import kotlinx.coroutines.MainScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.ServerRule
import state.ReplyLoadingState
import tracking.ActionSource

@RunWith(RobolectricTestRunner::class)
class ChatDispatcherTest {
    @get:Rule
    val server = ServerRule()

    private val context = ApplicationProvider.getApplicationContext<JEApplication>()
    /**
     * Looked up in the application component's provider map under JetAssistantViewModel's class
     * with a fresh SavedStateHandle; the !! throws if no provider is registered, and lazy defers
     * this until a test first uses it.
     */
    private val viewModel by lazy {
        (context.generatedComponent() as JEApplicationComponent)
            .viewModelProviders(SavedStateHandle())[JetAssistantViewModel::class.java]!!.get() as JetAssistantViewModel
    }
    /**
     * The dispatcher writes typed text into this state, and the first test reads it back to see it
     * cleared after submitting.
     */
    private val input = mutableStateOf("")
    /**
     * Incremented only by onSecondaryAction, so it counts how often the dispatcher asks for the
     * basket.
     */
    private var basketOpened = 0
    private val dispatcher by lazy {
        ChatDispatcher(
            context, viewModel, MainScope(), LazyListState(), input, mutableStateOf<ReplyLoadingState>(ReplyLoadingState.Idle),
            ChatFunctions(onSecondaryAction = { basketOpened++ }), viewModel.eventTracker,
        )
    }

    /**
     * Polls for up to 60 s, idling the main looper each pass so posted work runs and sleeping 10
     * ms so server work can progress; on timeout it returns quietly and the following assertions
     * report the shortfall.
     */
    private fun awaitMessages(count: Int) {
        val end = System.currentTimeMillis() + 60_000
        while (viewModel.messages.size < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun typedTextIsSentAndASuggestedActionSendsItsMessage() {
        // The padded text is expected to be sent trimmed as "hello", and submitting is expected to
        // clear the shared input.
        dispatcher.dispatch(ChatEvent.TextChanged("  hello "))
        dispatcher.dispatch(ChatEvent.Submit(input.value))
        awaitMessages(2)
        assertEquals("", input.value)
        assertEquals(DisplayMessage.User("hello"), viewModel.messages[0])
        val greeting = (viewModel.messages[1] as DisplayMessage.Assistant).response as UserAssistantResponse.Message
        // first throws if the greeting offers no action labelled "Sushi".
        val sushi = greeting.suggestedActions.first { it.label == "Sushi" }

        // The action's message is expected to appear as a user message, followed by a retailer
        // search reply.
        dispatcher.dispatch(ChatEvent.SuggestedActionSelected(sushi, ActionSource.Conversation))
        awaitMessages(4)
        assertEquals(DisplayMessage.User("Show me sushi restaurants"), viewModel.messages[2])
        val found = (viewModel.messages[3] as DisplayMessage.Assistant).response as UserAssistantResponse.RetailerSearchResponse
        assertEquals(listOf("Sakura Sushi"), found.retailers.map { it.name })
    }

    @Test
    fun blankTextIsNotSentTheBasketActionOpensTheBasketAndQuickChipsAreKept() {
        // Neither the blank submit nor the GO_TO_BASKET action should add a message; the basket
        // action should call the secondary action once.
        dispatcher.dispatch(ChatEvent.Submit("   "))
        dispatcher.dispatch(ChatEvent.SuggestedActionSelected(SuggestedAction("Basket", type = "GO_TO_BASKET"), ActionSource.MenuAgent))
        // A single idle is enough here because nothing waits on the server.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(viewModel.messages.isEmpty())
        assertEquals(1, basketOpened)

        // Both restart texts are added as chips, and the later ChipClick on "Curry" is expected to
        // leave only "Pizza tonight".
        dispatcher.dispatch(ChatEvent.RestartClick("Pizza tonight"))
        dispatcher.dispatch(ChatEvent.RestartClick("Curry"))
        dispatcher.dispatch(ChatEvent.ChipClick("Curry"))
        assertEquals(setOf(UserQuickChip("Pizza tonight")), viewModel.userQuickChips)
    }
}
