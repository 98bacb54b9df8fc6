/*
 * Drives ValviVanJoinGroupScreen inside a GroupOrderHostActivity against ServerRule's server.
 * groupStartedElsewhere creates a group by posting to the server directly and signs the customer
 * in. show then loads restaurant "10001"'s menu into a fresh menu view model and sets the screen.
 * Server answers arrive on the main looper, so tests poll with idle and read the visible texts
 * through composeTexts. Each test checks both the screen and server.state, for a successful join
 * and for a locked group.
 */
package app.valvivan.welcoming

import com.privomex.pie2.composeTexts
import server.await
import android.app.Application
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.theme.JetTheme
import auth2.LoginType
import auth2.StoredAuthRepository
import basket.ServiceTypeHint
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.menu.valvivan.ParticipantGroupOrderParams
import either.Either
import java.time.Duration
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.ServerRule

@RunWith(AndroidJUnit4::class)
class ValviVanJoinGroupScreenTest {

    @get:Rule
    val server = ServerRule()

    /**
     * A getter, so each use reads the component of the current test's application.
     */
    private val component
        get() = ApplicationProvider.getApplicationContext<Application>().let { (it as JEApplication).generatedComponent() as JEApplicationComponent }

    private var shown: ActivityController<GroupOrderHostActivity>? = null

    /** As in ValviVanCreateGroupScreenTest: Compose's JVM-wide main dispatcher must not keep a dispatch the looper reset drops. */
    @After
    fun closeTheScreenAndRunTheLooperEmpty() {
        shown?.pause()?.stop()?.destroy()
        // One second of looper time after destroy lets a pending dispatch run before the looper is
        // reset.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /** Runs the main looper (where the server's answers arrive) until [done], at most ten seconds. */
    private fun idle(done: () -> Boolean) {
        // 1000 rounds of a 10 ms sleep give about ten seconds of wall time. The real sleep gives
        // server threads time to answer, and idleFor then runs whatever they posted. A timeout
        // does not fail, so callers assert afterwards.
        repeat(1000) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (done()) return
        }
    }

    private fun GroupOrderHostActivity.texts() = composeTexts(window.decorView)

    /** Alex starts a group at Pizza Palace on another phone; the invite link carries its id. The customer is signed in. */
    private fun groupStartedElsewhere(): String {
        val body = """{"restaurantName":"Pizza Palace","participantName":"Alex","participantRole":"INITIATOR","serviceType":"delivery"}"""
        // A synchronous call whose response is closed unread. Only the resulting entry in
        // server.state.groupOrders is used.
        OkHttpClient().newCall(
            Request.Builder().url("${server.server.baseUrl}grouporders").post(body.toRequestBody("application/json".toMediaType())).build()
        ).execute().close()
        // Registers token-1 for the customer's email on the server, then logs the app in with it,
        // so the join request is made as that customer.
        server.state.auth.tokens["token-1"] = server.state.customer.email
        (component.authRepository as StoredAuthRepository).login("token-1", LoginType.PasswordLogin, null)
        // single() fails unless exactly one group exists after the post.
        return server.state.groupOrders.keys.single()
    }

    /** The join screen for the link's group, over the menu the menu page has loaded for the restaurant. */
    private fun show(groupOrderId: String, onClose: () -> Unit): GroupOrderHostActivity {
        val menuViewModel = component.menu.menuViewModel()
        // await blocks on the menu request. The cast to Either.Right fails the test if the request
        // returned an error.
        menuViewModel.domainMenuData.value =
            (await { component.menu.menuRepository.getMenu("10001", ServiceTypeHint.PREFER_DELIVERY, null, null) } as Either.Right).value
        return Robolectric.buildActivity(GroupOrderHostActivity::class.java).setup().also { shown = it }.get().apply {
            setContent {
                JetTheme { ValviVanJoinGroupScreen(ParticipantGroupOrderParams(groupOrderId, "", "Alex", false), onClose, menuViewModel) }
            }
        }
    }

    @Test
    fun theLinksGroupShowsItsRestaurantAndTheCustomerJoinsItOnTheServer() {
        val groupOrderId = groupStartedElsewhere()
        var closed = false
        val screen = show(groupOrderId) { closed = true }
        // The restaurant name comes from the server's group, so the test waits for it before
        // asserting.
        idle { screen.texts().any { it.first == "Pizza Palace" } }
        assertTrue(screen.texts().any { it.first == "Pizza Palace" })

        screen.texts().first { it.first == "Add items" }.second()
        // A successful join ends by calling onClose, so waiting on closed covers the server round
        // trip.
        idle { closed }

        assertTrue(closed)
        val group = server.state.groupOrders.getValue(groupOrderId)
        // The customer is added after the initiator, under the first name held in the server
        // state.
        assertEquals(listOf("Alex", server.state.customer.firstName), group.participants.map { it.name })
    }

    @Test
    fun aLockedGroupShowsItsErrorInTheScreensSheetAndStaysOpen() {
        val groupOrderId = groupStartedElsewhere()
        // Set on the server before the screen loads, so the join request meets a locked group.
        server.state.groupOrders.getValue(groupOrderId).status = "Locked"
        var closed = false
        val screen = show(groupOrderId) { closed = true }
        idle { screen.texts().any { it.first == "Add items" } }

        screen.texts().first { it.first == "Add items" }.second()
        idle { screen.texts().any { it.first == "This group order isn't available" } }

        assertTrue(screen.texts().any { it.first == "This group order isn't available" })
        // Only the initiator remains, because the locked group took no new participant.
        assertEquals(1, server.state.groupOrders.getValue(groupOrderId).participants.size)
        assertTrue(!closed)
    }
}
