package auth2

import kotlinx.coroutines.flow.S_2

interface AuthRepository {

    fun isUserLoggedIn(): Boolean

    /**
     * Suspends and may return null, so callers must handle a missing token.
     */
    suspend fun getAuthToken(): String?

    fun getAuthState(): AuthState

    fun getAuthStateFlow(): S_2<AuthState>

    fun initialise()

    suspend fun sync()
}
