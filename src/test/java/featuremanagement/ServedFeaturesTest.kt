/*
 * Covers FeatureManagement and the features built on it. One test walks the app from home into a
 * menu, starts a group order and waits for the server to hold it. Another shows that variations
 * set by a caller are kept when a load finishes later. The third shows that a failed load still
 * leaves a feature ready and reporting off.
 */
package featuremanagement

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import app.featureflags.ReleaseFeatureFlags
import com.renvalio.configuration.flags.feature.FeatureFlagManager
import com.renvalio.experiment.fullstack.Feature
import com.renvalio.menu.ui.ActivityTestBase
import com.renvalio.menu.ui.openMenuFromHome
import dispatchers.CoroutineDispatchers
import featuremanagement.FeatureManagement.Variation
import java.io.IOException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The features the experiment service assigns, loaded by the program at its start. */
@RunWith(RobolectricTestRunner::class)
class ServedFeaturesTest : ActivityTestBase() {

    private fun tap(text: String) {
        // Waits up to 10 s for a node with the text, so a text that is not on screen yet does not
        // fail the lookup at once; the click then goes through the node's OnClick semantics
        // action.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(text).performSemanticsAction(SemanticsActions.OnClick)
    }

    private val logger = object : ExperimentImpressionLogger {
        override fun log(type: ExperimentImpressionLogger.ExperimentLogType) = Unit
    }

    @Test
    fun theServedGroupOrderingFeatureShowsTheMenusGroupOrderButtonWhichStartsAGroup() {
        compose.openMenuFromHome(server, scenarios)
        tap("Start a group order")
        tap("Invite people")
        // The wait polls under server.state's lock until a group order exists.
        compose.waitUntil(10_000) { synchronized(server.state) { server.state.groupOrders.isNotEmpty() } }
        assertEquals("Pizza Palace", server.state.groupOrders.values.single().name)
    }

    @Test
    fun assignmentsSetByACallerWinOverALoadFinishingLater() {
        val served = CompletableDeferred<Map<String, Variation>>()
        // loads parents every coroutine launched in this scope, so its children can be joined
        // below.
        val loads = Job()
        val features = FeatureManagement(logger, { served.await() }, CoroutineScope(loads))
        features.ready()
        // The variation is set while served is still incomplete, so the load cannot have finished
        // yet.
        features.setVariations(mapOf("orders_courier_chat" to Variation(true)))
        served.complete(mapOf("menu_group_ordering_enabled" to Variation(true)))
        // Joining the children waits for the load, now given its map, to finish before anything is
        // read.
        runBlocking { loads.children.forEach { it.join() } }

        assertEquals(Variation(true), features.getVariation("orders_courier_chat"))
        // The loaded map is not applied over the caller's, so its feature stays unset.
        assertNull(features.getVariation("menu_group_ordering_enabled"))
    }

    @Test
    fun aFailedLoadLeavesTheFeaturesReadyAndOff() = runBlocking {
        val features = FeatureManagement(logger, { throw IOException("no server") }, CoroutineScope(Job()))
        val feature = Feature.FeatureFactory(FeatureFlagManager(ReleaseFeatureFlags), features, CoroutineDispatchers(), ReleaseFeatureFlags)
            .create("menu_group_ordering_enabled")
        // The loader throws, yet the check answers false within 10 s instead of hanging.
        assertFalse(withTimeout(10_000) { feature.isFeatureEnabledSafe() })
        assertTrue(feature.isReadyToBeQueried().value)
    }
}
