package tracking

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.tracker.JetEventTracker

/**
 * Sends [event] through [jetEventTracker] while the search's analytics events are switched on
 * ([isSnowplowFeatureEnabled]); with them off nothing is sent.
 */
fun trackEvent(event: SimpleEvent, jetEventTracker: JetEventTracker, isSnowplowFeatureEnabled: Boolean) {
    if (isSnowplowFeatureEnabled) jetEventTracker.trackEvent(event)
}

/**
 * An event factory ([create]) bound to where its events go: the search's trackers build their
 * event with [create] and hand it to [track].
 */
class EventTracker<F>(val create: F, private val send: (SimpleEvent) -> Unit) {
    fun track(event: SimpleEvent) = send(event)
}

/** Binds [create] to [jetEventTracker], sending only while [isSnowplowFeatureEnabled]. */
fun <F> eventTracker(create: F, jetEventTracker: JetEventTracker, isSnowplowFeatureEnabled: Boolean): EventTracker<F> =
    EventTracker(create) { trackEvent(it, jetEventTracker, isSnowplowFeatureEnabled) }
