package Vf

import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.events.TrackingEvent

/** An analytics event of the sign-in flow: its name and data. */
data class AuthEvent(val name: String, val data: Map<String, Any?> = emptyMap())

/** Sends the sign-in flow's events to the app's analytics. */
class AuthEventLogger(private val eventLogger: EventLogger) {
    fun log(authEvent: AuthEvent) {
        eventLogger.logEvent(TrackingEvent(authEvent.name, authEvent.data))
    }
}
