package eventtracking

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.tracker.JetEventTracker

/** The function the search's trackers send an event with: [trackEventFunction] bound to the tracker and flag. */
fun createTrackingFunction(
    trackEventFunction: (SimpleEvent, JetEventTracker, Boolean) -> Unit,
    jetEventTracker: JetEventTracker,
    isSnowplowFeatureEnabled: Boolean,
): (SimpleEvent) -> Unit = { event -> trackEventFunction(event, jetEventTracker, isSnowplowFeatureEnabled) }
