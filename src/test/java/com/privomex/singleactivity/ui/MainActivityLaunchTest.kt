package com.privomex.singleactivity.ui

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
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
        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup()
        shadowOf(Looper.getMainLooper()).idle()

        val viewModel = ViewModelProvider(controller.get())[MainViewModel::class.java]
        assertTrue(viewModel.isReadyState.value)
        assertEquals(MainScreenState.OnboardingState.InActive, viewModel.state.value.onboardingState)
    }
}
