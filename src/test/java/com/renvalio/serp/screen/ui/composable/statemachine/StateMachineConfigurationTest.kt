/*
 * Starts MainActivity with onboarding_done stored, takes a SearchEntryPointAccessor from it, and
 * passes a serp deep link to createStateMachineConfiguration, checking the location and cuisine
 * filter it reads. It then builds the machine from that configuration and waits for its first view
 * state that is not Loading. Both suspend calls run on Dispatchers.IO while the main looper is
 * idled in 10 ms steps, so work they post to the main thread keeps running.
 */
package com.renvalio.serp.screen.ui.composable.statemachine

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.di.modules.SearchEntryPointAccessor
import app.restaurant.FilterId
import com.privomex.singleactivity.ui.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import app.search.state.SearchViewState
import kotlinx.coroutines.runBlocking
import optional.Optional
import options.Location
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.ServerRule

/** The search state machine's configuration and machine as the search screen builds them from its intent and the activity's accessor. */
@RunWith(RobolectricTestRunner::class)
class StateMachineConfigurationTest {
    @get:Rule
    val server = ServerRule()

    @Test
    fun aSerpLinksPointAndCuisineStartTheSearch() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // commit writes synchronously, so the flag is stored before the activity is launched.
        context.getSharedPreferences("app_shell", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        ActivityScenario.launch<MainActivity>(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(context, MainActivity::class.java)).use { scenario ->
            lateinit var accessor: SearchEntryPointAccessor
            // The accessor can only be made from the live activity, so it is set inside onActivity
            // and declared lateinit.
            scenario.onActivity { accessor = SearchEntryPointAccessor(it) }
            val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.renvalio.co.uk/serp?lat=51.5362&long=-0.1033&postcode=N1%200PQ&cuisine=pizza"))
            val result = CoroutineScope(Dispatchers.IO).async { createStateMachineConfiguration(link, accessor) }
            while (!result.isCompleted) shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10))
            val config = runBlocking { result.await() }
            // The link's lat and long parameters become the configuration's Location.LatLng.
            assertEquals(Location.LatLng(51.5362, -0.1033), config.location)
            // The cuisine parameter becomes a single FilterId; orNull()!! fails the test when
            // there is no initial selection.
            assertEquals(Optional.Some(listOf(FilterId("pizza"))), config.initialFiltersSelection.orNull()!!.applicableFilters)
            // The machine the screen builds from it searches the server around the link's point.
            val shown = CoroutineScope(Dispatchers.IO).async { createStateMachine(config, accessor).viewStates().first { it !is SearchViewState.Loading } }
            while (!shown.isCompleted) shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10))
            // The cast fails if the first state after Loading is anything other than ShowContent.
            assertEquals("Pizza Palace", (runBlocking { shown.await() } as SearchViewState.ShowContent).selectedPartners.first().name.value)
        }
    }
}
