package auth2

import android.content.SharedPreferences
import com.google.gson.Gson
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import model.KongToken
import retrofit2.Response

/**
 * The signed-in account as this device keeps it: the access token, how the user signed in and the
 * token's user details, in the account preferences, with the refresh token and the access token's
 * expiry. Syncing swaps an expired access token through [refreshTokens]; a refused refresh logs out.
 * Logging out forgets them.
 */
class StoredAuthRepository(
    private val preferences: SharedPreferences,
    private val gson: Gson = Gson(),
    /** Sends the refresh-token grant to the token endpoint; null where nothing refreshes. */
    private val refreshTokens: (suspend (refreshToken: String) -> Response<KongToken>)? = null,
) : AuthRepository {

    private val state = MutableStateFlow(read())
    private val refreshing = Mutex()

    override fun isUserLoggedIn(): Boolean = state.value is AuthState.LoggedIn

    override suspend fun getAuthToken(): String? = preferences.getString(KEY_TOKEN, null)

    override fun getAuthState(): AuthState = state.value

    override fun getAuthStateFlow(): StateFlow<AuthState> = state.asStateFlow()

    override fun initialise() {
        state.value = read()
    }

    override suspend fun sync() {
        state.value = read()
        val refresh = refreshTokens ?: return
        // One refresh at a time: a refresh token is good for one swap, so a sync that waited finds the new token.
        refreshing.withLock {
            val refreshToken = preferences.getString(KEY_REFRESH_TOKEN, null) ?: return
            if (state.value !is AuthState.LoggedIn || preferences.getLong(KEY_EXPIRES_AT, Long.MAX_VALUE) > System.currentTimeMillis()) return
            // A network failure keeps the sign-in as it is, to be refreshed at the next sync.
            val response = try { refresh(refreshToken) } catch (e: java.io.IOException) { return }
            val token = response.body()
            when {
                response.isSuccessful && token?.accessToken != null ->
                    preferences.edit().putString(KEY_TOKEN, token.accessToken).keepRefresh(token.refreshToken ?: refreshToken, token.expiresIn).apply()
                response.code() == 400 || response.code() == 401 -> logout()
            }
        }
    }

    /** Keeps a new sign-in, with the refresh token and the lifetime in seconds of its access token. */
    fun login(token: String, type: LoginType, details: TokenUserDetails?, refreshToken: String? = null, expiresIn: Long? = null) {
        preferences.edit()
            .putString(KEY_TOKEN, token)
            .putString(KEY_TYPE, type.key())
            .putString(KEY_DETAILS, details?.let(gson::toJson))
            .keepRefresh(refreshToken, expiresIn)
            .apply()
        state.value = AuthState.LoggedIn(type, details)
    }

    fun logout() {
        preferences.edit().remove(KEY_TOKEN).remove(KEY_TYPE).remove(KEY_DETAILS).remove(KEY_REFRESH_TOKEN).remove(KEY_EXPIRES_AT).apply()
        state.value = AuthState.LoggedOut
    }

    private fun SharedPreferences.Editor.keepRefresh(refreshToken: String?, expiresIn: Long?): SharedPreferences.Editor {
        putString(KEY_REFRESH_TOKEN, refreshToken)
        return if (expiresIn == null) remove(KEY_EXPIRES_AT) else putLong(KEY_EXPIRES_AT, System.currentTimeMillis() + expiresIn * 1000)
    }

    private fun read(): AuthState {
        if (preferences.getString(KEY_TOKEN, null) == null) return AuthState.LoggedOut
        val type = when (preferences.getString(KEY_TYPE, null)) {
            "otp" -> LoginType.OtpLogin
            "google" -> LoginType.Social(LoginType.SocialPlatform.GOOGLE)
            "facebook" -> LoginType.Social(LoginType.SocialPlatform.FACEBOOK)
            else -> LoginType.PasswordLogin
        }
        val details = preferences.getString(KEY_DETAILS, null)?.let { gson.fromJson(it, TokenUserDetails::class.java) }
        return AuthState.LoggedIn(type, details)
    }

    private fun LoginType.key() = when (this) {
        LoginType.PasswordLogin -> "password"
        LoginType.OtpLogin -> "otp"
        is LoginType.Social -> socialPlatform.name.lowercase()
    }

    companion object {
        const val PREFERENCES = "account"
        private const val KEY_TOKEN = "access_token"
        private const val KEY_TYPE = "login_type"
        private const val KEY_DETAILS = "user_details"
        private const val KEY_REFRESH_TOKEN = "refresh_token"
        /** When the access token expires, in milliseconds since the epoch. */
        const val KEY_EXPIRES_AT = "expires_at"
    }
}
