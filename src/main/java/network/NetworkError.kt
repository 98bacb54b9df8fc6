package network

/**
 * Why a search call failed: no connection, an answer from the server with an error status (an
 * HTTP error Retrofit raised is one), or anything else (a malformed JSON answer is one).
 */
sealed class NetworkError {
    data object Network : NetworkError()

    open class Server(val statusCode: Int) : NetworkError()

    class HttpRetrofitException(statusCode: Int, val exception: Throwable) : Server(statusCode)

    open class Unknown(val exception: Throwable?) : NetworkError()

    class MalformedJson(exception: Throwable) : Unknown(exception)
}
