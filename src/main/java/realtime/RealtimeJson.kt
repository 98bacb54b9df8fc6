/*
 * Builds one shared Json instance that ignores unknown keys when decoding.
 */
package realtime

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

private val json: Json = Json {
    configureJson(this)
}

fun getJson(): Json = json

private fun configureJson(builder: JsonBuilder) {
    builder.apply {
        ignoreUnknownKeys = true
    }
}
