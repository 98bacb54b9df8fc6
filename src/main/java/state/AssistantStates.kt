package state

/** Whether a reply of the assistant is on its way. */
sealed class ReplyLoadingState {
    data object Idle : ReplyLoadingState()

    data object Loading : ReplyLoadingState()

    /** Still loading, with a note on what is happening (such as "Searching restaurants"). */
    data class Success(val text: String? = null) : ReplyLoadingState()

    /** The reply failed with [error]. */
    data class Error(val error: Throwable) : ReplyLoadingState()
}

/** Whether the user is signed in to the assistant. */
sealed class LoginState {
    data object LoggedIn : LoginState()

    data object LoggedOut : LoginState()

    data object LoggingIn : LoginState()

    data object LoginFailed : LoginState()

    /** The sign-in state is still being read. */
    data object Loading : LoginState()
}
