/*
 * Launches MainActivity past onboarding under Robolectric and reads analytics events from
 * ShadowLog lines tagged Logger. The events helper keeps only messages that start with the given
 * schema's event prefix. The test waits for the Orders tab and the first navigation_viewed event,
 * taps Orders, then waits for navigation_selected. It then asserts exactly one viewed event, for
 * the home route on the bar, and one selected event, for orders.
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
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import server.ServerRule

@RunWith(RobolectricTestRunner::class)
class NavigationTrackerTest {

    @get:Rule val server = ServerRule()

    @get:Rule val compose = createEmptyComposeRule()

    private var scenario: ActivityScenario<MainActivity>? = null

    /**
     * Closing the scenario and then idling the main looper lets the activity's teardown callbacks
     * run before the next test starts.
     */
    @After
    fun tearDown() {
        scenario?.close()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Each call rereads the whole log, so a later call also sees events logged after an earlier
     * one.
     */
    private fun events(schema: String) = ShadowLog.getLogsForTag("Logger").map { it.msg }.filter { it.startsWith("event iglu:jet/$schema/") }

    @Test
    fun theMainScreensNavigationReportsItsViewOnceAndEachTabSelected() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        context.getSharedPreferences("app_shell", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        scenario = ActivityScenario.launch(Intent(context, MainActivity::class.java))
        compose.waitUntil(60_000) { compose.onAllNodes(hasTestTag("TAG_NAVIGATION_ORDERS")).fetchSemanticsNodes().isNotEmpty() }
        compose.waitUntil(60_000) { events("navigation_viewed").isNotEmpty() }

        compose.onNodeWithTag("TAG_NAVIGATION_ORDERS").performClick()
        compose.waitUntil(60_000) { events("navigation_selected").isNotEmpty() }

        // The bar's view was sent for the Home tab; a new tab under the same bar sends no second view.
        val viewed = events("navigation_viewed")
        // Passing the list as the message prints every viewed event if the check fails. A size of
        // 2 would mean the tab change sent the view again.
        assertTrue(viewed.toString(), viewed.size == 1 && viewed.single().contains("navigationType=bar") && viewed.single().contains("route=home"))
        assertTrue(events("navigation_selected").toString(), events("navigation_selected").single().contains("item=orders"))
    }
}
