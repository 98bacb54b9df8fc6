/*
 * Runs a Retrofit call and turns its outcome into an Either. Every outcome except cancellation is
 * reported once, to either the success or the error logger. executeAndLogHttpCall catches thrown
 * failures, then maps them, non-2xx responses and null bodies to StampCardApiException, and
 * finally logs and unwraps the result. executeAndLogCall points both loggers at an ApiAnalytics
 * instance.
 */
package app.tellenia.api

import api.analytics.ApiAnalytics
import either.Either
import functional.membershipsError as left
import either.right
import network.ResponseHelper
import retrofit2.Response
import kotlin.coroutines.cancellation.CancellationException

private typealias AnyApiCall<T> = suspend () -> Response<T>

private typealias ErrorLogger = (StampCardApiException) -> Unit

private typealias SuccessLogger = (conversationId: String) -> Unit

/**
 * Used when the response has no conversation id, or when the call threw before any response
 * existed.
 */
private const val EMPTY_CONVERSATION_ID = "00000000-0000-0000-0000-000000000000"

/**
 * Reads the body with the default body() conversion.
 */
suspend fun <T> executeAndLogCall(
    stampCardApiAnalytics: ApiAnalytics,
    call: AnyApiCall<T>,
) = executeAndLogHttpCall(
    logSuccess = {
        stampCardApiAnalytics.reportSuccess(it)
    },
    logError = {
        stampCardApiAnalytics.reportError(
            conversationId = it.conversationId,
            errorCode = it.responseCode,
            errorMessage = it.responseMessage,
        )
    },
    call = call,
)

suspend fun <T> executeAndLogHttpCall(
    logSuccess: SuccessLogger,
    logError: ErrorLogger,
    convertBody: Response<T>.() -> T? = { body() },
    call: AnyApiCall<T>,
): Either<Throwable, T> {
    // Anything thrown by the call, except cancellation, is returned as a Left. It is reported with code -1 and a message
    // such as "IOException (timeout)".
    val result: Either<Throwable, Response<T>> = try {
        call().right()
    } catch (cancellation: CancellationException) {
        // Rethrown before the Throwable catch so that coroutine cancellation still propagates and
        // nothing is logged.
        throw cancellation
    } catch (throwable: Throwable) {
        throwable.left()
    }

    // Failures are mapped to a StampCardApiException so that they are reported with a code and message
    val parsed: Either<StampCardApiException, Pair<T, String>> = when (result) {
        is Either.Left -> errorResult(
            code = -1,
            message = "${result.value.javaClass.simpleName} (${result.value.message})",
            conversationId = EMPTY_CONVERSATION_ID,
        )
        is Either.Right -> {
            val response = result.value
            val conversationId = ResponseHelper.conversationId(response) ?: EMPTY_CONVERSATION_ID

            if (response.isSuccessful) {
                // A 2xx response whose converted body is null, such as a 200 with no payload,
                // becomes an error with that code and "Can't parse body".
                response.convertBody()
                    ?.let { body -> (body to conversationId).right() }
                    ?: errorResult(response.code(), "Can't parse body", conversationId)
            } else {
                // A non-2xx response, such as a 404, is reported with its own code and status
                // message.
                errorResult(response.code(), response.message(), conversationId)
            }
        }
    }

    // The Left returned is the StampCardApiException, not the original throwable, so thrown
    // failures reach callers as code -1.
    return when (parsed) {
        is Either.Left -> {
            logError(parsed.value)
            parsed.value.left()
        }
        is Either.Right -> {
            val (body, conversationId) = parsed.value
            logSuccess(conversationId)
            body.right()
        }
    }
}

/**
 * A null message is stored as an empty string.
 */
private fun errorResult(
    code: Int,
    message: String?,
    conversationId: String
) = StampCardApiException(
    responseCode = code,
    responseMessage = message.orEmpty(),
    conversationId = conversationId,
).left()
