package analytics

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.tracker.JetEventTracker
import eventtracking.createTrackingFunction

/** Makes the send function that the promotion and banner loggers report their events through. */
object ContentFactory {
    fun create(
        trackEventFunction: (SimpleEvent, JetEventTracker, Boolean) -> Unit,
        jetEventTracker: JetEventTracker,
        isSnowplowFeatureEnabled: Boolean,
    ): (SimpleEvent) -> Unit = createTrackingFunction(trackEventFunction, jetEventTracker, isSnowplowFeatureEnabled)
}
