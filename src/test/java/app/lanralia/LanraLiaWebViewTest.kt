/*
 * Checks the deep-link web page screen under Robolectric against the server of ServerRule. The
 * first test signs a customer in through the application component's auth repository, confirms the
 * link resolves to the activity, launches it, and reads the loaded URL and the access-token
 * cookie. The second feeds the web view client a load error and taps retry on the Compose error
 * screen. Both tests find the WebView through the webView helper once Compose is idle.
 */
package app.lanralia

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import auth2.LoginType
import auth2.StoredAuthRepository
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.ServerRule

@RunWith(RobolectricTestRunner::class)
class LanraLiaWebViewTest {

    @get:Rule
    val server = ServerRule()

    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Depth-first search from the window's decor view. A view is returned if it is a WebView;
     * otherwise each child of a ViewGroup is searched in order and the first hit wins. The !!
     * fails the test when the tree holds none.
     */
    private fun webView(activity: LanraLiaWebViewActivity): WebView {
        fun find(view: android.view.View): WebView? = view as? WebView
            ?: (view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        return find(activity.window.decorView)!!
    }

    @Test
    fun theLinkOpensTheWalletPageWithTheSignedInCustomersToken() {
        // Signing in before the launch is what lets the cookie assertion below find the token.
        val component = (context as JEApplication).generatedComponent() as JEApplicationComponent
        (component.authRepository as StoredAuthRepository).login("token-of-alex", LoginType.PasswordLogin, null)
        // setPackage limits resolution to this app, so the check below proves the app's own
        // declarations route the scheme link to this activity.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("renvalio://lanralia")).setPackage(context.packageName)
        assertEquals(LanraLiaWebViewActivity::class.java.name, context.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        // setClass makes the same intent explicit for the launch and keeps its data URI.
        ActivityScenario.launch<LanraLiaWebViewActivity>(link.setClass(context, LanraLiaWebViewActivity::class.java)).use { scenario ->
            compose.waitForIdle()
            scenario.onActivity { activity ->
                val page = server.server.baseUrl + "lanralia"
                // The page is the server's base URL plus the path segment, so it follows whatever
                // base URL the rule serves.
                assertEquals(page, shadowOf(webView(activity)).lastLoadedUrl)
                // A secure cookie of the page's site: the cookie store hands it out over https only.
                val site = server.server.baseUrl.replace("http://", "https://")
                // orEmpty turns a missing cookie into a plain assertion failure instead of a null
                // pointer exception.
                assertTrue(CookieManager.getInstance().getCookie(site).orEmpty().contains("access_token=token-of-alex"))
            }
        }
    }

    @Test
    fun aPageThatFailsToLoadShowsTheErrorScreenWhoseRetryReloadsIt() {
        // Launched explicitly, with no data URI.
        ActivityScenario.launch<LanraLiaWebViewActivity>(Intent(context, LanraLiaWebViewActivity::class.java)).use { scenario ->
            compose.waitForIdle()
            scenario.onActivity { activity ->
                val view = webView(activity)
                // The page itself failed to load (the client reports only main-frame failures).
                (shadowOf(view).webViewClient as webview.BaseWebViewClient).onResourceError(view, null, null)
            }
            // Lets Compose show the error screen before its retry button is looked up by tag.
            compose.waitForIdle()
            compose.onNodeWithTag("retry_button_tag").performClick()
            // Exactly one reload, caused by the single retry tap.
            scenario.onActivity { assertEquals(1, shadowOf(webView(it)).reloadInvocations) }
        }
    }
}
