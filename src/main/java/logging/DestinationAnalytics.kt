package logging

/**
 * Records each destination the main screen shows, as a breadcrumb of the crash log.
 */
object DestinationAnalytics {
    fun logDestination(destination: String, launchCount: Int, crashLogger: CrashLogger) {
        crashLogger.log(message = "destination $destination ($launchCount)", tag = "DestinationAnalytics")
    }
}
