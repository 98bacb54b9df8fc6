package network

import analytics.ErrorReporter
import com.renvalio.kirk.Kirk
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Passes each request of the assistant on and reports the ones that the backend refuses or fails
 * to [kirk].
 */
class HttpInterceptor(private val kirk: Kirk) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        if (!response.isSuccessful) {
            ErrorReporter.report(
                kirk,
                mapOf(
                    "Module" to "Assistant",
                    "Event" to "HttpError",
                    "Url" to request.url.encodedPath,
                    "Code" to response.code.toString(),
                ),
            )
        }
        return response
    }
}
