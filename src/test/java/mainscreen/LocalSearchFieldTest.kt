package mainscreen

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.privomex.singleactivity.ui.MainActivity
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.location.api.model.domain.RecentSearch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import recentsearch.SaveRecentSearchUseCase
import server.ServerRule

@RunWith(RobolectricTestRunner::class)
class LocalSearchFieldTest {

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

    private fun shown(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    /** The Home tab's results for the customer's first address, with "sushi" typed in the list's search field. */
    private fun searchSushiAtHome() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        context.getSharedPreferences("app_shell", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        val component = (context as JEApplication).generatedComponent() as JEApplicationComponent
        val address = server.state.customer.addresses.first()
        runBlocking { SaveRecentSearchUseCase(component.location.recentSearches)(RecentSearch(postcode = "SE1", latitude = address.latitude, longitude = address.longitude)) }
        scenario = ActivityScenario.launch(Intent(Intent.ACTION_MAIN).setClass(context, MainActivity::class.java))
        compose.waitUntil(30_000) { shown("Pizza Palace") }

        compose.onNodeWithTag("restaurant_list_local_search_field").performTextInput("sushi")

        compose.waitUntil(30_000) { !shown("Pizza Palace") }
        compose.waitUntil(30_000) { shown("Sakura Sushi") }
    }

    @Test
    fun typingInTheListsSearchFieldKeepsTheRestaurantsWhoseNameHoldsTheText() = searchSushiAtHome()

    @Test
    fun switchingToCollectionClearsTheTextSearch() {
        searchSushiAtHome()

        // The bar's second segment is collection: Sakura Sushi offers none; Pizza Palace does, and the text no longer narrows the list.
        compose.onNodeWithTag("second_segment_node_tag").performClick()

        compose.waitUntil(30_000) { shown("Pizza Palace") && !shown("Sakura Sushi") }
    }
}
