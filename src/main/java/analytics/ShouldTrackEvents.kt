package analytics

import com.renvalio.analytics.tracker.JetEventTracker
import tracking.EventTracker
import tracking.eventTracker

/** The event factory [create] bound to [jetEventTracker]: its events are sent while [isSnowplowFeatureEnabled]. */
fun <F> shouldTrackEvents(create: F, jetEventTracker: JetEventTracker, isSnowplowFeatureEnabled: Boolean): EventTracker<F> =
    eventTracker(create, jetEventTracker, isSnowplowFeatureEnabled)
