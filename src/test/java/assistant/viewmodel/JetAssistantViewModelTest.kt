/*
 * Exercises JetAssistantViewModel, taken from the app component's view model providers, against
 * ServerRule's server. Messages go in through assist, and replies land in messages. await polls
 * for them by running the main looper and sleeping, for up to sixty seconds. The tests also cover
 * a host-supplied network interceptor, the 500-character limit, and consent routing with its
 * stored preference.
 */
package assistant.viewmodel

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.assistant.di.dataStore
import com.privomex.assistant.sdk.clients.assistant.model.UserAssistantResponse
import com.privomex.assistant.sdk.model.DisplayMessage
import com.privomex.assistant.sdk.ui.ScreenRoute
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import consent.UiAction
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.ServerRule

@RunWith(RobolectricTestRunner::class)
class JetAssistantViewModelTest {
    @get:Rule
    val server = ServerRule()

    /**
     * lazy, so the component is read only when a test body first uses the model.
     */
    private val viewModel by lazy {
        val component = ApplicationProvider.getApplicationContext<JEApplication>().generatedComponent() as JEApplicationComponent
        // The !! fails if no provider is registered for the class.
        component.viewModelProviders(SavedStateHandle())[JetAssistantViewModel::class.java]!!.get() as JetAssistantViewModel
    }

    private fun await(done: () -> Boolean) {
        // A deadline of 60 s from now. The loop stops quietly when it passes, so callers assert
        // afterwards.
        val end = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * At least count, so extra messages do not stall the wait.
     */
    private fun awaitMessages(count: Int) = await { viewModel.messages.size >= count }

    @Test
    fun aTypedMessageIsAnsweredFromTheRestaurantsAndMenus() {
        viewModel.assist("Any margherita tonight?")
        // Two entries: the user's text, then the assistant's reply.
        awaitMessages(2)
        assertEquals(DisplayMessage.User("Any margherita tonight?"), viewModel.messages[0])
        // The safe cast falls through to error with the message itself, so a failure shows what
        // arrived in place of the reply.
        val reply = (viewModel.messages[1] as? DisplayMessage.Assistant ?: error("${viewModel.messages[1]}")).response as UserAssistantResponse.MenuAgentResponse
        assertEquals("Pizza Palace", reply.retailer.name)
        assertEquals(listOf("Margherita"), reply.items.map { it.name })

        viewModel.assist("sushi")
        // The second exchange adds two more entries, so its reply is at index 3.
        awaitMessages(4)
        val retailers = (viewModel.messages[3] as DisplayMessage.Assistant).response as UserAssistantResponse.RetailerSearchResponse
        assertEquals(listOf("Sakura Sushi"), retailers.retailers.map { it.name })
    }

    @Test
    fun theHostsNetworkInterceptorSeesEachRequest() {
        val app = ApplicationProvider.getApplicationContext<JEApplication>()
        val assistant = (app.generatedComponent() as JEApplicationComponent).assistant
        val seen = CopyOnWriteArrayList<String>()
        // copy keeps the rest of the component's config and replaces only the interceptor, which
        // records each path and passes the request on unchanged.
        val config = assistant.config().copy(networkInterceptor = { chain -> seen += chain.request().url.encodedPath; chain.proceed(chain.request()) })
        // Built directly rather than from the providers, so this model uses the changed config.
        val model = JetAssistantViewModel(app, assistant.eventTracker, app.dataStore, config, assistant.kirk)
        model.assist("sushi")
        await { model.messages.size >= 2 }
        assertTrue(seen.toString(), seen.any { it.endsWith("/assist") })
    }

    @Test
    fun aMessageOver500CharactersIsRefusedWithoutBeingSent() {
        // 501 characters, one over the limit.
        viewModel.assist("a".repeat(501))
        awaitMessages(1)
        // An extra idle lets any queued reply arrive, so the size check would see a second
        // message.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, viewModel.messages.size)
        assertTrue(viewModel.messages[0] is DisplayMessage.Warning)
    }

    @Test
    fun consentContinueOpensTheChatAndIsStored() {
        // The model is expected to start on consent onboarding.
        awaitRoute(ScreenRoute.ConsentOnboarding)
        viewModel.updatePrefsFromAction(UiAction.ConsentAccepted)
        viewModel.updatePrefsFromAction(UiAction.ConsentContinue)
        viewModel.handleConsentUiAction(UiAction.ConsentContinue)
        // Checked right after the call, so handleConsentUiAction switches the route synchronously.
        // awaitRoute then confirms it.
        assertEquals(ScreenRoute.Chat, viewModel.currentChatRoute.value)
        awaitRoute(ScreenRoute.Chat)
        // The stored preference is polled because it may be written after the route changes.
        await { viewModel.getPrefsFromAction(UiAction.ConsentAccepted) }
        assertTrue(viewModel.getPrefsFromAction(UiAction.ConsentAccepted))
    }

    private fun awaitRoute(route: ScreenRoute) {
        await { viewModel.currentChatRoute.value == route }
        assertEquals(route, viewModel.currentChatRoute.value)
    }
}
