/*
 * Drives the Change password page reached from settings and checks the result on the server. With
 * a correct current password, the stored password is replaced. With a wrong current password or a
 * too-short new one, an error is shown and the password stays the same. Each test goes through
 * changePassword, which signs in with the original password, launches settings by deep link, fills
 * the View-based form and polls a condition supplied by the caller. logIn is used again afterwards
 * to test which password the server accepts.
 */
package app.settings

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import auth.ConnectResult
import auth.Credentials
import com.privomex.singleactivity.ui.MainActivity
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.app.R
import com.renvalio.app.account
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.ServerRule

@RunWith(RobolectricTestRunner::class)
class ChangePasswordTest {

    @get:Rule
    val server = ServerRule()

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<JEApplication>()

    /**
     * Runs the repository's suspending login on the test thread and returns its ConnectResult, so
     * callers can assert Success or Failure directly.
     */
    private fun logIn(password: String) = runBlocking {
        (app.generatedComponent() as JEApplicationComponent).account.signIn.accountRepository
            .login(Credentials.LoginCredentials("alex.taylor@example.com", password))
    }

    /** Alex, signed in, saves the two passwords on the settings' Change password page, until [done]. */
    private fun changePassword(current: String, new: String, done: (MainActivity) -> Boolean) {
        // Every case needs the account to still accept the original password here; if it does not,
        // the test fails before the form is reached.
        assertEquals(ConnectResult.Success, logIn("Orange-Kite-42"))
        app.getSharedPreferences("app_shell", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("renvalio://settings")).setClass(app, MainActivity::class.java)
        ActivityScenario.launch<MainActivity>(intent).use { scenario ->
            compose.onNodeWithTag("settings_test_tag_list").performScrollToNode(hasText("Change password"))
            compose.onNodeWithText("Change password").performClick()
            compose.waitForIdle()
            // The form fields are classic Views, so the text is set and the save button clicked on
            // the activity's thread through onActivity.
            scenario.onActivity {
                it.findViewById<EditText>(R.id.change_password_current).setText(current)
                it.findViewById<EditText>(R.id.change_password_new).setText(new)
                it.findViewById<View>(R.id.change_password_save).performClick()
            }
            // done runs inside onActivity on each poll, and its result is copied out through a
            // local var because the onActivity lambda returns nothing.
            compose.waitUntil(60_000) { var finished = false; scenario.onActivity { finished = done(it) }; finished }
        }
    }

    /**
     * Reads the error TextView as a plain string. It assumes the view exists, so it only suits
     * cases where the page stays open.
     */
    private fun errorShown(activity: MainActivity) = activity.findViewById<TextView>(R.id.change_password_error).text.toString()

    @Test
    fun aSavedChangeReturnsToTheSettingsAndOnlyTheNewPasswordLogsIn() {
        changePassword("Orange-Kite-42", "Green-Lake-93") {
            // The change counts as finished once the save button is gone from the activity and the
            // settings list is back in the Compose tree.
            it.findViewById<View>(R.id.change_password_save) == null && compose.onAllNodes(hasTestTag("settings_test_tag_list")).fetchSemanticsNodes().isNotEmpty()
        }
        // The old password now fails and the new one succeeds, which shows the change reached the
        // server.
        assertTrue(logIn("Orange-Kite-42") is ConnectResult.Failure)
        assertEquals(ConnectResult.Success, logIn("Green-Lake-93"))
    }

    @Test
    fun aWrongCurrentPasswordIsRefusedAndChangesNothing() {
        changePassword("Wrong-Pass-1", "Green-Lake-93") { errorShown(it) == "current password is incorrect" }
        // Reads the server's account record directly to confirm that the refused change wrote
        // nothing.
        assertEquals("Orange-Kite-42", server.state.auth.accounts["alex.taylor@example.com"]!!.password)
    }

    @Test
    fun aNewPasswordThatRegistrationRefusesIsRefused() {
        // The five-letter password is refused with the same too-short message, and the stored
        // password is checked as unchanged below.
        changePassword("Orange-Kite-42", "short") { errorShown(it) == "password is too short" }
        assertEquals("Orange-Kite-42", server.state.auth.accounts["alex.taylor@example.com"]!!.password)
    }
}
