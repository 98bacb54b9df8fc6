/*
 * Runs the ID capture activity against the test server with a customer born 30 years ago and the
 * camera permission granted. The test follows the nav host's primary fragment: the SDK's
 * Au10Fragment is pushed above the capture fragment, and capturing a bitmap returns control to the
 * capture fragment. Pressing that fragment's backend button, once enabled, finishes the activity
 * with a passing result.
 */
package com.privomex.age.verification

import ageverification.AgeVerificationTrackingData
import ageverification.VerificationResultParser
import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.prinovo.sdk.ui.Au10Fragment
import com.privomex.age.verification.prinovo.views.activities.IdVerificationActivity
import com.privomex.age.verification.prinovo.views.fragments.IdCaptureFragment
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.ServerRule
import vi.R
import com.privomex.rewards.idleUntil

@RunWith(RobolectricTestRunner::class)
class IdCaptureTest {

    @get:Rule
    val server = ServerRule()

    /**
     * The ID capture screen is shown while the SDK is prepared with the server's token, opens the
     * SDK's capture screen, gets the captured ID back, and the server's check of it ends the flow
     * as verified.
     */
    @Test
    fun capturedIdOfAnAdultFinishesVerified() {
        server.state.customer.dateOfBirth = LocalDate.now().minusYears(30).toString()
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // The tracking data goes under the extra key that VerificationResultParser defines.
        val intent = Intent(app, IdVerificationActivity::class.java)
            .putExtra(VerificationResultParser.EXTRA_TRACKING_DATA, AgeVerificationTrackingData("partner-1", "basket-1", 31.5, 2.49, 0.99))
        val activity = Robolectric.buildActivity(IdVerificationActivity::class.java, intent).setup().get()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.id_verification_nav_host) as NavHostFragment
        // Re-read on each poll, since the primary fragment changes as the graph navigates.
        fun current() = navHost.childFragmentManager.primaryNavigationFragment

        idleUntil { current() is Au10Fragment }
        // The SDK screen must sit on top of idCaptureFragment in the back stack rather than
        // replace it.
        assertEquals(R.id.idCaptureFragment, navHost.navController.previousBackStackEntry?.destination?.id)

        (current() as Au10Fragment).capture(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))
        // Waits both for the return to the capture fragment and for its backend button to become
        // enabled.
        idleUntil { current() is IdCaptureFragment && current()?.view?.findViewById<View>(R.id.backend)?.isEnabled == true }
        current()!!.requireView().findViewById<View>(R.id.backend).performClick()

        idleUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(VerificationResultParser.isVerificationPassed(shadowOf(activity).resultIntent))
    }
}
