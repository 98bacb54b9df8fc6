package proximity

/** Whether the proximity warning shows over the results ([isActive]). */
data class ProximityWarningState(val isActive: Boolean)
