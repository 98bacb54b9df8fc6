package accounterror

/**
 * A helper type for returning
 * [R] type on success, and some [T] type on error.
 */
sealed class UiResult<out R> {
    data class Success<out T>(val data: T) : UiResult<T>()
    /**
     * Error extends UiResult<Nothing>, so it fits any UiResult<R> whatever its error payload.
     */
    data class Error<out T>(val error: T) : UiResult<Nothing>()
    object Loading : UiResult<Nothing>()
}
