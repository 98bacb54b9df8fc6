package locationentity

/** A place as the earlier storage of recent searches kept it: its text and, if known, its point. */
data class Place(val displayLine: String, val latitude: Double?, val longitude: Double?)
