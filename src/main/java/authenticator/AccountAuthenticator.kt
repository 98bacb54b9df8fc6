/*
 * Answers the account manager from the stored sign-in in StoredAuthRepository: token requests read
 * the stored access token, and credential checks ask whether the repository's state is logged in.
 * Adding, editing and updating credentials are refused with an error bundle built by error. None
 * of the methods uses the response callback; each one that returns a Bundle puts its answer in
 * that bundle directly.
 */
package authenticator

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.content.Context
import android.os.Bundle
import auth2.StoredAuthRepository
import kotlinx.coroutines.runBlocking

/**
 * The app's account on the device's account manager: hands out the signed-in customer's token.
 * Accounts are added by signing in in the app, not from the system settings.
 */
class AccountAuthenticator(
    context: Context,
    private val authRepository: StoredAuthRepository,
) : AbstractAccountAuthenticator(context) {

    override fun getAuthToken(response: AccountAuthenticatorResponse?, account: Account, authTokenType: String?, options: Bundle?): Bundle {
        // runBlocking holds the calling thread until the stored token is read. The token is handed
        // out as stored, without the expiry check and refresh that sync performs.
        val token = runBlocking { authRepository.getAuthToken() }
        return if (token != null) {
            Bundle().apply {
                putString(AccountManager.KEY_ACCOUNT_NAME, account.name)
                putString(AccountManager.KEY_ACCOUNT_TYPE, account.type)
                putString(AccountManager.KEY_AUTHTOKEN, token)
            }
        } else {
            // When no token is stored, the answer is always ERROR_CODE_BAD_AUTHENTICATION,
            // whatever account or token type was asked for.
            error(AccountManager.ERROR_CODE_BAD_AUTHENTICATION, "not signed in")
        }
    }

    override fun addAccount(response: AccountAuthenticatorResponse?, accountType: String?, authTokenType: String?, requiredFeatures: Array<out String>?, options: Bundle?): Bundle =
        error(AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION, "sign in in the app")

    override fun editProperties(response: AccountAuthenticatorResponse?, accountType: String?): Bundle =
        error(AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION, "no properties")

    /**
     * The result is true only while the repository's state is LoggedIn, and options are not read.
     */
    override fun confirmCredentials(response: AccountAuthenticatorResponse?, account: Account?, options: Bundle?): Bundle =
        Bundle().apply { putBoolean(AccountManager.KEY_BOOLEAN_RESULT, authRepository.isUserLoggedIn()) }

    /**
     * The label is the requested token type itself, and a null type gives an empty string.
     */
    override fun getAuthTokenLabel(authTokenType: String?): String = authTokenType.orEmpty()

    override fun updateCredentials(response: AccountAuthenticatorResponse?, account: Account?, authTokenType: String?, options: Bundle?): Bundle =
        error(AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION, "sign in in the app")

    override fun hasFeatures(response: AccountAuthenticatorResponse?, account: Account?, features: Array<out String>?): Bundle =
        Bundle().apply { putBoolean(AccountManager.KEY_BOOLEAN_RESULT, features.isNullOrEmpty()) }

    /**
     * The account manager reads a bundle holding KEY_ERROR_CODE and KEY_ERROR_MESSAGE as a failed
     * request.
     */
    private fun error(code: Int, message: String) = Bundle().apply {
        putInt(AccountManager.KEY_ERROR_CODE, code)
        putString(AccountManager.KEY_ERROR_MESSAGE, message)
    }
}
