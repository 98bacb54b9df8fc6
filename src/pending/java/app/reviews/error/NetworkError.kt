/*
 * A sealed set of network failure kinds whose toString gives a short tag. Connection and unknown
 * errors use fixed names. HTTP errors use the status code plus the first error code, and the other
 * kinds use their message or wrapped value.
 */
package app.reviews.error

import com.renvalio.network.model.NetworkResponseError

sealed class NetworkError {

    object ConnectionError : NetworkError() {
        override fun toString(): String = "ConnectionError"
    }

    object UnknownError : NetworkError() {
        override fun toString(): String = "UnknownError"
    }

    data class HttpError(
        val code: Int,
        val error: NetworkResponseError?
    ) : NetworkError() {
        override fun toString(): String {
            // For example, code 404 with a first errorCode of "E1" gives "HttpError_404_E1". A
            // missing error, an empty list, or a null or empty code gives just "HttpError_404".
            val description = StringBuilder("HttpError_$code")
            val errorMessage = error?.errors?.firstOrNull()?.errorCode
            if (!errorMessage.isNullOrEmpty()) {
                description.append("_$errorMessage")
            }
            return description.toString()
        }
    }

    data class UnsupportedEndpointError(
        private val message: String
    ) : NetworkError() {
        override fun toString(): String = "UnsupportedEndpointError_$message"
    }

    data class CustomError<T>(
        val customError: T
    ) : NetworkError() {
        override fun toString(): String = "CustomError_$customError"
    }
}
