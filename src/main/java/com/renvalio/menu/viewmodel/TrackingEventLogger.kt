/*
 * Sends a tracking event to the view model's eventLogger and returns whatever logEvent returns.
 */
package com.renvalio.menu.viewmodel

import com.renvalio.analytics.events.TrackingEvent

internal class TrackingEventLogger(private val vm: MenuViewModel) {
    fun logTrackingEvent(trackingEvent: TrackingEvent) = vm.eventLogger.logEvent(trackingEvent)
}
