/*
 * Opens Self exclusion from settings and checks both outcomes against the server. When signed in,
 * ticking alcohol, saving and confirming sets the customer's alcohol exclusion on the server. When
 * not signed in, the page shows its error and the exclusion stays false. openSelfExclusion marks
 * onboarding done, launches settings by deep link and clicks through to the page; the caller then
 * closes the returned scenario with use.
 */
package app.settings

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import auth2.LoginType
import auth2.StoredAuthRepository
import com.privomex.singleactivity.ui.MainActivity
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.ServerRule

@RunWith(RobolectricTestRunner::class)
class SelfExclusionTest {

    @get:Rule
    val server = ServerRule()

    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * The application context is fetched once per test instance and shared by the helper and the
     * sign-in.
     */
    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun openSelfExclusion(): ActivityScenario<MainActivity> {
        context.getSharedPreferences("app_shell", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("renvalio://settings")).setClass(context, MainActivity::class.java)
        // The clicks run inside also, so the scenario is returned already showing the Self
        // exclusion page.
        return ActivityScenario.launch<MainActivity>(link).also {
            compose.waitForIdle()
            compose.onNodeWithTag("settings_test_tag_list").performScrollToNode(hasText("Self exclusion"))
            compose.onNodeWithText("Self exclusion").performClick()
        }
    }

    @Test
    fun theSettingsSelfExclusionHidesAlcoholAfterTheConfirmation() {
        // Signed in: a token the server issued.
        server.state.auth.tokens["token-1"] = server.state.customer.email
        ((context as JEApplication).generatedComponent() as JEApplicationComponent).authRepository
            .let { it as StoredAuthRepository }.login("token-1", LoginType.PasswordLogin, null)
        openSelfExclusion().use {
            // Waits for the alcohol option to appear before clicking it, for up to 60 seconds.
            compose.waitUntil(60_000) { compose.onAllNodes(hasTestTag("alcohol_excluded")).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithTag("alcohol_excluded").performClick()
            compose.onNodeWithTag("SAVE_BUTTON").performClick()
            compose.onNodeWithText("Confirm").performClick()
            // Success is judged by polling the server state, not the screen; the wait ends once
            // alcohol maps to true.
            compose.waitUntil(60_000) { server.state.customer.exclusions["alcohol"] == true }
        }
    }

    @Test
    fun withoutASignInTheServerRefusesAndTheErrorPageShows() {
        openSelfExclusion().use {
            compose.waitUntil(60_000) { compose.onAllNodes(hasTestTag("SELF_EXCLUSION_ERROR")).fetchSemanticsNodes().isNotEmpty() }
            // Comparing with false means a missing key would also fail, so the server must hold an
            // explicit false for alcohol.
            assertEquals(false, server.state.customer.exclusions["alcohol"])
        }
    }
}
