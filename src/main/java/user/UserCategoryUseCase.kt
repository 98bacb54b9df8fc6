package user

import auth2.AuthRepository
import auth2.AuthState

/**
 * The customer's category from the sign-in: a signed-in customer with an account of their own is
 * permitted, a temporary (guest) user or a logged-out one denied, and a sign-in whose token names
 * no account unknown.
 */
class UserCategoryUseCase(private val authStateProvider: AuthRepository) {

    fun getUserCategory(): UserCategory = when (val state = authStateProvider.getAuthState()) {
        is AuthState.LoggedIn -> when {
            state.tokenUserDetails == null -> UserCategory.Unknown
            state.tokenUserDetails.isTemporaryUser -> UserCategory.Denied
            else -> UserCategory.Permitted
        }
        AuthState.LoggedOut -> UserCategory.Denied
    }
}
