/*
 * Checks that PromptOtherTenantDownloadActivity shows a JetDialog as its only fragment and acts on
 * the dialog's results. The primary button key opens the store listing, and the dismiss key
 * finishes the activity. Results are set straight on the fragment manager, as the dialog would set
 * them, so no click is needed.
 */
package com.renvalio.appsupport.version.ui

import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.privomex.ui.view.JetDialog
import com.renvalio.app.JEApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PromptOtherTenantDownloadActivityTest {

    @Test
    fun thePromptOpensTheStoreOnAcceptAndClosesOnDismiss() {
        val activity = Robolectric.buildActivity(PromptOtherTenantDownloadActivity::class.java).setup().get()
        // Idling lets the dialog's show transaction commit before the fragments are checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.single() is JetDialog)

        activity.supportFragmentManager.setFragmentResult(
            PromptOtherTenantDownloadActivity.PromptButton.PROMPT_PRIMARY_BUTTON.name, Bundle(),
        )
        val app = ApplicationProvider.getApplicationContext<JEApplication>()
        // The store link is built from the application's own package name.
        assertEquals("market://details?id=${app.packageName}", shadowOf(app).nextStartedActivity.dataString)

        activity.supportFragmentManager.setFragmentResult(
            PromptOtherTenantDownloadActivity.PromptButton.PROMPT_DISMISSED.name, Bundle(),
        )
        // The dismiss key closes the activity itself, not only the dialog.
        assertTrue(activity.isFinishing)
    }
}
