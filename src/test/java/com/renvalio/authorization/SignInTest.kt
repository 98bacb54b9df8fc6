/*
 * Exercises sign-in, registration, log-out and token refresh against the server from ServerRule,
 * using the real screens and the application component's auth repository. A test reaches the
 * account screen in one of two ways. It can go through the settings deep link into MainActivity,
 * whose Log in button starts AccountActivity, or it can launch AccountActivity directly, adding
 * the login extra to open the email and password page. Waits poll signedIn, which drains the main
 * looper first, so work posted by the server's answer has run before the repository is asked. The
 * refresh tests share signInWithAnExpiredToken, which signs in and then backdates the stored
 * expiry.
 */
package com.renvalio.authorization

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.text.TextLayoutResult
import androidx.core.graphics.ColorUtils
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import auth2.AuthState
import com.privomex.singleactivity.ui.MainActivity
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.authorization.ui.activity.AccountActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.ServerRule

@RunWith(RobolectricTestRunner::class)
class SignInTest {

    /**
     * The tests read and change the server's state directly: issued tokens, refresh tokens,
     * accounts and one-time codes all come from server.state.
     */
    @get:Rule
    val server = ServerRule()

    /**
     * An empty compose rule launches no activity itself; each test starts its screen through
     * ActivityScenario, and the rule only finds nodes in the Compose content being shown.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * A getter rather than a stored value, so each read fetches the repository again from the
     * application's generated component; the casts fail if the application is not a JEApplication.
     */
    private val authRepository get() = ((context as JEApplication).generatedComponent() as JEApplicationComponent).authRepository

    /** The account activity that the settings' log-in button starts. */
    private fun signInFromSettings(): Intent {
        // commit writes synchronously, so the flag is stored before MainActivity is launched on
        // the next lines.
        context.getSharedPreferences("app_shell", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("renvalio://settings")).setClass(context, MainActivity::class.java)
        ActivityScenario.launch<MainActivity>(link).use { scenario ->
            compose.waitForIdle()
            compose.onNodeWithText("Log in").performClick()
            compose.waitForIdle()
            var started: Intent? = null
            // nextStartedActivity takes the next recorded start off the activity's shadow; the
            // assignment runs on the main thread inside onActivity.
            scenario.onActivity { started = shadowOf(it).nextStartedActivity }
            // Fails here if the settings button started any other screen, and the !! throws if
            // nothing was started at all.
            assertEquals(AccountActivity::class.java.name, started!!.component!!.className)
            // Returned from inside use, so the settings scenario is closed before the caller
            // launches the intent it captured.
            return started!!
        }
    }

    /** Whether the sign-in is kept, once the main thread has run what the server's answer posted. */
    private fun signedIn(): Boolean {
        // Runs the tasks queued on the main looper, such as callbacks posted when the server
        // answers, before the repository's stored state is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        return authRepository.isUserLoggedIn()
    }

    /**
     * Fills the email and password fields by test tag and taps the button; the screen must already
     * show the email and password page.
     */
    private fun logIn(email: String, password: String) {
        compose.onNodeWithTag("login_email").performTextInput(email)
        compose.onNodeWithTag("login_password").performTextInput(password)
        compose.onNodeWithTag("login_button").performClick()
    }

    @Test
    fun logInFromTheSettingsKeepsTheToken() {
        // launchActivityForResult lets the test read the result code that the account screen sets
        // when it finishes.
        ActivityScenario.launchActivityForResult<AccountActivity>(signInFromSettings()).use { scenario ->
            compose.waitForIdle()
            logIn("alex.taylor@example.com", "Orange-Kite-42")
            // waitUntil polls signedIn for up to 60 seconds and throws if the sign-in never lands.
            compose.waitUntil(60_000) { signedIn() }
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
            // The cast fails the test if the repository holds any state other than LoggedIn.
            val state = authRepository.getAuthState() as AuthState.LoggedIn
            assertEquals("Alex", state.tokenUserDetails?.userGivenName)
            // The server maps each issued token to an email, so this checks that a token was
            // recorded for the account that signed in.
            assertTrue(server.state.auth.tokens.values.contains("alex.taylor@example.com"))
        }
    }

