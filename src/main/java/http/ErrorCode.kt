package http

/** HTTP status codes the program's clients tell apart. */
sealed class ErrorCode(val value: Int) {
    sealed class Common(value: Int) : ErrorCode(value) {
        data object TooManyRequests : Common(429)
    }
}
