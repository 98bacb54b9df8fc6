/*
 * Checks that a JetDialog built from texts and result keys shows its title and body, and hides the
 * unused secondary button. It also checks that a primary click posts the primary key and then the
 * dismiss key through the fragment manager before the dialog removes itself. Both listeners sit on
 * the activity's fragment manager. The main looper is idled after show and after the click,
 * because the fragment transaction and the results are delivered on it.
 */
package com.privomex.ui.view

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import resources.R

@RunWith(RobolectricTestRunner::class)
class JetDialogTest {
    @Test
    fun primaryButtonSendsItsResultAndDismisses() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val results = mutableListOf<String>()
        // The listeners are bound to the activity, which setup has already resumed, so results
        // reach them as soon as they are set.
        activity.supportFragmentManager.setFragmentResultListener("ok", activity) { key, _ -> results += key }
        activity.supportFragmentManager.setFragmentResultListener("closed", activity) { key, _ -> results += key }

        JetDialog.newInstance(
            JetDialog.build(
                title = "  Terms changed ",
                body = "Read the Terms",
                primaryCtaText = "OK",
                primaryCtaKey = "ok",
                onDismissKey = "closed",
                links = arrayListOf(JetDialog.DialogLink("terms", "terms", null)),
            )
        ).show(activity.supportFragmentManager, "dialog")
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = activity.supportFragmentManager.findFragmentByTag("dialog") as JetDialog
        val view = dialog.requireView()
        // The spaces around "  Terms changed " are trimmed before it is shown.
        assertEquals("Terms changed", view.findViewById<TextView>(R.id.title).text.toString())
        // With no secondary text, its button and the spacer go.
        assertEquals(View.GONE, view.findViewById<Button>(R.id.buttonSecondary).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.spaceBetweenButtons).visibility)
        // A Spanned body shows that the link was applied to the text as spans.
        assertTrue(view.findViewById<TextView>(R.id.body).text is android.text.Spanned)

        view.findViewById<Button>(R.id.buttonPrimary).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The order matters: the primary key arrives before the dismiss key.
        assertEquals(listOf("ok", "closed"), results)
        assertNull(activity.supportFragmentManager.findFragmentByTag("dialog"))
    }
}
