/*
 * Reads the free delivery membership status from the application's component against the
 * ServerRule's state, switching the device's connectivity through Robolectric shadows. Online with
 * no membership, the status is the Purchasable offer. Once the customer holds a seeded membership,
 * it becomes Active with that id. Offline, it is NoInternet.
 */
package freedelivery.membership

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import app.membership.state.MembershipState
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.app.freeDeliveryMembershipStatusUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import server.SeedMembership
import server.ServerRule

@RunWith(RobolectricTestRunner::class)
class FreeDeliveryMembershipTest {

    @get:Rule
    val server = ServerRule()

    private val app: JEApplication = ApplicationProvider.getApplicationContext()
    private val component get() = app.generatedComponent() as JEApplicationComponent

    private fun online(connected: Boolean) {
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A fresh capability set is built on each call, so going offline drops the internet
        // capability; the set is applied to the active network.
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (connected) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    @Test
    fun theStatusIsTheOfferUntilTheCustomerHoldsAMembershipAndNoInternetOffline() = runBlocking {
        online(true)
        // status is called three times below, and each call reflects the server and network state
        // set just before it.
        val status = component.freeDeliveryMembershipStatusUseCase()
        assertEquals(MembershipState.Purchasable(java.time.Duration.ofDays(30), 1500, "https://example.com/free-delivery/terms"), status())

        // The second timestamp is ten days after now with nanoseconds cleared, so it stays in the
        // future while the test runs.
        server.state.memberships += SeedMembership(
            "m-1", "customer-1", 30, 399, null, null,
            "2026-12-01T00:00", java.time.LocalDateTime.now().plusDays(10).withNano(0).toString(), true, null,
        )
        val active = status()
        assertTrue(active is MembershipState.Active && active.membershipId == "m-1")

        online(false)
        assertEquals(MembershipState.NoInternet, status())
    }
}
