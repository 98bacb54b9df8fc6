package configuration

import kotlinx.serialization.Serializable

/** How the assistant's replies are fetched: all at once, or each as it arrives. */
enum class OperatingMode { Http, HttpStreaming }

/** A quick chip the user saved: a message sent with one tap. */
@Serializable
data class UserQuickChip(val text: String)

/** Where the user is, sent with each message so the assistant searches nearby. */
@Serializable
data class AssistantLocation(val lat: Double, val lng: Double)

/** The assistant backend's environments, with the path of its API under the server. */
enum class FiltersEvent(val apiPath: String, val realtimePath: String) {
    Production("assistant/", "assistant/realtime/"),
}

/** Where the assistant's API of an environment is, relative to the program's server. */
object AppLanguage {
    fun apiUrl(environment: FiltersEvent): String = environment.apiPath

    fun realtimeApiUrl(environment: FiltersEvent): String = environment.realtimePath
}
