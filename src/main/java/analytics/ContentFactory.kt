package analytics

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import com.renvalio.analytics.tracker.JetEventTracker
import eventtracking.createTrackingFunction
import tracking.EventTracker
import tracking.eventTracker

/**
 * Makes the send functions that the search's loggers report their events through: bound to a
 * tracking function, or to an event [schema] that the logger gives the contexts of.
 */
object ContentFactory {
    fun create(schema: String, jetEventTracker: JetEventTracker, isSnowplowFeatureEnabled: Boolean): (List<Any>) -> Unit =
        { contexts -> tracking.trackEvent(SimpleEvent(schema, Team.Search, contexts), jetEventTracker, isSnowplowFeatureEnabled) }

    fun create(
        trackEventFunction: (SimpleEvent, JetEventTracker, Boolean) -> Unit,
        jetEventTracker: JetEventTracker,
        isSnowplowFeatureEnabled: Boolean,
    ): (SimpleEvent) -> Unit = createTrackingFunction(trackEventFunction, jetEventTracker, isSnowplowFeatureEnabled)

    /** Binds an event's constructor ([create]) to where the search's trackers send it. */
    fun <F> createTrackEvent(create: F, jetEventTracker: JetEventTracker, isSnowplowFeatureEnabled: Boolean): EventTracker<F> =
        eventTracker(create, jetEventTracker, isSnowplowFeatureEnabled)

    /** Binds an event's constructor ([create]) to where the search's trackers send it. */
    fun <F> trackerFor(create: F, jetEventTracker: JetEventTracker, isSnowplowFeatureEnabled: Boolean): EventTracker<F> =
        eventTracker(create, jetEventTracker, isSnowplowFeatureEnabled)
}
