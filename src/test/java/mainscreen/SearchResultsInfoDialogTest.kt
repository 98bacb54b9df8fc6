package mainscreen

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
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

/** The first commit's search results info dialog over the Home tab's results. */
@RunWith(RobolectricTestRunner::class)
class SearchResultsInfoDialogTest {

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

    private fun shows(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun theResultsInfoIconOpensTheDialogAndItsButtonClosesIt() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        context.getSharedPreferences("app_shell", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        val home = server.state.customer.addresses.first()
        runBlocking {
            SaveRecentSearchUseCase(((context as JEApplication).generatedComponent() as JEApplicationComponent).location.recentSearches)(
                RecentSearch(postcode = home.postcode, latitude = home.latitude, longitude = home.longitude),
            )
        }
        scenario = ActivityScenario.launch(Intent(Intent.ACTION_MAIN).setClass(context, MainActivity::class.java))
        compose.waitUntil(30_000) { shows("Pizza Palace") }
        compose.onNodeWithText("About these search results").assertDoesNotExist()

        compose.onNodeWithTag("restaurant_list").performScrollToNode(hasContentDescription("About these results"))
        compose.onNodeWithContentDescription("About these results").performClick()
        compose.waitUntil(5_000) { shows("About these search results") }

        compose.onNodeWithText("OK").performClick()
        compose.waitUntil(5_000) { !shows("About these search results") }
    }
}
