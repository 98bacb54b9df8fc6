package com.renvalio.analytics

import com.renvalio.analytics.events.TrackingEvent

/**
 * Sends the app's analytics events.
 */
fun interface EventLogger {
    fun logEvent(event: TrackingEvent)
}
