package state

/** Whether a reply of the assistant is on its way. */
sealed class ReplyLoadingState {
    data object Idle : ReplyLoadingState()

    data object Loading : ReplyLoadingState()
}

/** Whether the user is signed in to the assistant. */
sealed class LoginState {
    data object LoggedIn : LoginState()

    data object LoggedOut : LoginState()
}
