// Stand-in for the chat SDK's Gson helpers (the SDK is served by no registry here): typed reads of
// a JSON object's fields, null when a field is missing or of another type.
package util

import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

object JsonUtils {
    private fun primitive(obj: JsonObject, key: String): JsonPrimitive? =
        obj.get(key)?.takeIf { it.isJsonPrimitive }?.asJsonPrimitive

    fun getString(obj: JsonObject, key: String): String = getStringOrNull(obj, key) ?: ""

    fun getStringOrNull(obj: JsonObject, key: String): String? =
        primitive(obj, key)?.takeIf { it.isString }?.asString

    fun getIntOrNull(obj: JsonObject, key: String): Int? =
        primitive(obj, key)?.takeIf { it.isNumber }?.asInt

    fun getLongOrNull(obj: JsonObject, key: String): Long? =
        primitive(obj, key)?.takeIf { it.isNumber }?.asLong

    fun getBooleanOrNull(obj: JsonObject, key: String): Boolean? =
        primitive(obj, key)?.takeIf { it.isBoolean }?.asBoolean

    fun getJsonObjectListOrNull(obj: JsonObject, key: String): List<JsonObject>? =
        obj.get(key)?.takeIf { it.isJsonArray }?.asJsonArray
            ?.mapNotNull { element -> element.takeIf { it.isJsonObject }?.asJsonObject }
}