    @Test
    fun aWrongPasswordIsRefused() {
        // The key.login extra opens the email and password page directly; without it the account
        // screen opens on its passwordless page, which the passwordless test uses.
        ActivityScenario.launch<AccountActivity>(Intent(context, AccountActivity::class.java).putExtra("key.login", true)).use { scenario ->
            compose.waitForIdle()
            logIn("alex.taylor@example.com", "wrong-password")
            // The error node appearing marks the refused answer; fetchSemanticsNodes is used so
            // that the node's absence does not throw while polling.
            compose.waitUntil(60_000) { compose.onAllNodes(hasTestTag("login_error")).fetchSemanticsNodes().isNotEmpty() }
            assertEquals(false, authRepository.isUserLoggedIn())
            // The typed email reads on the page behind its field.
            val layouts = mutableListOf<TextLayoutResult>()
            // GetTextLayoutResult fills the list with the field's text layout, whose style carries
            // the colour the email is drawn in.
            compose.onNodeWithTag("login_email").performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layouts) }
            var page = 0
            // The page colour is the window decor view's background, which must be a ColorDrawable
            // for the cast to succeed.
            scenario.onActivity { page = (it.window.decorView.background as ColorDrawable).color }
            // calculateContrast returns a ratio from 1 (the same colour twice) up to 21; the text
            // colour against the page must reach at least 4.5 to 1.
            assertTrue(ColorUtils.calculateContrast(layouts.single().layoutInput.style.color.toArgb(), page) >= 4.5)
        }
    }

    @Test
    fun passwordlessSendsACodeThatSignsIn() {
        // Passwordless needs the integrity service of Google Play services on the device.
        shadowOf(context.packageManager).installPackage(android.content.pm.PackageInfo().apply { packageName = "com.google.android.gms" })
        // No login extra here, so the account screen opens on its passwordless page.
        ActivityScenario.launchActivityForResult<AccountActivity>(Intent(context, AccountActivity::class.java)).use { scenario ->
            compose.waitForIdle()
            compose.onNodeWithTag("passwordless_email").performTextInput("alex.taylor@example.com")
            compose.onNodeWithTag("passwordless_continue").performClick()
            // The code field appearing shows that the server accepted the email and issued a code.
            compose.waitUntil(60_000) { compose.onAllNodes(hasTestTag("otp_code")).fetchSemanticsNodes().isNotEmpty() }
            // The code is read from the server's state for that email; the !! fails if none was
            // issued.
            compose.onNodeWithTag("otp_code").performTextInput(server.state.auth.lastCodeFor("alex.taylor@example.com")!!)
            compose.onNodeWithTag("otp_verify").performClick()
            compose.waitUntil(60_000) { signedIn() }
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        }
    }

    @Test
    fun googleSignInIsOfferedOnlyWhereGooglePlayServicesAnswer() {
        // An installed package without Google's signature is not usable Google Play services.
        shadowOf(context.packageManager).installPackage(android.content.pm.PackageInfo().apply { packageName = "com.google.android.gms" })
        // Waiting for the passwordless field means the page has been drawn, so the divider's
        // absence is checked on a finished page.
        ActivityScenario.launch<AccountActivity>(Intent(context, AccountActivity::class.java)).use {
            compose.waitUntil(60_000) { compose.onAllNodes(hasTestTag("passwordless_email")).fetchSemanticsNodes().isNotEmpty() }
            // No node carries the divider tag: the social row is hidden because the installed
            // package does not count as usable Google Play services.
            assertEquals(0, compose.onAllNodes(hasTestTag("social_buttons_divider")).fetchSemanticsNodes().size)
        }
    }

    @Test
    fun loggingOutFromTheSettingsForgetsTheKeptToken() {
        (authRepository as auth2.StoredAuthRepository).login("token-1", auth2.LoginType.PasswordLogin, null)
        context.getSharedPreferences("app_shell", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("renvalio://settings")).setClass(context, MainActivity::class.java)
        // This uses the same settings deep link as signInFromSettings, but the test stays in
        // MainActivity to log out.
        ActivityScenario.launch<MainActivity>(link).use {
            // performScrollToNode scrolls the settings list until the log-out entry is composed,
            // and fails if no such entry exists.
            compose.onNodeWithTag("settings_test_tag_list").performScrollToNode(hasTestTag("settings_test_tag_log_out"))
            compose.onNodeWithTag("settings_test_tag_log_out").performClick()
            compose.waitUntil(60_000) { !signedIn() }
            // getAuthToken is a suspend call, so it runs under runBlocking; null shows that the
            // kept token was removed.
            assertEquals(null, kotlinx.coroutines.runBlocking { authRepository.getAuthToken() })
            // Scrolling to a node with the Log in text fails unless the list offers signing in
            // again.
            compose.onNodeWithTag("settings_test_tag_list").performScrollToNode(androidx.compose.ui.test.hasText("Log in"))
        }
    }

    @Test
    fun registeringThroughTheLoginDestinationSignsTheNewAccountIn() {
        // The navigator the app uses builds the intent for LoginDestination with createAccount
        // set, which opens the registration form.
        val navigator = ((context as JEApplication).generatedComponent() as JEApplicationComponent).navigator()
        // Setting flags to 0 drops any flags the navigator put on the intent before the activity
        // is started for its result.
        val intent = navigator.createIntent(context, destinations.LoginDestination(createAccount = true)).apply { flags = 0 }
        ActivityScenario.launchActivityForResult<AccountActivity>(intent).use { scenario ->
            compose.waitForIdle()
            compose.onNodeWithTag("register_first_name").performTextInput("Sam")
            compose.onNodeWithTag("register_last_name").performTextInput("Lee")
            compose.onNodeWithTag("register_email").performTextInput("sam.lee@example.com")
            compose.onNodeWithTag("register_password").performTextInput("Blue-Heron-7")
            // performScrollTo comes first, since the button may lie below the visible part of the
            // form.
            compose.onNodeWithTag("register_button").performScrollTo().performClick()
            compose.waitUntil(60_000) { signedIn() }
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
            // The server keeps accounts by email, and the password stored there must be the one
            // that was typed.
            assertEquals("Blue-Heron-7", server.state.auth.accounts["sam.lee@example.com"]?.password)
        }
    }

    /** Alex signs in on the email and password page; then the access token's hour passes. */
    private fun signInWithAnExpiredToken(): String {
        // Signs in within a plain scenario that is closed at the end of use; only the stored
        // sign-in carries over to the caller.
        ActivityScenario.launch<AccountActivity>(Intent(context, AccountActivity::class.java).putExtra("key.login", true)).use {
            compose.waitForIdle()
            logIn("alex.taylor@example.com", "Orange-Kite-42")
            compose.waitUntil(60_000) { signedIn() }
        }
        // Writes the expiry straight into the repository's preferences, 1 ms in the past, so the
        // access token reads as expired while the token itself stays stored.
        context.getSharedPreferences(auth2.StoredAuthRepository.PREFERENCES, Context.MODE_PRIVATE).edit()
            .putLong(auth2.StoredAuthRepository.KEY_EXPIRES_AT, System.currentTimeMillis() - 1).commit()
        // Returns the old access token so callers can compare it with what the repository holds
        // later; the !! fails if the sign-in left no token.
        return kotlinx.coroutines.runBlocking { authRepository.getAuthToken() }!!
    }

    @Test
    fun theSettingsTabRefreshesAnExpiredToken() {
        val expired = signInWithAnExpiredToken()
        context.getSharedPreferences("app_shell", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("renvalio://settings")).setClass(context, MainActivity::class.java)
        ActivityScenario.launch<MainActivity>(link).use {
            // Done only when the repository is signed in and its token differs from the expired
            // one, which shows that opening the settings tab led to a refresh.
            compose.waitUntil(60_000) { signedIn() && kotlinx.coroutines.runBlocking { authRepository.getAuthToken() } != expired }
        }
        val token = kotlinx.coroutines.runBlocking { authRepository.getAuthToken() }
        // The new token must be known to the server and tied to the same account.
        assertEquals("alex.taylor@example.com", server.state.auth.tokens[token])
        // The sign-in's refresh token was spent on the refresh: only the new one is left.
        assertEquals(1, server.state.auth.refreshTokens.size)
    }

    @Test
    fun aRefusedRefreshLogsOut() {
        signInWithAnExpiredToken()
        // With no refresh token left on the server, the refresh that sync attempts is refused.
        server.state.auth.refreshTokens.clear()
        // sync is called directly, with no screen, so the refusal is handled by the repository
        // alone.
        kotlinx.coroutines.runBlocking { authRepository.sync() }
        // signedIn idles the main looper first, so any log-out posted by sync has already run.
        assertEquals(false, signedIn())
        assertEquals(null, kotlinx.coroutines.runBlocking { authRepository.getAuthToken() })
    }

    @Test
    fun aRefreshThatCannotReachTheServerKeepsTheSignIn() {
        val expired = signInWithAnExpiredToken()
        // Stopping the server makes the refresh fail to connect instead of being refused.
        server.server.stop()
        kotlinx.coroutines.runBlocking { authRepository.sync() }
        assertTrue(signedIn())
        // The expired token is still the stored one: a failed connection leaves the sign-in as it
        // was.
        assertEquals(expired, kotlinx.coroutines.runBlocking { authRepository.getAuthToken() })
    }
}
