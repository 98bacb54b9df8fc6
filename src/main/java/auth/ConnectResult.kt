package auth

/** The outcome of a sign-in attempt against the token endpoint. */
sealed interface ConnectResult {
    /** Signed in; the token is kept. */
    data object Success : ConnectResult

    /** Refused: wrong credentials ([message] is the server's reason), or the server could not be reached. */
    data class Failure(val message: String?) : ConnectResult
}
