package logging

/** Logs a failure at debug level with its stack trace. */
fun logThrowable(throwable: Throwable) {
    Logger.d(throwable.stackTraceToString())
}
