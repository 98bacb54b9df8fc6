/*
 * Checks two accessibility-related pieces on a Robolectric device: AccessibilityHelper reporting
 * each crash-logger feature for a live activity, and DomainCountryResolver mapping a URL to a
 * country. The first test records into an in-memory CrashLogger. It sets the font scale before the
 * activity exists, runs the helper, then drains the main looper before asserting. The second test
 * needs no activity at all.
 */
package accessibility

import android.net.Uri
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.brand.CountryCode
import dispatchers.CoroutineDispatchers
import kotlinx.coroutines.Dispatchers
import logging.CrashLogger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AccessibilityHelperTest {
    /**
     * Keeps only what record receives, keyed by feature, so a feature recorded twice holds its
     * last value; every other logger call is dropped.
     */
    private class RecordingCrashLogger : CrashLogger {
        val features = mutableMapOf<CrashLogger.Feature, Any>()
        override fun log(throwable: Throwable) = Unit
        override fun log(message: String, tag: String) = Unit
        override fun logException(throwable: Throwable) = Unit
        override fun record(feature: CrashLogger.Feature, value: Any) {
            features[feature] = value
        }
        override fun setBoolean(key: CrashLogger.Key, value: Boolean) = Unit
        override fun setUserId(userId: String) = Unit
    }

    @Test
    fun recordsEveryAccessibilityFeatureOfTheActivity() {
        // Set before the activity is built so its configuration carries scale 1.3, which the
        // helper is expected to report as "LARGER".
        RuntimeEnvironment.setFontScale(1.3f)
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme has to be in place before setup runs onCreate, since an AppCompatActivity
        // refuses to create itself without an AppCompat theme.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        val activity = controller.setup().get()
        val crashLogger = RecordingCrashLogger()

        // With Unconfined as the default dispatcher, work the helper launches there starts at once
        // on the test thread.
        AccessibilityHelper(activity.application, crashLogger, CoroutineDispatchers(default = Dispatchers.Unconfined))
            .logAccessibilityFeatures(activity)
        // Runs whatever the helper posted to the paused main looper, so the recorded map is
        // complete before the checks.
        shadowOf(Looper.getMainLooper()).idle()

        // Set equality: every Feature entry was recorded and nothing else.
        assertEquals(CrashLogger.Feature.entries.toSet(), crashLogger.features.keys)
        assertEquals("LARGER", crashLogger.features[CrashLogger.Feature.FONT_SCALE])
        assertEquals(true, crashLogger.features[CrashLogger.Feature.ANIMATIONS_ENABLED])
        assertEquals(false, crashLogger.features[CrashLogger.Feature.TALKBACK_ENABLED])
    }

    @Test
    fun resolvesTheCountryOfAUrlByItsDomainThenByTheUrl() {
        // The resolver is built with UK, yet the host-less file URI below still yields null rather
        // than UK.
        val resolver = DomainCountryResolver(CountryCode.UK)
        assertEquals(CountryCode.DE, resolver.resolveCountry(Uri.parse("https://www.shop-germany.example/menu")))
        // This host carries no country, so the be in the path decides.
        assertEquals(CountryCode.BE, resolver.resolveCountry(Uri.parse("https://shop-global.example/be/menu")))
        assertEquals(null, resolver.resolveCountry(Uri.parse("file:///menu")))
    }
}
