/*
 * Bundles one license event with an optional message and a log type, which defaults to INFO.
 */
package app.pharmacy.logging

import app.logging.LogType

data class LogPharmacyLicenseParameter(
    val event: PharmacyLicenseEvent,
    val message: String? = null,
    val logType: LogType = LogType.INFO
)
