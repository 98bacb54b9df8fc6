package com.privomex.singleactivity.ui

import com.privomex.pie2.composeRoot
import android.Manifest
import android.app.Application
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.processdeath.ProcessReadiness
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import kotlinx.coroutines.runBlocking
import navigation.NavigationComponentsViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.ServerRule

@RunWith(RobolectricTestRunner::class)
class MainActivityLaunchTest {

    @get:Rule val server = ServerRule()

    private fun MainActivity.node(tag: String): SemanticsNode? =
        composeRoot(window.decorView)!!.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
            .firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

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

        // The location page: the device is by the customer's home; sharing the location
        // geocodes it on the server, saves it as a recent search and ends the onboarding.
        assertTrue(activity.node("TAG_LOCATION_SHARE") != null)
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply {
                latitude = 51.5441; longitude = -0.0982; accuracy = 10f; time = System.currentTimeMillis()
            },
        )
        activity.node("TAG_LOCATION_SHARE")!!.config[SemanticsActions.OnClick].action!!.invoke()
        // Bounded steps of single tasks: the Home tab's loading placeholders animate forever, and each
        // frame moves Robolectric's clock on, so even one idleFor never ends once they run.
        fun mainScreenShown() = activity.viewModelStore.keys().any { it.endsWith(NavigationComponentsViewModel::class.java.canonicalName!!) }
        repeat(50) { if (viewModel.state.value.onboardingState is MainScreenState.OnboardingState.Active || !mainScreenShown()) { Thread.sleep(50); repeat(100) { shadowOf(Looper.getMainLooper()).runOneTask() } } }
        val recent = runBlocking { ((app as JEApplication).generatedComponent() as JEApplicationComponent).location.recentSearches.getSearches() }
        assertEquals("N1 2NQ", recent.first().postcode)

        assertEquals(MainScreenState.OnboardingState.InActive, viewModel.state.value.onboardingState)
        // The navigation scaffold of the main screen took its view model.
        assertTrue(mainScreenShown())
    }
}
