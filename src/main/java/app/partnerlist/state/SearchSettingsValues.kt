package app.partnerlist.state

// The settings a search starts from (StateMachineConfiguration).

/** The app's language, by its code ("en"), as the search API is asked for it. */
data class AppLanguage(val code: String)

/** The kind of build the app runs as; a debug build may show what a release build hides. */
enum class BuildType {
    RELEASE,
    DEBUG,
}

/** Where a text search's term came from: typed, a picked suggestion, or a deep link. */
enum class TermSource {
    USER_INPUT,
    SUGGESTION,
    DEEPLINK,
}

/** The HTTP status code of a search that failed (404, 500). */
data class HttpErrorCode(val value: Int)
