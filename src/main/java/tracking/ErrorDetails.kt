/*
 * Holds one error's optional message, its category and optional stack trace.
 */
package tracking

data class ErrorDetails(
    val message: String?,
    val type: ErrorType,
    val stackTrace: String? = null
)
