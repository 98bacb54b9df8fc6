package config

import auth2.AuthState
import kotlinx.coroutines.flow.StateFlow

/** The user's session with the program that the assistant is opened in: signed in or out. */
class Session(val authState: StateFlow<AuthState>)
