package tracking

import com.renvalio.analytics.EventLogger

/** The basket page's tracking context: its events go to the event logger. */
class TrackingHelper(val eventLogger: EventLogger)
