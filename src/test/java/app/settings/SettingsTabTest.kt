/*
 * Covers several settings destinations, reached through a deep link or launched directly. It
 * checks that notification preferences load, toggle and save to the server, and that the
 * preferences deep link reflects the server's values. It also checks that the legal page stores a
 * consent choice in preferences and that the standalone preferences activity returns cancelled on
 * back. The last test checks that the feedback row starts the feedback activity with its form id.
 * launch commits the onboarding flag and waits for idle before returning the scenario.
 */
package app.settings

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasTestTag
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.privomex.singleactivity.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.ServerRule

@RunWith(RobolectricTestRunner::class)
class SettingsTabTest {

    @get:Rule
    val server = ServerRule()

    @get:Rule
    val compose = createEmptyComposeRule()

    private fun launch(link: String): ActivityScenario<MainActivity> {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // Past the first run's onboarding.
        context.getSharedPreferences("app_shell", android.content.Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(context, MainActivity::class.java)
        // Waits for idle after launching, so the first query sees a composed screen; the caller
        // closes the scenario.
        return ActivityScenario.launch<MainActivity>(intent).also { compose.waitForIdle() }
    }

    /**
     * Matches nodes by test tag for polling, because fetchSemanticsNodes on the result returns an
     * empty list instead of failing while the node is absent.
     */
    private fun androidx.compose.ui.test.junit4.ComposeTestRule.onAllNodesWithTag(tag: String) =
        onAllNodes(hasTestTag(tag))

    @Test
    fun settingsTabOpensTheNotificationPreferencesAndSavesAChange() {
        launch("renvalio://settings").use {
            compose.onNodeWithTag("settings_test_tag_list").performScrollToNode(hasTestTag("settings_test_tag_notifications"))
            compose.onNodeWithTag("settings_test_tag_notifications").performClick()
            // The SMS switch appearing shows that the preferences have loaded.
            compose.waitUntil(60_000) { compose.onAllNodesWithTag("notification_switch_SMS").fetchSemanticsNodes().isNotEmpty() }
            // The starting values come from the server: push notifications on and SMS off.
            compose.onNodeWithTag("notification_switch_PUSH_NOTIFICATIONS").assertIsOn()
            compose.onNodeWithTag("notification_switch_SMS").assertIsOff().performClick()
            // The toggle counts as saved once the server records SMS as true; the switch is then
            // checked to still show on.
            compose.waitUntil(60_000) { server.state.customer.notificationPreferences["SMS"] == true }
            compose.onNodeWithTag("notification_switch_SMS").assertIsOn()
        }
    }

    @Test
    fun notificationPreferencesDeepLinkShowsTheSavedPreferences() {
        // Set on the server before launch, so the screen has to show marketing as on.
        server.state.customer.notificationPreferences["MARKETING"] = true
        launch("renvalio://notification-preferences").use {
            compose.waitUntil(60_000) { compose.onAllNodesWithTag("notification_switch_MARKETING").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithTag("notification_switch_MARKETING").assertIsOn()
            listOf("Push notifications", "Text messages (SMS)", "Offers and news").forEach { compose.onNodeWithText(it).assertExists() }
            // Matched as a substring, so only this phrase of the text is fixed.
            compose.onNodeWithText("Choose how you'd like to hear from us", substring = true).assertExists()
            // Just opening the page must not save anything, so SMS stays false on the server.
            assertEquals(false, server.state.customer.notificationPreferences["SMS"])
        }
    }

    @Test
    fun theLegalPageOpensTheDataConsentChoice() {
        launch("renvalio://settings").use {
            compose.onNodeWithTag("settings_test_tag_list").performScrollToNode(hasTestTag("settings_test_tag_legal"))
            compose.onNodeWithTag("settings_test_tag_legal").performClick()
            compose.onNodeWithText("Data settings").performClick()
            compose.onNodeWithTag("TAG_CONSENT_ACCEPT_ALL").performClick()
            compose.waitForIdle()
            val consent = ApplicationProvider.getApplicationContext<android.content.Context>()
                .getSharedPreferences(dataconsent.ConsentViewModel.PREFERENCES, android.content.Context.MODE_PRIVATE)
            // Accepting everything stores the literal ALL under the consent key.
            assertEquals("ALL", consent.getString(dataconsent.ConsentViewModel.KEY_CONSENT, null))
            // After accepting, the legal list scaffold is still shown.
            compose.onNodeWithTag("TAG_LEGAL_SCREEN_LIST_SCAFFOLD").assertExists()
        }
    }

    @Test
    fun theNotificationPreferencesActivityShowsThePreferencesAndBackCancels() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val intent = Intent(context, com.renvalio.notificationprefs.ui.NotificationPreferencesActivity::class.java)
        // launchActivityForResult is needed for scenario.result to return the result code.
        ActivityScenario.launchActivityForResult<com.renvalio.notificationprefs.ui.NotificationPreferencesActivity>(intent).use { scenario ->
            compose.waitUntil(60_000) { compose.onAllNodesWithTag("notification_switch_PUSH_NOTIFICATIONS").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithTag("notification_switch_PUSH_NOTIFICATIONS").assertIsOn()
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            // Going back without saving finishes the activity with RESULT_CANCELED.
            assertEquals(android.app.Activity.RESULT_CANCELED, scenario.result.resultCode)
        }
    }

    @Test
    fun theFeedbackButtonOpensTheFeedbackForm() {
        launch("renvalio://settings").use { scenario ->
            compose.onNodeWithTag("settings_test_tag_list").performScrollToNode(androidx.compose.ui.test.hasText("Give feedback"))
            compose.onNodeWithText("Give feedback").performClick()
            scenario.onActivity { activity ->
                val started = org.robolectric.Shadows.shadowOf(activity).nextStartedActivity
                assertEquals(com.renvalio.feedback.UsabillaFeedbackActivity::class.java.name, started.component?.className)
                // The form id extra must be settings_feedback, which ties the form to this entry
                // point.
                assertEquals("settings_feedback", started.getStringExtra(com.renvalio.feedback.UsabillaFeedbackActivity.EXTRA_FORM_ID))
            }
        }
    }
}
