package mainscreen

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.privomex.singleactivity.ui.MainActivity
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.location.api.model.domain.RecentSearch
import kotlinx.coroutines.runBlocking
import recentsearch.SaveRecentSearchUseCase
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.ServerRule

@RunWith(RobolectricTestRunner::class)
class HomeTabTest {

    @get:Rule
    val server = ServerRule()

    @get:Rule
    val compose = createEmptyComposeRule()

    private var scenario: ActivityScenario<MainActivity>? = null

    @After
    fun tearDown() {
        scenario?.close()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The app past its first run, with the chosen address as its most recent search. */
    private fun launchAt(latitude: Double, longitude: Double) {
        val context = ApplicationProvider.getApplicationContext<Context>()
        context.getSharedPreferences("app_shell", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        val component = (context as JEApplication).generatedComponent() as JEApplicationComponent
        runBlocking { SaveRecentSearchUseCase(component.location.recentSearches)(RecentSearch(postcode = "SE1", latitude = latitude, longitude = longitude)) }
        scenario = ActivityScenario.launch(Intent(Intent.ACTION_MAIN).setClass(context, MainActivity::class.java))
    }

    private fun awaitText(text: String) =
        compose.waitUntil(30_000) { compose.onAllNodes(androidx.compose.ui.test.hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun theHomeTabShowsTheRestaurantsThatDeliverToTheChosenAddress() {
        val address = server.state.customer.addresses.first()
        launchAt(address.latitude, address.longitude)

        awaitText("Pizza Palace")
        // The results' assistant button sits above the list, so the second card may need a scroll.
        compose.onNodeWithTag("restaurant_list").performScrollToNode(androidx.compose.ui.test.hasText("Burger Barn"))
        compose.onNodeWithTag("restaurant_list").performScrollToNode(androidx.compose.ui.test.hasText("Sakura Sushi"))
        // Curry Corner is 9 km away and delivers within 5 km only.
        compose.onNodeWithText("Curry Corner").assertDoesNotExist()
    }

    @Test
    fun anAddressNoRestaurantDeliversToShowsTheEmptyState() {
        launchAt(0.0, 0.0)

        awaitText("No restaurants deliver here")
        compose.onNodeWithText("Pizza Palace").assertDoesNotExist()
    }
}
