package tracking

import kotlinx.serialization.SerializationException

/**
 * Only kotlinx serialization failures get their own type, and everything else is OTHER.
 */
private fun Throwable.errorTypeOf(): ErrorType {
    return when (this) {
        is SerializationException -> ErrorType.SERIALIZATION
        else -> ErrorType.OTHER
    }
}

fun Throwable.toErrorEvent(): ErrorDetails {
    return ErrorDetails(
        errorMessage = this.message,
        errorType = this.errorTypeOf(),
        stacktrace = this.stackTraceToString()
    )
}
