/*
 * Forwards error details unchanged to a logging callback supplied by the caller.
 */
package tracking

object ErrorLogger {
    fun logErrorDetails(
        logError: (ErrorDetails) -> Unit,
        errorDetails: ErrorDetails
    ) {
        logError(errorDetails)
    }
}
