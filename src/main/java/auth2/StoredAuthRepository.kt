package auth2

import android.content.SharedPreferences
import com.google.gson.Gson
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The signed-in account as this device keeps it: the access token, how the user signed in and the
 * token's user details, in the account preferences. Logging out forgets them.
 */
class StoredAuthRepository(private val preferences: SharedPreferences, private val gson: Gson = Gson()) : AuthRepository {

    private val state = MutableStateFlow(read())

    override fun isUserLoggedIn(): Boolean = state.value is AuthState.LoggedIn

    override suspend fun getAuthToken(): String? = preferences.getString(KEY_TOKEN, null)

    override fun getAuthState(): AuthState = state.value

    override fun getAuthStateFlow(): StateFlow<AuthState> = state.asStateFlow()

    override fun initialise() {
        state.value = read()
    }

    override suspend fun sync() {
        state.value = read()
    }

    /** Keeps a new sign-in. */
    fun login(token: String, type: LoginType, details: TokenUserDetails?) {
        preferences.edit()
            .putString(KEY_TOKEN, token)
            .putString(KEY_TYPE, type.key())
            .putString(KEY_DETAILS, details?.let(gson::toJson))
            .apply()
        state.value = AuthState.LoggedIn(type, details)
    }

    fun logout() {
        preferences.edit().remove(KEY_TOKEN).remove(KEY_TYPE).remove(KEY_DETAILS).apply()
        state.value = AuthState.LoggedOut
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
    }
}
