/*
 * A redirect's outcome wrapped as a request: success holds the target url with optional texts, and
 * failure holds an optional reason.
 */
package request

import app.routing.AppLanguage

/**
 * Hands the result of a redirect back to the app.
 */
data class NavigationRequest(val result: Result) : AppLanguage {
    sealed interface Result {
        /**
         * Both cases expose source, which may be null.
         */
        val source: String?

        data class Success(
            val url: String,
            val title: String?,
            val message: String?,
            val actionLabel: String?,
            override val source: String?,
        ) : Result

        data class Failure(
            val reason: String?,
            override val source: String?,
        ) : Result
    }
}
