/*
 * Checks that an entry activity is sent elsewhere when the process is not ready and is created
 * normally when it is. The readiness flag is global: the tests set it and reset it after each run.
 * EntryActivity records what the reroute call returned.
 */
package app.processdeath

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.renvalio.process.death.api.internal.ProcessDeathActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProcessDeathRerouteTest {

    /**
     * Calls super.onCreate itself only when the reroute call returns false. The lambda gives
     * rerouteIfNotReady a way to run super.onCreate with no saved state.
     */
    class EntryActivity : AppCompatActivity() {
        var rerouted: Boolean? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            // An AppCompat theme is set before any super.onCreate call.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat)
            rerouted = rerouteIfNotReady { super.onCreate(null) }
            if (rerouted == false) super.onCreate(savedInstanceState)
        }
    }

    @After
    fun resetReadiness() {
        // Readiness is shared process-wide, so it goes back to false and the next test starts not
        // ready.
        ProcessReadiness.setReady(false)
    }

    @Test
    fun activityStartedBeforeTheProcessIsReadyIsRerouted() {
        val activity = Robolectric.buildActivity(EntryActivity::class.java).create().get()

        assertEquals(true, activity.rerouted)
        // The rerouted activity finishes itself.
        assertTrue(activity.isFinishing)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ProcessDeathActivity::class.java.name, next.component?.className)
        // The reroute target receives the entry activity's simple class name as an extra.
        assertEquals("EntryActivity", next.getStringExtra("EXTRA_REROUTE_ACTIVITY_NAME"))
    }

    @Test
    fun readyProcessStartsTheActivity() {
        ProcessReadiness.setReady(true)
        val activity = Robolectric.buildActivity(EntryActivity::class.java).create().get()

        assertEquals(false, activity.rerouted)
        assertFalse(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
