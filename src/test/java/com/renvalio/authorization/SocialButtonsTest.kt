/*
 * Checks the social sign-in buttons that the account screen hosts. The first test walks the
 * fragment tree from the nav host to the buttons' fragment and reads each button's visibility. The
 * second test hands the account view model a Google sign-in result directly and then waits for the
 * repository to report a sign-in. Both tests launch AccountActivity without extras against the
 * ServerRule server.
 */
package com.renvalio.authorization

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.renvalio.authorization.ui.activity.AccountActivity
import com.renvalio.authorization.ui.fragments.login.LoginFragment
import com.renvalio.authorization.ui.social.SocialButtonsFragment
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resources.R
import server.ServerRule

@RunWith(RobolectricTestRunner::class)
class SocialButtonsTest {

    @get:Rule
    val server = ServerRule()

    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Walks from the activity's nav host to its child fragment manager; single() fails unless
     * exactly one fragment, the LoginFragment, is shown there.
     */
    private fun AccountActivity.loginPage(): LoginFragment =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.single() as LoginFragment

    @Test
    fun theEmailAndPasswordPageHostsTheSocialButtonsOfTheProvidersTheDeviceOffers() {
        ActivityScenario.launch<AccountActivity>(Intent(context, AccountActivity::class.java)).use { scenario ->
            compose.waitForIdle()
            scenario.onActivity { activity ->
                val buttons = activity.loginPage().childFragmentManager.findFragmentById(R.id.social_buttons_container)
                // requireView throws if the buttons fragment has no view.
                val view = (buttons as SocialButtonsFragment).requireView()
                // Google Play services do not answer under Robolectric and Facebook's SDK is a
                // stand-in that is never available: no provider, no button and no divider.
                listOf(R.id.buttonGoogle, R.id.buttonFacebook, R.id.socialDividerText).forEach {
                    assertEquals(View.GONE, view.findViewById<View>(it).visibility)
                }
            }
        }
    }

    @Test
    fun theGoogleAccountThatTheButtonsHandOverSignsItsCustomerIn() {
        ActivityScenario.launchActivityForResult<AccountActivity>(Intent(context, AccountActivity::class.java)).use { scenario ->
            compose.waitForIdle()
            // What Google's sign-in hands the buttons: an ID token whose claims name the customer.
            val claims = java.util.Base64.getUrlEncoder().withoutPadding().encodeToString("""{"email":"alex.taylor@example.com"}""".toByteArray())
            // The token has three dot-separated parts: a fixed first part, the encoded claims and
            // an empty last part.
            val google = auth.passwordless.LoginResult.SocialLoginSuccessResult(sociallogin.IdentityProvider.GOOGLE, "e30.$claims.")
            // The result goes straight to the activity's AccountViewModel, bypassing Google's own
            // sign-in UI.
            scenario.onActivity { androidx.lifecycle.ViewModelProvider(it)[account.AccountViewModel::class.java].onSocialLogin(google) }
            val authRepository = ((context as com.renvalio.app.JEApplication).generatedComponent() as com.renvalio.app.JEApplicationComponent).authRepository
            // Each poll drains the main looper before asking the repository, so callbacks posted
            // by the server's answer have run.
            compose.waitUntil(60_000) { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); authRepository.isUserLoggedIn() }
            assertEquals(android.app.Activity.RESULT_OK, scenario.result.resultCode)
        }
    }
}
