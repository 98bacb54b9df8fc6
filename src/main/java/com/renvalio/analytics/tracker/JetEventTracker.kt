package com.renvalio.analytics.tracker

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent

/**
 * Sends the app's analytics events.
 */
interface JetEventTracker {
    fun trackEvent(event: SimpleEvent)
}
