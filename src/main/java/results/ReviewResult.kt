package results

/** The answer to a request for an in-app review: the ticket for one review flow, or the error. */
sealed interface ReviewResult {
    data class Success(val info: Any) : ReviewResult

    data class Failure(val error: Throwable) : ReviewResult
}
