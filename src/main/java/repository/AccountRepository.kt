package repository

import account.data.AccountService
import account.data.ChangePasswordRequest
import account.data.RegisterRequest
import android.util.Base64
import auth.ConnectResult
import auth.Credentials
import auth.LoginProvider
import auth.passwordless.OtpRequired
import auth.token.TokenRequest
import auth2.LoginType
import auth2.StoredAuthRepository
import auth2.TokenUserDetails
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.renvalio.authorization.api.kong.service.KongTokenService
import model.KongToken

/**
 * Signs in at the token endpoint and keeps the token (with the user details of its id token) in
 * the stored sign-in; also registers new accounts, changes the password and asks for passwordless codes.
 */
class AccountRepository(
    private val kongTokenService: KongTokenService,
    private val accountService: AccountService,
    private val authRepository: StoredAuthRepository,
    private val tokenRequest: (Credentials) -> TokenRequest,
    private val gson: Gson = Gson(),
) {

    /** What asking for a passwordless code led to. */
    sealed interface OtpRequest {
        data class Sent(val otpRequired: OtpRequired) : OtpRequest
        data object UnknownEmail : OtpRequest
        data object TooManyAttempts : OtpRequest
        data object Failed : OtpRequest
    }

    suspend fun login(credentials: Credentials.LoginCredentials): ConnectResult = connect(credentials, LoginType.PasswordLogin)

    suspend fun socialLogin(credentials: Credentials.SocialCredentials): ConnectResult {
        val platform = if (credentials.getProvider() == LoginProvider.Facebook) LoginType.SocialPlatform.FACEBOOK else LoginType.SocialPlatform.GOOGLE
        return connect(credentials, LoginType.Social(platform))
    }

    /** Signs in with the one-time code that the passwordless request sent by email. */
    suspend fun otpLogin(credentials: Credentials.OtpCredentials): ConnectResult = connect(credentials, LoginType.OtpLogin)

    /** Asks the server to send a one-time code to [email]. */
    suspend fun requestOtp(email: String): OtpRequest {
        val answer = runCatching { send(Credentials.Passwordless.WithoutProof(email)) }.getOrNull() ?: return OtpRequest.Failed
        return when {
            answer.error == "otp_required" && answer.otpToken != null -> OtpRequest.Sent(OtpRequired(answer.otpToken, answer.otpTarget ?: email))
            answer.error == "user_not_found" -> OtpRequest.UnknownEmail
            answer.error == "too_many_attempts" -> OtpRequest.TooManyAttempts
            else -> OtpRequest.Failed
        }
    }

    /** Registers the account; the caller signs in to it next. Null when registered, else the server's reason. */
    suspend fun register(firstName: String, lastName: String, email: String, password: String): String? =
        refusal { accountService.register(RegisterRequest(firstName, lastName, email, password)) }

    /** Changes the signed-in account's password. Null when changed, else the server's reason. */
    suspend fun changePassword(currentPassword: String, newPassword: String): String? =
        refusal { accountService.changePassword("Bearer ${authRepository.getAuthToken()}", ChangePasswordRequest(currentPassword, newPassword)) }

    /** Null when the account service accepts the call, else its reason. */
    private suspend fun refusal(call: suspend () -> retrofit2.Response<Unit>): String? {
        val response = runCatching { call() }.getOrElse { return it.message ?: "network error" }
        if (response.isSuccessful) return null
        return response.errorBody()?.string()?.let { runCatching { gson.fromJson(it, JsonObject::class.java).get("error").asString }.getOrNull() }
            ?: "error ${response.code()}"
    }

    private suspend fun connect(credentials: Credentials, type: LoginType): ConnectResult {
        val answer = runCatching { send(credentials) }.getOrElse { return ConnectResult.Failure(it.message) }
        val accessToken = answer.accessToken ?: return ConnectResult.Failure(answer.errorDescription ?: answer.error)
        authRepository.login(accessToken, type, answer.idToken?.let(::userDetails), answer.refreshToken, answer.expiresIn)
        return ConnectResult.Success
    }

    /** The token endpoint's answer, read from the error body when it refuses. */
    private suspend fun send(credentials: Credentials): KongToken {
        val request = tokenRequest(credentials)
        val response = kongTokenService.getClientTokenAsync(request.authorization.orEmpty(), request.getGrantType(), request.params).await()
        return response.body() ?: gson.fromJson(response.errorBody()?.string() ?: "{}", KongToken::class.java)
    }

    /** The user details that the id token's claims carry. */
    private fun userDetails(idToken: String): TokenUserDetails? = runCatching {
        val claims = gson.fromJson(String(Base64.decode(idToken.split('.')[1], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)), JsonObject::class.java)
        fun claim(name: String) = claims.get(name)?.takeIf { it.isJsonPrimitive }?.asString
        TokenUserDetails(
            renvaLioUserId = claim("sub").orEmpty(),
            renvaLioUserIdGlobal = claim("global_user_id").orEmpty(),
            userEmail = claim("email").orEmpty(),
            userGivenName = claim("given_name"),
            userFirstName = claim("given_name"),
            userSurname = claim("family_name"),
            userPhoneNumber = claim("phone_number"),
            userDateOfBirth = claim("birthdate"),
            isTemporaryUser = false,
            isLanraLiaUser = false,
            isAlcoholExcluded = false,
            isTobaccoExcluded = false,
            isPremiumUser = false,
        )
    }.getOrNull()
}
