/*
 * Shows Compose content as a modal bottom sheet from a plain FragmentActivity. It checks that the
 * content lands in a BottomSheetWrapperFragment found by a fixed tag, that the fragment's view
 * model is initialized and that the sheet state starts at FitContent. A second show call must
 * leave that same single wrapper fragment in place.
 */
package com.renvalio.widgets.compose.bottomsheet

import android.os.Looper
import androidx.compose.material.Text
import androidx.compose.ui.graphics.Color
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BottomSheetWrapperFragmentTest {
    @Test
    fun activityShowsContentInAWrapperFragmentThroughItsViewModel() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var shownState: BottomSheetModalState? = null

        activity.showAsModalBottomSheet(scrimColor = { Color.Black }) { state, modifier ->
            shownState = state
            Text("Sheet body", modifier)
        }
        // Draining the main looper lets the pending fragment work and the first composition run
        // before the lookup by tag, else the lookup could find nothing.
        shadowOf(Looper.getMainLooper()).idle()

        val fragment = activity.supportFragmentManager.findFragmentByTag("jet_bottom_sheet_fragment_tag")
            as BottomSheetWrapperFragment
        assertTrue(fragment.viewModel.isInitialized())
        assertTrue(shownState != null)
        assertTrue(shownState!!.currentValue == DisplaySummary.FitContent)

        activity.showAsModalBottomSheet(scrimColor = { Color.Black }) { _, modifier -> Text("Second body", modifier) }
        shadowOf(Looper.getMainLooper()).idle()

        // Exactly one wrapper fragment may exist after the second call, and it must be the first
        // one.
        assertEquals(listOf(fragment), activity.supportFragmentManager.fragments.filterIsInstance<BottomSheetWrapperFragment>())
    }
}
