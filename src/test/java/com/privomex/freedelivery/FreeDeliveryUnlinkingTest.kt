/*
 * Robolectric test that resolves the free-delivery-unlinking deep link to
 * FreeDeliveryUnlinkingActivity, clicks its partner button and checks the view intent for the
 * partner page with the country code, then clicks the back button and checks that MainActivity
 * starts and the screen finishes. Buttons are clicked through Compose semantics rather than views.
 */
package com.privomex.freedelivery

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.privomex.freedelivery.unlinking.FreeDeliveryUnlinkingActivity
import com.privomex.singleactivity.ui.MainActivity
import com.renvalio.app.JEApplication
import com.renvalio.app.rewardsCountryCode
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.ServerRule

@RunWith(RobolectricTestRunner::class)
class FreeDeliveryUnlinkingTest {

    @get:Rule
    val server = ServerRule()

    private val app: JEApplication = ApplicationProvider.getApplicationContext()

    /**
     * Searches the merged semantics trees of every Compose root under the view for the first node
     * whose text exactly matches, then runs its click action; throws if none matches or the node
     * has no click action.
     */
    private fun click(view: View, text: String) {
        fun rootsOf(view: View): List<ViewRootForTest> = when (view) {
            is ViewRootForTest -> listOf(view)
            is ViewGroup -> (0 until view.childCount).flatMap { rootsOf(view.getChildAt(it)) }
            else -> emptyList()
        }
        rootsOf(view).flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
            .first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun theUnlinkingLinkOpensThePartnersPageOfTheCountryAndGoesBackToTheApp() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("renvalio://free-delivery-unlinking")).setPackage(app.packageName)
        assertEquals(FreeDeliveryUnlinkingActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        val screen = Robolectric.buildActivity(FreeDeliveryUnlinkingActivity::class.java, link).setup().get()

        click(screen.window.decorView, "Unlink on the partner's page")
        // nextStartedActivity removes the intent from Robolectric's queue, so the later call sees
        // only what the back button starts.
        val page = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        // The query takes the enum name of rewardsCountryCode(), so the expected URL follows the
        // configured country.
        assertEquals("https://example.com/free-delivery/unlink?country=${rewardsCountryCode().name}", page.dataString)

        click(screen.window.decorView, "Back to the app")
        assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        // The back button is expected both to start MainActivity and to finish this screen.
        assertEquals(true, screen.isFinishing)
    }
}
