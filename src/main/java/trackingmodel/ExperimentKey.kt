package trackingmodel

/** An experiment the user is in, by its key. */
data class ExperimentKey(val value: String)
