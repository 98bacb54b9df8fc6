// Stand-in for the chat SDK's Gson helpers (the SDK is served by no registry here): typed reads of
// a JSON object's fields with a fallback when a field is missing or of another type.
package json

import com.google.gson.JsonElement
import com.google.gson.JsonObject

private fun JsonObject.primitive(key: String) =
    get(key)?.takeIf { it.isJsonPrimitive }?.asJsonPrimitive

fun JsonObject.getString(key: String, default: String): String =
    primitive(key)?.takeIf { it.isString }?.asString ?: default

fun JsonObject.getLong(key: String, default: Long): Long =
    primitive(key)?.takeIf { it.isNumber }?.asLong ?: default

fun JsonObject.getBoolean(key: String, default: Boolean): Boolean =
    primitive(key)?.takeIf { it.isBoolean }?.asBoolean ?: default

fun JsonObject.getJsonObject(key: String, default: JsonObject): JsonObject =
    get(key)?.takeIf { it.isJsonObject }?.asJsonObject ?: default

fun JsonObject.getStringList(key: String): List<String>? =
    get(key)?.takeIf { it.isJsonArray }?.asJsonArray
        ?.mapNotNull { element -> element.takeIf { it.isJsonPrimitive }?.asString }

/** The object's fields whose values are strings. */
fun JsonObject.toStringMap(): Map<String, String> =
    entrySet().mapNotNull { (key, value) ->
        value.takeIf { it.isJsonPrimitive && it.asJsonPrimitive.isString }?.let { key to it.asString }
    }.toMap()

fun JsonElement.toObjectOrNull(): JsonObject? = takeIf { it.isJsonObject }?.asJsonObject
