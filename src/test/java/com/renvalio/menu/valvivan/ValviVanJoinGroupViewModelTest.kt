/*
 * Checks the join-group view model against the in-process server that ServerRule holds. A helper
 * posts a group order over HTTP, so the server holds one group whose id stands for the invite
 * link. The component's assisted factory then builds the view model for that id, and calling the
 * UI model's join callback starts the join. Each test polls the Robolectric main looper until the
 * basket, a navigation event or the bottom sheet changes. It then checks the view model and the
 * server's participant list. Signing in first registers a token with the server's auth state, then
 * stores it in the repository.
 */
package com.renvalio.menu.valvivan

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.basket.event.GoToLoginScreenEvent
import auth2.LoginType
import auth2.StoredAuthRepository
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.app.groupOrderAssistedFactories
import java.time.Duration
import model.FiltersState
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import server.ServerRule

@RunWith(AndroidJUnit4::class)
class ValviVanJoinGroupViewModelTest {

    @get:Rule
    val server = ServerRule()

    /**
     * A getter, so each use asks the application for its component again; the cast reaches the
     * group-order factories and the auth repository.
     */
    private val component
        get() = ApplicationProvider.getApplicationContext<JEApplication>().generatedComponent() as JEApplicationComponent

    @After
    fun runTheMainLooperEmpty() {
        // Runs the main-looper tasks due within a second, so work a test left posted does not
        // carry over into the next test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /** Alex starts a group at Burger Barn on another phone; its id is the one the invite link carries. */
    private fun groupStartedElsewhere(): String {
        // The initiator's role goes in the body, so the server records this participant first; the
        // joining customer is added after it.
        val body = """{"restaurantName":"Burger Barn","participantName":"Alex","participantRole":"INITIATOR","serviceType":"delivery"}"""
        // A blocking call with its own client: only the server's side effect matters, and the
        // response is closed unread.
        OkHttpClient().newCall(
            Request.Builder().url("${server.server.baseUrl}grouporders").post(body.toRequestBody("application/json".toMediaType())).build()
        ).execute().close()
        // single() fails unless the server holds exactly one group, so this also confirms that the
        // POST created it.
        return server.state.groupOrders.keys.single()
    }

    /** The join screen's view model, made by the component's factory for the invite link's group. */
    private fun joining(groupOrderId: String) =
        (component.groupOrderAssistedFactories()[ValviVanJoinGroupViewModel::class.java] as ValviVanJoinGroupViewModel.ValviVanJoinGroupViewModelFactory)
            .create(ParticipantGroupOrderParams(groupOrderId, "", "Alex", isOrderCompleted = false))

    private fun signIn() {
        // Maps the token to the seeded customer's email before the repository stores it, so
        // requests carrying token-1 act as that customer.
        server.state.auth.tokens["token-1"] = server.state.customer.email
        (component.authRepository as StoredAuthRepository).login("token-1", LoginType.PasswordLogin, null)
    }

    /** Runs the main looper (where the server's answers arrive) until [done], at most ten seconds. */
    private fun idle(done: () -> Boolean) {
        // Each round sleeps 10 ms of real time, so the HTTP threads can progress, then runs 10 ms
        // of looper time to deliver what they posted. After 1000 rounds it returns without failing
        // and leaves the assertions to report it.
        repeat(1000) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (done()) return
        }
    }

    @Test
    fun joiningByTheLinkAddsTheCustomerToTheGroupOnTheServer() {
        val groupOrderId = groupStartedElsewhere()
        signIn()
        val viewModel = joining(groupOrderId)

        // joinGroupAction is a callback held in the UI model; invoking it is what the join button
        // would do.
        viewModel.uiModel.value.joinGroupAction()
        // The basket turns non-null only once the join's answer has reached the view model.
        idle { viewModel.basket.value != null }

        val group = server.state.groupOrders.getValue(groupOrderId)
        // The server lists participants in joining order: the initiator, then the customer under
        // their first name with the PARTICIPANT role.
        assertEquals(listOf("Alex" to "INITIATOR", server.state.customer.firstName to "PARTICIPANT"), group.participants.map { it.name to it.role })
        // The view model's basket must carry the participant id the server gave the customer's new
        // entry.
        assertEquals(group.participants.last().id, viewModel.basket.value?.groupOrder?.participantId)
    }

    @Test
    fun aSignedOutCustomerIsSentToSignInAndJoinsOnceSignedIn() {
        val groupOrderId = groupStartedElsewhere()
        // signIn is not called, so the join starts with no stored token.
        val viewModel = joining(groupOrderId)

        viewModel.uiModel.value.joinGroupAction()
        idle { component.groupOrder.navigationMediator.events.value != null }
        // peekContent reads the event without marking it handled; true is the event's only
        // argument.
        assertEquals(GoToLoginScreenEvent(true), component.groupOrder.navigationMediator.events.value?.peekContent())
        // Only the initiator: the signed-out attempt sends nothing to the server.
        assertEquals(1, server.state.groupOrders.getValue(groupOrderId).participants.size)

        signIn()
        // No second joinGroupAction call: signing in alone lets the pending join go ahead.
        idle { viewModel.basket.value != null }
        assertEquals(2, server.state.groupOrders.getValue(groupOrderId).participants.size)
    }

    @Test
    fun aLockedGroupTakesNoOneAndTheErrorSheetShows() {
        val groupOrderId = groupStartedElsewhere()
        // Set on the server's state before the view model exists, so the join meets an already
        // locked group.
        server.state.groupOrders.getValue(groupOrderId).status = "Locked"
        signIn()
        val viewModel = joining(groupOrderId)

        viewModel.uiModel.value.joinGroupAction()
        // Waits for any sheet to replace Hidden rather than for the error sheet, so a wrong sheet
        // fails the assertion below instead of timing out.
        idle { viewModel.bottomSheetState.value.primary != FiltersState.Hidden }

        assertTrue(viewModel.bottomSheetState.value.primary is FiltersState.BasketError)
        assertNull(viewModel.basket.value)
        // The locked group keeps only its initiator and the view model holds no basket.
        assertEquals(1, server.state.groupOrders.getValue(groupOrderId).participants.size)
    }
}
