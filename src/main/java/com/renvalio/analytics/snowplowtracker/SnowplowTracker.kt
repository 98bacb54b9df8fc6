package com.renvalio.analytics.snowplowtracker

/**
 * The analytics tracker's controller, as the Snowplow tracker names it: its session, whose id
 * ties events of one visit together.
 */
interface SnowplowTracker {
    fun getTrackerController(): TrackerController?

    interface TrackerController {
        val session: SessionController?
    }

    interface SessionController {
        fun getSessionId(): String?
    }
}
