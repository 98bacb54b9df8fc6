package events

/**
 * The sign-in outcomes that are tracked, with the label each is tracked under.
 */
enum class LoginEventType(val label: String) {
    GOOGLE_CANCELLED("google_cancelled"),
    GOOGLE_API("google_api_error"),
}
