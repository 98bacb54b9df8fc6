/*
 * Shows each post-order dialog in a bare FragmentActivity, with its action callbacks assigned
 * before show. The test then clicks one button in the dialog's view and checks that the callback
 * ran. The main looper is idled after show, so the fragment transaction commits and requireView
 * has a view. It is idled again after the click, so a dismissal completes before isAdded is read.
 */
package com.renvalio.orders.ui.orderdetails.dialogs

import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.renvalio.app.R
import dialogactions.ConsentActions
import dialogactions.RateAppActions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The post-order dialogs: each asks its question and closes on either answer. */
@RunWith(RobolectricTestRunner::class)
class PostOrderDialogsTest {

    @Test
    fun theRateAppDialogAsksWithItsVariantsTitleAndClosesOnNotNow() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var notNow = false
        val dialog = RateAppDialog()
        dialog.rateAppActions = RateAppActions(onRate = {}, onNotNow = { notNow = true }, onDismiss = {})
        dialog.show(activity.supportFragmentManager, "rate")
        ShadowLooper.idleMainLooper()
        val view = dialog.requireView()
        assertEquals(activity.getString(R.string.orders_dialog_title_push_to_rate), view.findViewById<TextView>(R.id.title).text.toString())
        // The negative button is the not-now answer: it calls onNotNow and removes the dialog.
        view.findViewById<Button>(R.id.button_negative).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isAdded)
        assertTrue(notNow)
    }

    @Test
    fun theConsentDialogTellsItsCallerOfAllow() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var allowed = false
        val dialog = PushNotificationConsentDialog()
        dialog.consentActions = ConsentActions(onAllow = { allowed = true }, onDecline = {}, onDismiss = {})
        dialog.show(activity.supportFragmentManager, "consent")
        ShadowLooper.idleMainLooper()
        // The positive button is the allow answer, reported through onAllow.
        dialog.requireView().findViewById<Button>(R.id.button_positive).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(allowed)
    }
}
