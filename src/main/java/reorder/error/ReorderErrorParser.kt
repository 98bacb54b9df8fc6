/*
 * Turns a JSON element into a ReorderError, and the result is always a ReorderErrorGeneral. A JSON
 * object is decoded with that serializer whether or not it has an errorCode, and any other element
 * is decoded as an empty object. A SerializationException, ClassCastException or other
 * RuntimeException gives a default ReorderErrorGeneral() instead of being thrown.
 */
package reorder.error

import com.renvalio.reorder.api.model.ReorderError
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import serialization.AppJson

internal class ReorderErrorParser {
    fun parseError(json: JsonElement): ReorderError = try {
        // The as? cast yields null for arrays or primitives rather than throwing, and the else
        // branch then substitutes an empty object.
        val jsonObject = json as? JsonObject
        if (jsonObject != null && jsonObject.containsKey("errorCode") &&
            jsonObject["errorCode"].toString().isNotEmpty()
        ) {
            AppJson.decodeFromJsonElement(
                ReorderError.ReorderErrorGeneral.serializer(),
                jsonObject
            )
        } else {
            AppJson.decodeFromJsonElement(
                ReorderError.ReorderErrorGeneral.serializer(),
                jsonObject ?: JsonObject(emptyMap())
            )
        }
    } catch (exception: SerializationException) {
        com.renvalio.reorder.api.model.ReorderError.ReorderErrorGeneral()
    } catch (exception: ClassCastException) {
        com.renvalio.reorder.api.model.ReorderError.ReorderErrorGeneral()
    } catch (exception: RuntimeException) {
        com.renvalio.reorder.api.model.ReorderError.ReorderErrorGeneral()
    }
}
