/*
 * Launches the verification flow for a result with a Compose rule, taps consent and waits for the
 * MitID web view to load a URL. It then feeds the server's redirect back into the web view's
 * client and checks that the flow ends verified. The server rule has the lower order, so it wraps
 * the Compose rule: the server is up before the screen starts and stays up until the screen is
 * torn down.
 */
package com.privomex.age.verification

import ageverification.AgeVerificationTrackingData
import ageverification.VerificationResultParser
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.privomex.age.verification.ui.AgeVerificationFlowActivity
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.ServerRule

@RunWith(RobolectricTestRunner::class)
class AgeVerificationWebViewTest {

    @get:Rule(order = 0)
    val server = ServerRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /**
     * Depth-first search that returns the first WebView in the tree, or null if there is none.
     */
    private fun webView(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webView(group.getChildAt(it)) } }

    @Test
    fun mitIdsPageSendsTheCustomerToTheSuccessScreen() {
        val intent = AgeVerificationFlowActivity.createIntent(
            ApplicationProvider.getApplicationContext(), AgeVerificationTrackingData("partner-1", "basket-1", 31.5, 2.49, 0.99),
        )
        ActivityScenario.launchActivityForResult<AgeVerificationFlowActivity>(intent).use { scenario ->
            compose.onNodeWithText("Continue with MitID").performClick()
            var webView: WebView? = null
            // Each poll reads the activity on its own thread, looking for a web view that has
            // loaded a URL, for up to 60 seconds.
            compose.waitUntil(60_000) {
                scenario.onActivity { webView = webView(it.window.decorView) }
                webView?.let { shadowOf(it).lastLoadedUrl } != null
            }
            // The web view escapes the spaces of the URL it is given, as the request needs.
            val page = JsonParser.parseString(URL(shadowOf(webView).lastLoadedUrl.replace(" ", "%20")).readText()).asJsonObject
            compose.runOnUiThread {
                @Suppress("DEPRECATION")
                assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, page["redirect"].asString))
            }
            // Waits until the server records a result before the activity's outcome is read.
            compose.waitUntil(60_000) { server.state.ageVerification.results.isNotEmpty() }
            compose.waitForIdle()
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
            assertTrue(VerificationResultParser.isVerificationPassed(scenario.result.resultData))
        }
    }
}
