package logging

import android.util.Log

/**
 * Logs at debug level; the tag comes from the caller, which is its own tag provider.
 */
fun logDebug(tag: () -> String, message: () -> String) {
    Log.d(tag(), message())
}

fun log(tag: () -> String, message: () -> String) {
    Log.i(tag(), message())
}

fun logException(tag: () -> String, throwable: Throwable, message: () -> String = { throwable.message.orEmpty() }) {
    Log.e(tag(), message(), throwable)
}

/**
 * Logs at debug level under the tag that the receiver (a class that is its own tag provider) gives.
 */
@JvmName("logDebugTagged")
fun (() -> String).logDebug(message: () -> String) = logDebug(this, message)

@JvmName("logExceptionTagged")
fun (() -> String).logException(throwable: Throwable, message: () -> String) = logException(this, throwable, message)

/** Logs [message] at debug level under the app's tag. */
fun logDebug(message: String) = logDebug({ "Renvalio" }, { message })
