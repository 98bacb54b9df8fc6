/*
 * Checks when a Home tab tap is forwarded as an event by shellSerpNavigator. The test starts
 * MainActivity past onboarding and collects navigationEvents on an Unconfined scope, so each
 * emission is appended to taps right away. It taps Home twice: first with the button selected,
 * expecting nothing, then with selectedSerpButton set to the unselected value, waiting for exactly
 * one event. tearDown restores a selected button before closing the scenario, so the value this
 * test set does not carry into later tests.
 */
package navigation

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.privomex.singleactivity.ui.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.ServerRule

@RunWith(RobolectricTestRunner::class)
class SerpNavigatorTest {

    @get:Rule val server = ServerRule()

    @get:Rule val compose = createEmptyComposeRule()

    private var scenario: ActivityScenario<MainActivity>? = null

    @After
    fun tearDown() {
        shellSerpNavigator.selectedSerpButton = SerpNavigator.SelectedSerpButton.Selected(true)
        scenario?.close()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aTapOnHomeWhileHomeShowsReachesTheSearchScreenOnlyWhileItsButtonIsUnselected() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        context.getSharedPreferences("app_shell", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        scenario = ActivityScenario.launch(Intent(context, MainActivity::class.java))
        val taps = mutableListOf<Unit>()
        // Collection starts before the first tap so that no emission is missed, and it is
        // cancelled at the end so that the collector does not outlive the test.
        val collecting = CoroutineScope(Dispatchers.Unconfined).launch { shellSerpNavigator.navigationEvents().collect { taps += it } }
        compose.waitUntil(60_000) { compose.onAllNodes(hasTestTag("TAG_NAVIGATION_HOME")).fetchSemanticsNodes().isNotEmpty() }

        // The search screen shows its results: a tap on Home reaches nothing.
        compose.onNodeWithTag("TAG_NAVIGATION_HOME").performClick()
        // waitForIdle lets the click's handling finish before the empty check, so any emission
        // would already have been recorded.
        compose.waitForIdle()
        assertTrue(taps.isEmpty())

        // The search screen shows another view (its button unselected): the tap reaches it.
        shellSerpNavigator.selectedSerpButton = UnselectedSerpButton(false)
        compose.onNodeWithTag("TAG_NAVIGATION_HOME").performClick()
        compose.waitUntil(60_000) { taps.size == 1 }
        collecting.cancel()
    }
}
