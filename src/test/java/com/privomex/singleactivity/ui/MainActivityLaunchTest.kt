package com.privomex.singleactivity.ui

import android.content.Intent
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.processdeath.ProcessReadiness
import navigation.NavigationComponentsViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityLaunchTest {

    @Test
    fun coldLaunchReachesTheMainScreenPastTheSplash() {
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val viewModel = ViewModelProvider(activity)[MainViewModel::class.java]
        assertTrue(viewModel.isReadyState.value)
        // Past the splash the process is ready: later activities are not rerouted.
        assertTrue(ProcessReadiness.readyState.value)
        assertEquals(MainScreenState.OnboardingState.InActive, viewModel.state.value.onboardingState)
        // The navigation scaffold of the main screen took its view model.
        assertTrue(activity.viewModelStore.keys().any { it.endsWith(NavigationComponentsViewModel::class.java.canonicalName!!) })
    }
}
