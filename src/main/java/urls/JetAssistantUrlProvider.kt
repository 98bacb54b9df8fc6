package urls

import configuration.AppLanguage
import configuration.FiltersEvent

/** The assistant's API and realtime socket, under the program's server at [baseUrl]. */
class JetAssistantUrlProvider(private val baseUrl: () -> String) {
    fun assistantUrl(): String = baseUrl() + AppLanguage.apiUrl(FiltersEvent.Production)

    /** The realtime socket, on the server's host with the websocket scheme (ws, or wss under https). */
    fun assistantSocketUrl(): String =
        (baseUrl() + AppLanguage.realtimeApiUrl(FiltersEvent.Production)).replaceFirst(Regex("^http"), "ws")
}
