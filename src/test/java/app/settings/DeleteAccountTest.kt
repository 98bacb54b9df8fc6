/*
 * Deletes a signed-in customer's account from settings with the Compose delete-account flag turned
 * on. It then checks that the server marks the customer deleted and that the stored sign-in is
 * gone. The onboarding flag, the feature flag and the sign-in are all set before the activity
 * launches. The final check reads the sign-in through a new repository over the same preferences
 * file.
 */
package app.settings

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import auth2.LoginType
import auth2.StoredAuthRepository
import com.privomex.singleactivity.ui.MainActivity
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import featuremanagement.FeatureManagement
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.ServerRule

@RunWith(RobolectricTestRunner::class)
class DeleteAccountTest {

    @get:Rule
    val server = ServerRule()

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aSignedInCustomerDeletesTheAccountFromTheSettings() {
        val app = ApplicationProvider.getApplicationContext<JEApplication>()
        app.getSharedPreferences("app_shell", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        (app.generatedComponent() as JEApplicationComponent).featureManagement
            .setVariations(mapOf("delete_account_compose" to FeatureManagement.Variation(enabled = true)))
        // Uses a separate repository over the named preferences file, so the login is written to
        // that file before launch instead of going through the app component.
        val auth = StoredAuthRepository(app.getSharedPreferences(StoredAuthRepository.PREFERENCES, Context.MODE_PRIVATE))
        auth.login("token-1", LoginType.PasswordLogin, null)

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("renvalio://settings")).setClass(app, MainActivity::class.java)
        ActivityScenario.launch<MainActivity>(intent).use {
            compose.waitForIdle()
            // Both the scroll target and the click use test tags, so they do not depend on the
            // row's label text.
            compose.onNodeWithTag("settings_test_tag_list").performScrollToNode(hasTestTag("settings_test_tag_delete_account"))
            compose.onNodeWithTag("settings_test_tag_delete_account").performClick()
            compose.onNodeWithTag("TAG_BUTTON_DELETE_YOUR_ACCOUNT").performClick()
            // The confirmation body appearing marks the end of the deletion; the wait lasts up to
            // 60 seconds before the server state is checked.
            compose.waitUntil(60_000) { compose.onAllNodes(hasTestTag("TAG_ACCOUNT_DELETE_CONFIRMATION_BODY")).fetchSemanticsNodes().isNotEmpty() }
            assertTrue(server.state.customer.deleted)
            // A newly built repository reads the preferences file again, so the check sees what
            // was written there.
            assertFalse(StoredAuthRepository(app.getSharedPreferences(StoredAuthRepository.PREFERENCES, Context.MODE_PRIVATE)).isUserLoggedIn())
        }
    }
}
