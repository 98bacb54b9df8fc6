// Stand-in for the chat SDK's Gson helpers (the SDK is served by no registry here).
package common

import com.google.gson.JsonObject

/** Adds the value under key unless it is null. */
fun JsonObject.putIfNotNull(key: String, value: Any?) {
    when (value) {
        null -> Unit
        is Number -> addProperty(key, value)
        is Boolean -> addProperty(key, value)
        is Char -> addProperty(key, value)
        else -> addProperty(key, value.toString())
    }
}
