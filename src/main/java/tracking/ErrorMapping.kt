/*
 * Turns any throwable into error details. Serialization failures are classed apart from all
 * others, and the message and full stack trace are kept.
 */
package tracking

import kotlinx.serialization.SerializationException

private fun Throwable.errorTypeOf(): ErrorType {
    return when (this) {
        is SerializationException -> ErrorType.SERIALIZATION
        else -> ErrorType.OTHER
    }
}

fun Throwable.toErrorEvent(): ErrorDetails {
    return ErrorDetails(
        message = this.message,
        type = this.errorTypeOf(),
        stackTrace = this.stackTraceToString()
    )
}
