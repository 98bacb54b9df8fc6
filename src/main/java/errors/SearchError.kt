package errors

import java.io.IOException

/** Why a restaurant search gave no answer. */
sealed class SearchError {
    /** The search service answered [code] with its fault's [message] and the [errors] it listed. */
    data class ApiError(val code: Int, val message: String, val errors: String) : SearchError()

    /** The search service could not be reached. */
    data class NetworkError(val exception: IOException) : SearchError()

    data class UnknownError(val exception: Throwable) : SearchError()
}
