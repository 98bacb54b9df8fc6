/*
 * Checks what the redirect activity does with a redirect event, depending on process readiness.
 * When the process is ready, the event's URL goes on to the main activity and the redirect
 * activity finishes. When it is not ready, the activity finishes at once and starts the
 * process-death activity, naming itself.
 */
package com.renvalio.navigation.redirect

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.processdeath.ProcessReadiness
import com.privomex.singleactivity.ui.MainActivity
import com.renvalio.process.death.api.internal.ProcessDeathActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NavigationRedirectActivityTest {

    /**
     * Carries the event as an extra under the key the redirect view model reads.
     */
    private fun redirect(event: RedirectEvent) =
        Intent(ApplicationProvider.getApplicationContext(), NavigationRedirectActivity::class.java)
            .putExtra(RedirectViewModel.EXTRA_REDIRECT_EVENT, event)

    /**
     * Readiness is process-wide, so each test ends with it set back to false to keep one test's
     * setting out of the next.
     */
    @After
    fun resetReadiness() = ProcessReadiness.setReady(false)

    @Test
    fun theRedirectIsForwardedToTheMainScreen() {
        ProcessReadiness.setReady(true)
        val activity = Robolectric.buildActivity(
            NavigationRedirectActivity::class.java,
            redirect(RedirectEvent.Result.Success(url = "renvalio://orders", title = "Paid")),
        ).setup().get()
        // Runs the work posted to the main looper, so the forward has happened before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertEquals("renvalio://orders", next.dataString)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aRedirectBeforeTheProcessIsReadyIsRerouted() {
        // Only create() is run, with readiness false as the @After hook leaves it: the reroute
        // happens during creation.
        val activity = Robolectric.buildActivity(NavigationRedirectActivity::class.java, redirect(RedirectEvent.Cancelled))
            .create().get()

        assertTrue(activity.isFinishing)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ProcessDeathActivity::class.java.name, next.component?.className)
        // The reroute extra holds the redirect activity's simple class name.
        assertEquals("NavigationRedirectActivity", next.getStringExtra("EXTRA_REROUTE_ACTIVITY_NAME"))
    }
}
