package mainscreen

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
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
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import recentsearch.SaveRecentSearchUseCase
import server.ServerRule

/** The Home tab's refinements: the header's filters button (OtherFiltersScreen) and the list's sort bar (SortByBottomSheet). */
@RunWith(RobolectricTestRunner::class)
class FiltersAndSortTest {

    @get:Rule
    val server = ServerRule()

    @get:Rule
    val compose = createEmptyComposeRule()

    private var scenario: ActivityScenario<MainActivity>? = null

    @Before
    fun openHome() {
        val context = ApplicationProvider.getApplicationContext<JEApplication>()
        val home = server.state.customer.addresses.first()
        runBlocking {
            SaveRecentSearchUseCase((context.generatedComponent() as JEApplicationComponent).location.recentSearches)(
                RecentSearch(postcode = home.postcode, latitude = home.latitude, longitude = home.longitude),
            )
        }
        context.getSharedPreferences("app_shell", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        scenario = ActivityScenario.launch(Intent(Intent.ACTION_MAIN).setClass(context, MainActivity::class.java))
        compose.waitUntil(30_000) { shows(hasText("Pizza Palace")) }
    }

    @After
    fun tearDown() {
        scenario?.close()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun shows(matcher: SemanticsMatcher) =
        compose.onAllNodes(matcher, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

    private fun top(name: String) =
        compose.onAllNodes(hasText(name), useUnmergedTree = true).fetchSemanticsNodes().firstOrNull()?.boundsInRoot?.top ?: Float.MAX_VALUE

    @Test
    fun aCuisineChosenInTheFiltersListsOnlyItsRestaurants() {
        compose.onNodeWithTag("restaurant_list_other_filters_button", useUnmergedTree = true).performClick()
        // The three restaurants serving home, each cuisine a refinement.
        compose.waitUntil(10_000) { shows(hasText("View 3 places")) }
        compose.onNodeWithText("Burgers", useUnmergedTree = true).performClick()
        compose.waitUntil(10_000) { shows(hasText("View 1 place")) }

        compose.onNodeWithText("View 1 place", useUnmergedTree = true).performClick()
        compose.waitUntil(10_000) { shows(hasText("Burger Barn")) && !shows(hasText("Pizza Palace")) }
    }

    @Test
    fun resetInTheFiltersBringsEveryRestaurantBack() {
        compose.onNodeWithTag("restaurant_list_other_filters_button", useUnmergedTree = true).performClick()
        compose.waitUntil(10_000) { shows(hasText("Burgers")) }
        compose.onNodeWithText("Burgers", useUnmergedTree = true).performClick()
        compose.waitUntil(10_000) { shows(hasText("View 1 place")) }

        compose.onNodeWithText("RESET", useUnmergedTree = true).performClick()
        compose.waitUntil(10_000) { shows(hasText("View 3 places")) }
    }

    @Test
    fun theSortSheetOrdersTheListByDeliveryFee() {
        compose.onNodeWithTag("restaurant_list_sort_bar", useUnmergedTree = true).performClick()
        compose.waitUntil(10_000) { shows(hasText("Delivery fee")) }
        compose.onNodeWithText("Delivery fee", useUnmergedTree = true).performClick()

        // Burger Barn charges the least, Pizza Palace (the nearest, first by best match) more.
        compose.waitUntil(10_000) { top("Burger Barn") < top("Pizza Palace") && !shows(hasText("Delivery fee")) }
    }
}
