package urls

import configuration.AppLanguage
import configuration.FiltersEvent

/** The assistant's API and realtime socket, under the program's server at [baseUrl]. */
class JetAssistantUrlProvider(private val baseUrl: () -> String) {
    fun assistantUrl(): String = baseUrl() + AppLanguage.apiUrl(FiltersEvent.Production)

    fun assistantSocketUrl(): String = baseUrl() + AppLanguage.realtimeApiUrl(FiltersEvent.Production)
}
