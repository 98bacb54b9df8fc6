/*
 * Implements HttpClientAdapter over OkHttp. send turns the payload's string form into a UTF-8 JSON
 * POST, runs the call blocking and reports a non-2xx status to the suspending caller as an
 * IOException.
 */
package network

import analytics.SchemaPayload
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException

/**
 * Posts each payload as JSON to the collector at collectorUrl; an answer other than 2xx throws.
 */
class OkHttpClientAdapter(
    private val client: OkHttpClient,
    private val collectorUrl: String,
) : HttpClientAdapter {

    /**
     * withContext(Dispatchers.IO) keeps the blocking execute off the caller's thread.
     */
    override suspend fun send(payload: SchemaPayload) = withContext(Dispatchers.IO) {
        val request = Request.Builder()
            .url(collectorUrl)
            .post(payload.toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
            .build()
        // use closes the response on both paths, including when the IOException is thrown.
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("Collector answered ${response.code}")
        }
    }
}
