package com.privomex.singleactivity.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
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

    private fun MainActivity.node(tag: String): SemanticsNode? =
        root(window.decorView)!!.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
            .firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

    private fun root(view: View): ViewRootForTest? = when (view) {
        is ViewRootForTest -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { root(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun firstColdLaunchShowsTheOnboardingAndFinishingItReachesTheMainScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val viewModel = ViewModelProvider(activity)[MainViewModel::class.java]
        assertTrue(viewModel.isReadyState.value)
        // Past the splash the process is ready: later activities are not rerouted.
        assertTrue(ProcessReadiness.readyState.value)
        // A first run opens on the welcome page of the onboarding.
        assertTrue(viewModel.state.value.onboardingState is MainScreenState.OnboardingState.Active)
        assertTrue(activity.node("TAG_WELCOME_TITLE") != null)

        activity.node("TAG_GET_STARTED")!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(MainScreenState.OnboardingState.InActive, viewModel.state.value.onboardingState)
        // The navigation scaffold of the main screen took its view model.
        assertTrue(activity.viewModelStore.keys().any { it.endsWith(NavigationComponentsViewModel::class.java.canonicalName!!) })
    }
}
