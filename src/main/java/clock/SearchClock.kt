package clock

/** The moment a search is made, as an ISO-8601 instant ("2026-12-15T12:00:00Z"). */
data class Timestamp(val value: String)

/** The zone of the device when a search is made ("Europe/London"). */
data class TimeZoneId(val value: String)
