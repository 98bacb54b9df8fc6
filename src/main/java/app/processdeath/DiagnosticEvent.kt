/*
 * Closed set of diagnostic records: a breadcrumb message, a keyed message, a handled exception, or
 * Empty.
 */
package app.processdeath

import logging.CrashLogger

sealed class DiagnosticEvent {
    data class Breadcrumb(val message: String) : DiagnosticEvent()
    data class CustomKey(val key: CrashLogger.Key, val message: String) : DiagnosticEvent()
    data class HandledException(val exception: Exception) : DiagnosticEvent()
    object Empty : DiagnosticEvent()
}
