/*
 * Opens Personal information from settings for a signed-in customer and checks that the page
 * depends on the locale. Under en-GB it shows the customer's name and email, plus a link that
 * starts a VIEW intent. Under en-DE it shows the Account info page, whose View-based content
 * contains exactly one matching text. Both tests use signInAndOpenSettings, which signs in the
 * server's customer, marks onboarding done and returns the settings deep link.
 */
package app.settings

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import auth2.LoginType
import auth2.StoredAuthRepository
import auth2.TokenUserDetails
import com.privomex.singleactivity.ui.MainActivity
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.ServerRule
import android.view.View

/**
 * en-GB is the default locale for the class; the second test overrides it for itself.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rGB")
class PersonalDetailsTest {

    @get:Rule
    val server = ServerRule()

    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Stores the sign-in and the onboarding flag as side effects, so it must run before the
     * returned intent is launched.
     */
    private fun signInAndOpenSettings(): Intent {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val customer = server.state.customer
        // The details are built from the server's customer, so the page can be compared with the
        // same state; the first name is passed in two positions.
        val details = TokenUserDetails("1", "g1", customer.email, customer.firstName, customer.firstName, customer.lastName,
            null, null, false, false, false, false, false)
        ((context as JEApplication).generatedComponent() as JEApplicationComponent).authRepository
            .let { it as StoredAuthRepository }.login("token-1", LoginType.PasswordLogin, details)
        context.getSharedPreferences("app_shell", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        return Intent(Intent.ACTION_VIEW, Uri.parse("renvalio://settings")).setClass(context, MainActivity::class.java)
    }

    @Test
    fun inTheUkPersonalInformationShowsTheReadOnlyDetailsAndOpensTheWebsite() {
        val customer = server.state.customer
        ActivityScenario.launch<MainActivity>(signInAndOpenSettings()).use { scenario ->
            compose.onNodeWithTag("settings_test_tag_list").performScrollToNode(hasText("Personal information"))
            compose.onNodeWithText("Personal information").performClick()
            // The name is expected as the first and last names joined by one space.
            compose.onNodeWithText("${customer.firstName} ${customer.lastName}").assertExists()
            compose.onNodeWithText(customer.email).assertExists()
            compose.onNodeWithContentDescription("To change your personal details, go to our website.").performClick()
            // Only the started intent's action is checked, not the address it opens.
            scenario.onActivity { assertEquals(Intent.ACTION_VIEW, shadowOf(it).nextStartedActivity.action) }
        }
    }

    @Test
    @Config(qualifiers = "en-rDE")
    fun elsewherePersonalInformationShowsTheAccountInfoPage() {
        ActivityScenario.launch<MainActivity>(signInAndOpenSettings()).use { scenario ->
            compose.onNodeWithTag("settings_test_tag_list").performScrollToNode(hasText("Personal information"))
            compose.onNodeWithText("Personal information").performClick()
            compose.onNodeWithText("Account info").assertExists()
            val found = ArrayList<View>()
            // This page's text lives in Views, so the decor view is searched instead of the
            // Compose tree, and exactly one match must be found.
            scenario.onActivity { it.window.decorView.findViewsWithText(found, "Your account details", View.FIND_VIEWS_WITH_TEXT) }
            assertEquals(1, found.size)
        }
    }
}
