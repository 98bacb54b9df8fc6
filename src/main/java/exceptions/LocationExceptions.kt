package exceptions

/** The last fix is too old or too coarse to search with. */
class LocationStaleOrLowAccuracyException(message: String) : Exception(message)

/** No location provider is on, or none has a fix. */
class LocationUnavailableException(message: String) : Exception(message)

/** No fix arrived in time. */
class LocationTimeoutException(message: String) : Exception(message)
