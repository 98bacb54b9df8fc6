/*
 * Sends one tracking event per API call outcome through the injected EventLogger. reportError
 * sends "api_error" with the error code and message, and reportSuccess sends "api_success". Both
 * attach the fixed API name and the caller's conversation id.
 */
package api.analytics

import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.events.TrackingEvent

class ApiAnalytics(private val eventLogger: EventLogger) {
    fun reportError(conversationId: String, errorCode: Int, errorMessage: String) {
        eventLogger.logEvent(TrackingEvent.builder("api_error")
            .addData("api_name", API_NAME)
            .addData("api_conversationId", conversationId)
            .addData("error_code", errorCode)
            .addData("error_message", errorMessage)
            .build())
    }

    fun reportSuccess(conversationId: String) {
        eventLogger.logEvent(TrackingEvent.builder("api_success")
            .addData("api_name", API_NAME)
            .addData("api_conversationId", conversationId)
            .build())
    }

    companion object {
        private const val API_NAME = "stampcardsconsumerapi"
    }
}
