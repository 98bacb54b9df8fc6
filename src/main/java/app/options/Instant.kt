package app.options

/** A point in time (when a search was made, when a result was shown), as java.time holds it. */
typealias Instant = java.time.Instant
