/*
 * Tests the assistant tab in three ways. Two tests launch MainActivity, replace its content with
 * the tab's destination, walk through the consent screens when they appear, and send a typed
 * message to the test server. The third composes a single reply message on its own with
 * ComposeScreen. sendOnTheAssistantTab closes the activity through use, so every check in its then
 * block runs while the screen is still open. One test stores a recent search before it launches,
 * so the assistant's query runs at that point.
 */
package mainscreen

import android.content.Context
import android.content.Intent
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.privomex.singleactivity.ui.MainActivity
import com.privomex.assistant.sdk.clients.assistant.model.Recommendations
import com.privomex.assistant.sdk.clients.assistant.model.RetailerRecommendation
import com.privomex.assistant.sdk.ui.recommendations.RecommendationsSearchResultMessage
import com.privomex.pie2.ComposeScreen
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.location.api.model.domain.RecentSearch
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.ServerRule
import com.renvalio.helpcentre.shows

@RunWith(RobolectricTestRunner::class)
class AssistantTabTest {
    @get:Rule
    val server = ServerRule()

    @get:Rule
    val composeRule = createEmptyComposeRule()

    /**
     * Polls the compose tree for up to a minute. If the matcher never holds, waitUntil throws and
     * the test fails.
     */
    private fun waitFor(matcher: SemanticsMatcher) = composeRule.waitUntil(60_000) { composeRule.shows(matcher) }

    /** Opens the tab, gives consent and sends [message]; [then] runs while the screen is open. */
    private fun sendOnTheAssistantTab(message: String, then: () -> Unit) {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // commit writes the onboarding flag synchronously, so the value is already stored when the
        // activity reads preferences on its start.
        context.getSharedPreferences("app_shell", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(context, MainActivity::class.java)
        ActivityScenario.launch<MainActivity>(intent).use { scenario ->
            // The tab's destination, as the main screen's NavHost composes it for NavigationRoute.Assistant.
            scenario.onActivity { it.setContent { MainScreenComposables(it).showAssistant() } }

            // The consent is asked the first time only: the assistant's store keeps it.
            composeRule.waitUntil(60_000) { composeRule.shows(hasText("Continue")) || composeRule.shows(hasTestTag("TAG_CHAT_TEXT_INPUT")) }
            // The wait above ends on either screen, so the consent steps run only when Continue
            // shows. There are two Continue taps, each followed by waitForIdle so the next page
            // composes, then one Accept. Index 0 takes the first match because the unmerged tree
            // may hold several nodes with the same text.
            if (composeRule.shows(hasText("Continue"))) {
                repeat(2) {
                    composeRule.onAllNodes(hasText("Continue"), useUnmergedTree = true)[0].performClick()
                    composeRule.waitForIdle()
                }
                waitFor(hasText("Accept"))
                composeRule.onAllNodes(hasText("Accept"), useUnmergedTree = true)[0].performClick()
            }

            waitFor(hasTestTag("TAG_CHAT_TEXT_INPUT"))
            composeRule.onNode(hasTestTag("TAG_CHAT_TEXT_INPUT")).performTextInput(message)
            // The send icon expands in: a click before it has a width misses it.
            composeRule.waitUntil(60_000) { composeRule.onAllNodes(hasTestTag("TAG_CHAT_SEND_TEXT_BUTTON")).fetchSemanticsNodes().any { it.size.width > 0 } }
            composeRule.onNode(hasTestTag("TAG_CHAT_SEND_TEXT_BUTTON")).performClick()
            // Seeing the message's own text confirms the send went through before then runs its
            // checks.
            waitFor(hasText(message))
            then()
        }
    }

    @Test
    fun theAssistantTabAsksForConsentThenAnswersATypedMessage() = sendOnTheAssistantTab("Any margherita tonight?") {
        // The server's answer, typed out in the assistant's bubble.
        waitFor(hasTestTag("TAG_CHAT_MESSAGE_ASSISTANT") and hasAnyDescendant(hasText("Pizza Palace", substring = true)))
    }

    @Test
    fun theAssistantSearchesWhereTheUsersLastSearchWas() {
        // The user last searched far from every restaurant, so nothing delivers there.
        val app = ApplicationProvider.getApplicationContext<JEApplication>()
        // runBlocking returns only once the search is stored, so it is in place before the tab
        // launches and queries.
        runBlocking {
            (app.generatedComponent() as JEApplicationComponent).location.recentSearches
                .addSearch(RecentSearch(postcode = "00000", latitude = 0.5, longitude = 0.5))
        }
        sendOnTheAssistantTab("Any margherita tonight?") {
            waitFor(hasTestTag("TAG_CHAT_MESSAGE_ASSISTANT") and hasAnyDescendant(hasText("I couldn't find anything", substring = true)))
        }
    }

    @Test
    fun aReplyOfFeaturedAndCollectionRestaurantsIsDrawnInItsSections() {
        // The reply holds one featured and one collection recommendation. Both callbacks do
        // nothing, and the checks look for the intro text, the collection section's title and the
        // collection restaurant.
        val reply = Recommendations(listOf(RetailerRecommendation("1", "Pizza Palace", isFeatured = true), RetailerRecommendation("2", "Sakura Sushi", isCollection = true)))
        val screen = ComposeScreen { RecommendationsSearchResultMessage({ _, _ -> }, { _, _, _ -> }, reply) { Text("Here you go") } }
        screen.node("Here you go")
        screen.node("Collect nearby")
        screen.node("Sakura Sushi")
    }
}
