/*
 * Renders AppOfflineScreen on its own in a ComposeScreen host, with a status built by the status
 * helper, whose title and message default to null. With nulls the screen shows its bundled text;
 * with both set, it shows the given text instead. The first test also finds the single node that
 * has a content description, the Facebook icon. It runs that node's click action directly and
 * reads the started activity from the shadow application to check the profile URL built from the
 * handle.
 */
package offline.compose

import android.app.Application
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.brand.RestaurantsPayload
import app.offline.SocialMediaHandles
import app.routing.IntentRouter
import com.privomex.pie2.ComposeScreen
import com.renvalio.appsupport.version.ui.offline.AppOfflineViewModel
import language.AppLanguage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import restaurants.RestaurantsAndFilters

@RunWith(RobolectricTestRunner::class)
class AppOfflineScreenTest {

    private fun show(status: AppLanguage.Status) = ComposeScreen {
        AppOfflineScreen(status, RestaurantsAndFilters(IntentRouter()), AppOfflineViewModel(status))
    }

    private fun status(title: String? = null, message: String? = null) = AppLanguage.Status(
        countryCode = "UK",
        countryNameResId = android.R.string.untitled,
        brand = RestaurantsPayload.RenvaLio,
        title = title,
        message = message,
        socialMediaHandles = SocialMediaHandles(facebook = "renvalio"),
    )

    @Test
    fun theOfflineScreenShowsTheBundledMessageAndOpensASocialPage() {
        val screen = show(status())
        screen.node("We're offline")
        screen.node("Ordering is paused for now")
        val facebook = screen.nodes().single { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("Facebook") }
        // Only the Facebook handle is set in the status, so exactly one node with a content
        // description is expected.
        assertEquals(1, screen.nodes().count { it.config.getOrNull(SemanticsProperties.ContentDescription) != null })

        // Invoking the semantics OnClick action bypasses touch input; idle then lets the resulting
        // activity start be recorded.
        facebook.config[SemanticsActions.OnClick].action!!.invoke()
        screen.idle()

        // nextStartedActivity returns the intent the click started, and its data is the page URL
        // built from the handle.
        val opened = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        assertEquals("https://www.facebook.com/renvalio", opened.dataString)
    }

    @Test
    fun anOfflineStatusWithItsOwnTextShowsThatText() {
        val screen = show(status(title = "Back soon", message = "We are updating the app."))

        screen.node("Back soon")
        screen.node("We are updating the app.")
    }
}
