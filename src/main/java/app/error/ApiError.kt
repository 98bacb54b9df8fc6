/*
 * A closed set of API failure kinds, of which only HttpError carries data: its code and body, both
 * kept private.
 */
package app.error

sealed interface ApiError {
    data object ConnectionError : ApiError
    data class HttpError(private val code: Int, private val errorBody: String) : ApiError
    data object UnknownError : ApiError
    data object NotFoundCode : ApiError
    data object InvalidCode : ApiError
}
