/*
 * Talks to the assistant backend over OkHttp: an AssistRequest is serialised to JSON and POSTed to
 * the assist endpoint. The reply array is decoded either whole (assist) or element by element as
 * it streams (assistStream). Both go through call, which adds the bearer token, turns an error
 * status into HttpError and returns an open response the caller closes, and through decode, which
 * keeps unreadable replies as UnknownMessage.
 */
package com.privomex.assistant.sdk.clients.assistant

import analytics.AppLogger
import com.privomex.assistant.sdk.clients.assistant.model.AssistantArgs
import com.privomex.assistant.sdk.clients.assistant.model.UserAssistantResponse
import com.privomex.assistant.sdk.status.ClientBasketInfo
import configuration.AssistantLocation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.DecodeSequenceMode
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeToSequence
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/** One message to the assistant, with the context it answers in. */
@Serializable
data class AssistRequest(
    val chatId: String,
    val message: String,
    val tenant: String,
    val consentedToShareData: Boolean,
    val postcode: String? = null,
    val location: AssistantLocation? = null,
    val userAnalyticsId: String? = null,
    val analyticalSessionId: String? = null,
    val installationId: String? = null,
    val personalise: Boolean = false,
    val basket: ClientBasketInfo? = null,
    val args: Map<String, String> = AssistantArgs().values,
)

/**
 * The HTTP client of the assistant's backend at [baseUrl]: POST "assist" takes an [AssistRequest]
 * and answers with a JSON array of replies.
 */
class UserAssistantClient(
    private val baseUrl: String,
    authInterceptor: Interceptor,
    networkInterceptor: Interceptor,
    private val logResponseBody: Boolean,
) {
    /**
     * Unknown fields are skipped, the reply subtype is chosen by its "type" field, and
     * encodeDefaults makes AssistRequest send defaulted fields such as personalise and args.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        classDiscriminator = "type"
        encodeDefaults = true
    }

    /**
     * The auth interceptor runs once per call; the network interceptor sees each request that
     * actually goes out, redirects included.
     */
    private val http = OkHttpClient.Builder()
        .addInterceptor(authInterceptor)
        .addNetworkInterceptor(networkInterceptor)
        .build()

    /** Sends [request] and returns every reply once the whole answer has arrived. */
    suspend fun assist(request: AssistRequest, authToken: String?): List<UserAssistantResponse> =
        withContext(Dispatchers.IO) {
            call(request, authToken).use { response ->
                val body = response.body!!.string()
                if (logResponseBody) AppLogger.i { "[Response] $body" }
                // Elements are read as raw JSON first, so one reply that fails to decode becomes
                // an UnknownMessage instead of failing the whole list.
                json.decodeFromString<List<JsonElement>>(body).map(::decode)
            }
        }

    /** Sends [request] and emits each reply as soon as it has been read from the answer. */
    fun assistStream(request: AssistRequest, authToken: String?): Flow<UserAssistantResponse> = flow {
        // The array is read lazily from the open byte stream; use closes the response when the
        // loop ends, throws or the collector cancels.
        call(request, authToken).use { response ->
            val replies = json.decodeToSequence<JsonElement>(
                response.body!!.byteStream(),
                DecodeSequenceMode.ARRAY_WRAPPED,
            )
            for (reply in replies) {
                if (logResponseBody) AppLogger.i { "[Response] $reply" }
                emit(decode(reply))
            }
        }
    }.flowOn(Dispatchers.IO)

    private fun call(request: AssistRequest, authToken: String?): Response {
        // Trimming a trailing slash makes a base ending "/v1/" or "/v1" both give ".../v1/assist".
        val builder = Request.Builder()
            .url(baseUrl.trimEnd('/') + "/assist")
            .post(json.encodeToString(AssistRequest.serializer(), request).toRequestBody(JSON))
        authToken?.let { builder.header("Authorization", "Bearer $it") }
        // execute blocks, which is why both callers run on Dispatchers.IO.
        val response = http.newCall(builder.build()).execute()
        // The error body is read before closing, so a 401 with body "expired" throws HttpError
        // "HTTP 401: expired".
        if (!response.isSuccessful) {
            val message = response.body?.string().orEmpty()
            response.close()
            throw HttpError(response.code, message)
        }
        return response
    }

    /** A reply whose type this client does not know is kept whole as an UnknownMessage. */
    private fun decode(reply: JsonElement): UserAssistantResponse = try {
        json.decodeFromJsonElement(UserAssistantResponse.serializer(), reply)
    } catch (e: SerializationException) {
        val messageId = (reply as? JsonObject)?.get("messageId")?.jsonPrimitive?.content.orEmpty()
        UserAssistantResponse.UnknownMessage(messageId = messageId, content = reply.toString())
    } catch (e: IllegalArgumentException) {
        UserAssistantResponse.UnknownMessage(messageId = "", content = reply.toString())
    }

    private companion object {
        val JSON = "application/json; charset=utf-8".toMediaType()
    }
}
