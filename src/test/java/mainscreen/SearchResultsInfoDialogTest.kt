package mainscreen

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.location.api.model.domain.RecentSearch
import com.renvalio.serp.screen.viewmodel.SearchResultsInfoDialogEvent
import com.renvalio.serp.screen.viewmodel.SerpViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import recentsearch.SaveRecentSearchUseCase
import server.ServerRule

/** The first commit's search results info dialog over the Home tab's results. */
@RunWith(RobolectricTestRunner::class)
class SearchResultsInfoDialogTest {

    @get:Rule
    val server = ServerRule()

    @get:Rule
    val compose = createEmptyComposeRule()

    @After
    fun tearDown() = shadowOf(Looper.getMainLooper()).idle()

    private fun shows(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun theInfoIconsEventShowsTheDialogAndItsButtonHidesIt() {
        val application = ApplicationProvider.getApplicationContext<JEApplication>()
        val home = server.state.customer.addresses.first()
        runBlocking {
            SaveRecentSearchUseCase((application.generatedComponent() as JEApplicationComponent).location.recentSearches)(
                RecentSearch(postcode = home.postcode, latitude = home.latitude, longitude = home.longitude),
            )
        }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { HomeResults() }
        compose.waitUntil(30_000) { shows("Pizza Palace") }
        compose.onNodeWithText("About these search results").assertDoesNotExist()

        // What the list's info icon sends (HomeResults' onInfoIconClicked).
        ViewModelProvider(activity)[SerpViewModel::class.java].dispatchUiEvent(SearchResultsInfoDialogEvent(true))
        compose.waitUntil(5_000) { shows("About these search results") }

        compose.onNodeWithText("OK").performClick()
        compose.waitUntil(5_000) { !shows("About these search results") }
    }
}
