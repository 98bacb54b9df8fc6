/*
 * Tests the two payment screens that wait on the test server's payment status: the web view page
 * for a provider's address and the native processing page. Each activity is built directly through
 * Robolectric with string extras. step moves both the main looper and the compose clock on by 500
 * ms, then sleeps 50 ms, so delayed polling requests run and their replies can arrive. runUntil
 * repeats step at most 100 times, about 50 seconds of looper time, before a final assertion.
 * Payment outcomes are set by writing the status of the server's payment record between steps.
 */
package com.renvalio.payments

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import com.renvalio.payments.nativepolling.activity.PaymentsNativePollingPageActivity
import com.renvalio.payments.paymentswebview.activity.InitiateOnlinePaymentWebViewActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.ServerRule

@RunWith(RobolectricTestRunner::class)
class OnlinePaymentTest {
    @get:Rule
    val server = ServerRule()

    @get:Rule
    val rule = createEmptyComposeRule()

    /**
     * Boolean values go in as boolean extras; every other value is cast to String, so any other
     * type throws ClassCastException.
     */
    private inline fun <reified A : Activity> launch(vararg extras: Pair<String, Any>): A {
        val intent = Intent(ApplicationProvider.getApplicationContext(), A::class.java)
        extras.forEach { (key, value) -> if (value is Boolean) intent.putExtra(key, value) else intent.putExtra(key, value as String) }
        return Robolectric.buildActivity(A::class.java, intent).setup().get()
    }

    /** Lets the main looper's clock run (the polling waits between its requests) until [done]. */
    private fun runUntil(done: () -> Boolean) {
        repeat(100) {
            if (done()) return
            step()
        }
        assertTrue(done())
    }

    private fun step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        rule.mainClock.advanceTimeBy(500)
        Thread.sleep(50)
    }

    /**
     * Walks the view tree depth first and returns the first WebView found, or null when there is
     * none.
     */
    private fun webView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webView(view.getChildAt(it)) }
        else -> null
    }

    /**
     * A minimal main-frame GET redirect to url, so the page's WebViewClient can be asked about
     * that address directly.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = true
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }

    @Test
    fun thePaymentPageEndsOnThePollingLinkAndThePaymentsSuccessReturnsTheOrder() {
        val activity = launch<InitiateOnlinePaymentWebViewActivity>(
            "com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_PSP_URL" to "https://psp.example/pay/pay-1001",
            "com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_ID" to "pay-1001",
        )
        rule.onNodeWithText("Payment").assertExists()
        val page = webView(activity.window.decorView)!!
        // The provider's page sends the app to its polling link; the page does not load it.
        assertTrue(shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, request("foodhub://payments.example/payment/polling?paymentId=pay-1001")))
        // While the payment is pending, the page waits.
        repeat(6) { step() }
        // Six steps are three seconds of looper time, and the page is still open while the payment
        // is pending.
        assertTrue(!activity.isFinishing)

        // After success is set on the server, the page finishes with RESULT_OK and hands back the
        // order id the server links to pay-1001.
        server.state.payments.payment("pay-1001")!!.status = "succeeded"
        runUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("order-2001", shadowOf(activity).resultIntent.getStringExtra("com.renvalio.checkout.EXTRA_ONLINE_ORDER_ID"))
    }

    @Test
    fun aPaymentPageWithoutItsAddressFailsAtOnce() {
        // With no provider URL extra, the activity finishes during setup, cancelled, with the
        // failed marker in its result.
        val activity = launch<InitiateOnlinePaymentWebViewActivity>("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_ID" to "pay-1001")
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertEquals("failed", shadowOf(activity).resultIntent.getStringExtra("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_FAILED"))
    }

    @Test
    fun theProcessingPageWaitsForThePaymentAndHandsCheckoutItsStatus() {
        val activity = launch<PaymentsNativePollingPageActivity>("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_ID" to "pay-1001")
        rule.onNodeWithText("Processing your payment").assertExists()
        server.state.payments.payment("pay-1001")!!.status = "succeeded"
        // The processing page ends by reporting the status and the order id under its own native
        // polling keys.
        runUntil { activity.isFinishing }
        val result = shadowOf(activity).resultIntent
        assertEquals("success", result.getStringExtra("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_NATIVE_POLLING_STATUS"))
        assertEquals("order-2001", result.getStringExtra("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_NATIVE_POLLING_ORDER_ID"))
    }
}
