/*
 * Follows a country switch that starts from settings. The country row starts the switcher
 * activity, picking Ireland starts an intent for the Irish site's address that resolves to the
 * confirmation screen, and continuing there starts RestartActivity and saves Ireland. Robolectric
 * records started activities instead of running them, so each later screen is launched by hand.
 * The last two tests confirm the same switch for a signed-in customer, with the
 * retain_login_country_switch flag on or off, and check whether the sign-in remains.
 */
package app.settings

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.privomex.singleactivity.ui.MainActivity
import app.brand.CountryCode
import com.renvalio.countryswitcher.confirm.ConfirmCountryRepository
import com.renvalio.countryswitcher.confirm.ConfirmCountrySwitchActivity
import com.renvalio.countryswitcher.restart.RestartActivity
import com.renvalio.countryswitcher.ui.CountrySwitchActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.ServerRule
import auth2.AuthState
import auth2.LoginType
import auth2.StoredAuthRepository
import auth2.TokenUserDetails
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import featuremanagement.FeatureManagement

/**
 * The test expects the en-GB qualifier to make the settings row describe United Kingdom as the
 * current country.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rGB")
class CountrySwitchTest {

    @get:Rule
    val server = ServerRule()

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theCountryRowOpensTheSwitcherAndAnotherCountryAsksToConfirmAndRestarts() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        context.getSharedPreferences("app_shell", android.content.Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("renvalio://settings")).setClass(context, MainActivity::class.java)
        // The recorded intent is returned out of use, so the switcher can be launched after the
        // settings scenario has closed; nextStartedActivity also removes it from the shadow's
        // queue.
        val switcher = ActivityScenario.launch<MainActivity>(link).use { scenario ->
            compose.onNodeWithTag("settings_test_tag_list").performScrollToNode(hasContentDescription("Country: United Kingdom"))
            compose.onNodeWithContentDescription("Country: United Kingdom").performClick()
            var started: Intent? = null
            scenario.onActivity { started = shadowOf(it).nextStartedActivity }
            // Fails with a NullPointerException if the row click started no activity.
            started!!
        }
        assertEquals(CountrySwitchActivity::class.java.name, switcher.component?.className)
        ActivityScenario.launch<CountrySwitchActivity>(switcher).use { scenario ->
            compose.onNodeWithTag("testTag.countryList").performScrollToNode(hasText("United Kingdom"))
            // The selected marker is looked up in the unmerged tree, because the merged tree would
            // fold it into its row.
            compose.onNodeWithTag("testTag.countrySelected", useUnmergedTree = true).assertExists()
            compose.onNodeWithTag("testTag.countryList").performScrollToNode(hasText("Ireland"))
            compose.onNodeWithText("Ireland").performClick()
            compose.onNodeWithText("Done").performClick()
            compose.waitForIdle()
            scenario.onActivity { activity ->
                val opened = shadowOf(activity).nextStartedActivity
                // The intent carries only the Irish address, and the package manager resolves it
                // to ConfirmCountrySwitchActivity.
                assertEquals("https://www.shop-ireland.example/", opened.dataString)
                assertEquals(ConfirmCountrySwitchActivity::class.java.name, opened.resolveActivity(activity.packageManager)?.className)
            }
        }
        // Confirming the switch keeps Ireland and restarts the app through RestartActivity.
        ActivityScenario.launch<ConfirmCountrySwitchActivity>(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.shop-ireland.example/")).setClass(context, ConfirmCountrySwitchActivity::class.java)).use { scenario ->
            compose.onNodeWithText("The app will restart in Ireland.").assertExists()
            compose.onNodeWithText("Continue").performClick()
            // Waits up to 10 seconds. peek leaves the started intent in the queue, so the next
            // line can still take it and check its class.
            compose.waitUntil(10_000) { var started = false; scenario.onActivity { started = shadowOf(it).peekNextStartedActivity() != null }; started }
            scenario.onActivity { assertEquals(RestartActivity::class.java.name, shadowOf(it).nextStartedActivity.component?.className) }
        }
        // The saved country is read after the confirmation scenario has closed.
        assertEquals(CountryCode.IE, ConfirmCountryRepository.savedCountry(context))
    }

    /** Confirms a switch to Ireland for a signed-in customer, the log-in flag on or off; the sign-in after it. */
    private fun confirmSwitchSignedIn(retainLogin: Boolean): AuthState {
        val app = ApplicationProvider.getApplicationContext<JEApplication>()
        val component = app.generatedComponent() as JEApplicationComponent
        // The flag is set before the sign-in and the launch, so the confirmation flow runs with
        // the chosen variation.
        component.featureManagement.setVariations(mapOf("retain_login_country_switch" to FeatureManagement.Variation(enabled = retainLogin)))
        // The user details are passed straight to the repository. Unlike the settings tests, no
        // token is registered on the server first.
        val details = TokenUserDetails("1", "g-1", "ann@example.com", "Ann", "Ann", "Lee", null, null, false, false, false, false, false)
        (component.authRepository as StoredAuthRepository).login("token-1", LoginType.PasswordLogin, details)
        ActivityScenario.launch<ConfirmCountrySwitchActivity>(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.shop-ireland.example/")).setClass(app, ConfirmCountrySwitchActivity::class.java)).use { scenario ->
            compose.onNodeWithText("Continue").performClick()
            // The restart follows the log-in's fate.
            compose.waitUntil(60_000) {
                // Any started activity counts as the restart. peek is used, so the check removes
                // nothing from the queue.
                var restarted = false
                scenario.onActivity { restarted = shadowOf(it).peekNextStartedActivity() != null }
                restarted
            }
        }
        // The auth state is read only after the scenario has closed, once the restart has been
        // requested.
        return component.authRepository.getAuthState()
    }

    @Test
    fun confirmingASwitchLogsTheCustomerOutUnlessTheLogInIsRetained() {
        // With the flag off, the customer must end up logged out.
        assertEquals(AuthState.LoggedOut, confirmSwitchSignedIn(retainLogin = false))
    }

    @Test
    fun withTheRetainLoginFlagOnConfirmingASwitchKeepsTheSignIn() {
        // With the flag on, any LoggedIn state passes, whatever details it holds.
        assertEquals(true, confirmSwitchSignedIn(retainLogin = true) is AuthState.LoggedIn)
    }
}
