/*
 * Builds the view-based map validation screen under Robolectric, checks the action bar's title and
 * subtitle, and expects selecting the home item to finish the activity.
 */
package com.renvalio.location.ui.mapvalidation

import android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.fakes.RoboMenuItem

@RunWith(RobolectricTestRunner::class)
class ViewMapValidationActivityTest {
    @Test
    fun theViewBasedScreenShowsItsTitlesAndClosesFromItsUpButton() {
        val activity = Robolectric.buildActivity(MapValidationActivity::class.java).setup().get()

        assertEquals("Map", activity.supportActionBar!!.title)
        assertEquals("Confirm your location on the map", activity.supportActionBar!!.subtitle)
        // A menu item with android.R.id.home is how the action bar reports an up press, so
        // isFinishing must be true straight after the call.
        activity.onOptionsItemSelected(RoboMenuItem(R.id.home))
        assertTrue(activity.isFinishing)
    }
}
