package ordermodel

/** How the courier's live location is coming in: not known yet, coming, lost with the connection, or failed. */
sealed interface DriverLocationStatus {
    data object Unknown : DriverLocationStatus
    data object Available : DriverLocationStatus
    data object Disconnected : DriverLocationStatus
    data object Error : DriverLocationStatus
}
