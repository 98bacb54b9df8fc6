/*
 * Checks two ways into the Home tab's results in a Robolectric MainActivity: a serp deep link
 * built from the fixture customer's first address, and the assistant button on the results list.
 * The private launch helper first stores onboarding as done in the app_shell preferences, so the
 * app starts past onboarding. It then adds each started scenario to the base class's list. Both
 * tests wait up to 60 seconds for the first results before asserting anything else.
 */
package mainscreen

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.privomex.singleactivity.ui.MainActivity
import com.renvalio.menu.ui.ActivityTestBase
import com.renvalio.menu.ui.launchHomeAt
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.renvalio.helpcentre.shows

/** The search results on the Home tab: the `serp` deep link and the assistant button. */
@RunWith(RobolectricTestRunner::class)
class SearchResultsTest : ActivityTestBase() {

    /**
     * setClass changes and returns the passed intent, so the link's action and data stay while its
     * target becomes MainActivity. commit() writes synchronously, so the flag is stored before the
     * activity reads it.
     */
    private fun launch(intent: Intent) {
        val context = ApplicationProvider.getApplicationContext<Context>()
        context.getSharedPreferences("app_shell", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        scenarios += ActivityScenario.launch<MainActivity>(intent.setClass(context, MainActivity::class.java))
    }

    @Test
    fun aSerpLinkShowsTheResultsOfItsCuisineAtItsPoint() {
        val home = server.state.customer.addresses.first()
        // The link carries cuisine=pizza and the address's own coordinates, so the results should
        // be limited to that cuisine at the customer's point.
        launch(Intent(Intent.ACTION_VIEW, Uri.parse("renvalio://serp?postcode=N1+2NQ&cuisine=pizza&lat=${home.latitude}&long=${home.longitude}")))

        compose.waitUntil(60_000) { compose.shows(hasText("Pizza Palace")) }
        // Burger Barn delivers there too, but serves no pizza.
        compose.onNodeWithText("Burger Barn").assertDoesNotExist()
    }

    @Test
    fun theResultsAssistantButtonOpensTheAssistant() {
        val home = server.state.customer.addresses.first()
        launchHomeAt(scenarios, home.latitude, home.longitude, home.postcode)
        compose.waitUntil(60_000) { compose.shows(hasText("Pizza Palace")) }

        compose.onNodeWithTag("restaurant_list_assistant_chat_button").performClick()

        // The assistant's entry: its consent the first time, else its chat.
        compose.waitUntil(60_000) { compose.shows(hasText("Continue")) || compose.shows(hasTestTag("TAG_CHAT_TEXT_INPUT")) }
        // The results' text leaving the tree shows that the assistant's screen has replaced the
        // list.
        compose.onNodeWithText("Pizza Palace").assertDoesNotExist()
    }
}
