package app.auth

import auth2.AuthRepository

/** Whether the customer is signed in, from the app's auth state. */
class AuthStateUseCase(private val authRepository: AuthRepository) {
    fun isLoggedIn(): Boolean = authRepository.isUserLoggedIn()
}
