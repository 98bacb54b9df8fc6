package responseutil

import retrofit2.HttpException
import retrofit2.Response

/** The id the server gives this exchange (its x-request-id header); null when it gives none. */
fun Response<*>.conversationId(): String? = headers()["x-request-id"]?.takeIf { it.isNotBlank() }

/** Throws the HTTP failure when the server did not answer with success. */
fun <T> Response<T>.requireSuccessful(): Response<T> {
    if (!isSuccessful) throw HttpException(this)
    return this
}
