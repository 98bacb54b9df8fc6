package connectivity

/**
 * Watches the device's network connection.
 */
interface ConnectivityObserver
