/*
 * Launches MainActivity with onboarding marked done and replaces its content with the assistant
 * entry, waiting for its "Continue" text to appear. The first test builds the entry with its own
 * callbacks and checks the container's sign-in state. In that test, back must call the host's
 * onClose once while the activity keeps running. The second test shows the entry through
 * MainScreenComposables, where back finishes the activity.
 */
package ixtenix

import android.content.Context
import android.content.Intent
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.privomex.singleactivity.ui.MainActivity
import com.renvalio.assistant.IxteNixCallbacks
import mainscreen.MainScreenComposables
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.ServerRule
import com.renvalio.helpcentre.shows

/**
 * The assistant's entry (IxteNix) as the main screen's activity holds it: its dependencies come
 * from the activity's component, its screen asks for consent first, and closing it is the host's.
 */
@RunWith(RobolectricTestRunner::class)
class IxteNixTest {
    @get:Rule
    val server = ServerRule()

    @get:Rule
    val composeRule = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun mainActivity(): ActivityScenario<MainActivity> {
        // commit writes the flag synchronously, so it is stored before the activity launches.
        context.getSharedPreferences("app_shell", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        // The intent matches a launcher start, with MainActivity set as its class.
        return ActivityScenario.launch(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(context, MainActivity::class.java))
    }

    @Test
    fun theEntryShowsTheConsentAndBackIsTheHostsClose() {
        var closes = 0
        // Counts onClose calls so the test can check that back reaches the host exactly once.
        val callbacks = object : IxteNixCallbacks { override fun onClose() { closes++ } }
        mainActivity().use { scenario ->
            var container: IxteNixDependencies? = null
            // The container is captured from the composition so its dependencies can be inspected
            // after the screen is shown.
            scenario.onActivity { it.setContent { rememberIxteNixContainer(callbacks).also { c -> container = c }.assistant.Screen() } }
            composeRule.waitUntil(60_000) { composeRule.shows(hasText("Continue")) }
            // The entry's dependencies are the activity component's: the program's sign-in and tenant.
            assertFalse(container!!.chatSource.isUserLoggedIn())
            assertTrue(container!!.session.authState.value is auth2.AuthState.LoggedOut)

            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            composeRule.waitForIdle()
            assertEquals(1, closes)
            // Calling the host's close does not finish the activity here.
            scenario.onActivity { assertFalse(it.isFinishing) }
        }
    }

    @Test
    fun backOnTheMainScreensAssistantLeavesIt() {
        mainActivity().use { scenario ->
            var activity: MainActivity? = null
            scenario.onActivity { activity = it; it.setContent { MainScreenComposables(it).showAssistant() } }
            composeRule.waitUntil(60_000) { composeRule.shows(hasText("Continue")) }
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            composeRule.waitForIdle()
            // Draining the main looper lets the back press's work run before isFinishing is read.
            shadowOf(android.os.Looper.getMainLooper()).idle()
            // Nothing is under the assistant here, so its back leaves the activity.
            assertTrue(activity!!.isFinishing)
        }
    }
}
