package com.renvalio.location.widget

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import android.view.ContextThemeWrapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import toggle.ToggleState

@RunWith(RobolectricTestRunner::class)
class ToggleViewTest {
    @Test
    fun eachClickFlipsThePositionAndTellsTheListenerTheNewOne() {
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext<Context>(), androidx.appcompat.R.style.Theme_AppCompat)
        val toggle = ToggleView(context, null)
        toggle.setLabels("Road", "Satellite")
        val told = mutableListOf<ToggleState>()
        toggle.setOnSwitchListener { told += it }

        toggle.performClick()
        toggle.performClick()

        assertEquals(listOf(ToggleState.SECOND, ToggleState.FIRST), told)
    }
}
