/*
 * Renders the upgrade screen with a view model whose trackers write events into a list. The
 * callbacks for finishing and terminating the app are swapped for flags. The forced case checks
 * for the website option and that "Not yet" terminates; the optional case checks that there is no
 * website option and that "Not yet" finishes.
 */
package pf

import appupdate.analytics.ForcedUpdateTracker
import appupdate.analytics.OptionalUpdateTracker
import com.privomex.pie2.ComposeScreen
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.events.TrackingEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Each test shows the screen once and then reads the flags and the logged events.
 */
@RunWith(RobolectricTestRunner::class)
class UpgradeScreenTest {

    /**
     * Both trackers write into this list through the same logger.
     */
    private val events = mutableListOf<TrackingEvent>()
    private var finished = false
    private var terminated = false

    /**
     * The view model is not for a car, and the other screen callbacks do nothing.
     */
    private fun show(isForced: Boolean): ComposeScreen {
        val logger = EventLogger { events += it }
        val viewModel = UpgradeViewModel(
            isForced = isForced,
            isCar = false,
            logoResource = logos.R.drawable.jet_logo_just_eat,
            forcedUpdateTracker = ForcedUpdateTracker(logger),
            optionalUpdateTracker = OptionalUpdateTracker(logger),
        )
        return ComposeScreen {
            UpgradeScreen(viewModel, { finished = true }, {}, {}, dimmed = false, terminateApp = { terminated = true })
        }
    }

    /**
     * Each event becomes "eventAction:eventLabel" from its data map.
     */
    private fun labels() = events.map { "${it.data["eventAction"]}:${it.data["eventLabel"]}" }

    @Test
    fun aForcedUpdateOffersTheWebsiteAndCancellingEndsTheApp() {
        val screen = show(isForced = true)
        // The node is only looked up here, not clicked.
        screen.node("Go to website")

        screen.click("Not yet")

        assertTrue(terminated)
        assertFalse(finished)
        // Only the view event is logged; the click on "Not yet" logs nothing in the forced case.
        assertEquals(listOf("dialog_app_update_forced:view_dialog"), labels())
    }

    @Test
    fun anOptionalUpdateOnlyClosesTheScreen() {
        val screen = show(isForced = false)
        // This searches every node's semantics text for the website label.
        assertTrue(screen.nodes().none { node -> node.config.toString().contains("Go to website") })

        screen.click("Not yet")

        assertTrue(finished)
        assertFalse(terminated)
        // The view is logged first and then the not-yet click.
        assertEquals(listOf("dialog_app_update:view_dialog", "dialog_app_update:click_not_yet"), labels())
    }
}
