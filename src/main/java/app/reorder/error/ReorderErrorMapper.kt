/*
 * Turns any Throwable from a reorder call into a ReorderError. HTTP failures have their error body
 * parsed as JSON by ReorderErrorParser. I/O failures become Network, and anything else becomes
 * Unknown, carrying the throwable's message or an empty string.
 */
package app.reorder.error

import com.renvalio.reorder.api.model.ReorderError
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import reorder.error.ReorderErrorParser
import java.io.IOException
import retrofit2.HttpException

internal class ReorderErrorMapper(private val kotlinxSerializationJson: Json) {

    fun toReorderError(error: Throwable): ReorderError = when (error) {
        is HttpException -> parseHttpException(error)
        is IOException -> ReorderError.Network(message = error.message.orEmpty())
        else -> ReorderError.Unknown(message = error.message.orEmpty())
    }

    fun parseHttpException(
        httpException: HttpException
    ): ReorderError = try {
        ReorderErrorParser().parseError(
            json = kotlinxSerializationJson.parseToJsonElement(
                httpException.response()?.errorBody()?.string().orEmpty()
            )
        )
    } catch (serializationException: SerializationException) {
        // A body that is not valid JSON is reported as the general reorder error instead of being
        // thrown. SerializationException is a RuntimeException subclass, so this catch must stay
        // before the RuntimeException one.
        ReorderError.ReorderErrorGeneral()
    } catch (error: RuntimeException) {
        ReorderError.Unknown(message = "An unexpected error occurred during error parsing.")
    }
}
