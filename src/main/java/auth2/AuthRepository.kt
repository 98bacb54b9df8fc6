/*
 * Login state is read synchronously or observed through a StateFlow; token retrieval and sync
 * suspend.
 */
package auth2

import kotlinx.coroutines.flow.StateFlow

interface AuthRepository {

    fun isUserLoggedIn(): Boolean

    suspend fun getAuthToken(): String?

    fun getAuthState(): AuthState

    fun getAuthStateFlow(): StateFlow<AuthState>

    fun initialise()

    suspend fun sync()
}
