/*
 * Signs in with Google through the Credential Manager API and reports the outcome through the
 * onResult callback. awaitResult builds a sign-in option and a request from the two constructor
 * factories, then fetches a credential on the IO dispatcher. It passes a response to
 * handleCredentialResult, which accepts only a Google ID token credential. Each failure path shown
 * here logs a reason, reports a Failure or Cancelled result and tracks a Google login event. Set
 * onResult before calling awaitResult, or the result goes to the default no-op.
 */
package social.google2

import authconfig.SocialCredentialsConfig
import sociallogin.IdentityProvider
import auth.passwordless.LoginResult
import events.LoginEventType
import tracking.LoginTracker
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import app.socialauth.SocialDelegate
import androidx.compose.runtime.Composable
import android.app.Application
import android.content.Context
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import logging.AuthorizationLogger
import kotlinx.coroutines.withContext
import dispatchers.CoroutineDispatchers

class CredentialManagerDelegateCompose(
    private val application: Application,
    private val loginTracker: LoginTracker,
    private val authorizationLogger: AuthorizationLogger,
    private val socialProviderConfig: SocialCredentialsConfig,
    private val coroutineDispatchers: CoroutineDispatchers,
    private val idTokenParser: GoogleIdTokenParser,
    val signInOption: (String) -> GetSignInWithGoogleOption = { clientId ->
        GetSignInWithGoogleOption.Builder(socialProviderConfig.clientId)
            .build()
    },
    val request: (GetSignInWithGoogleOption) -> GetCredentialRequest = {
        GetCredentialRequest.Builder().addCredentialOption(it).build()
    }
) : SocialDelegate() {
    // Created once from the application context when the object is built; the private setter means
    // only this class can replace it.
    var credentialManager = CredentialManager.create(application.applicationContext)
        private set
    // Receives the outcome of each sign-in attempt; the default lambda discards it, so callers
    // assign it before awaitResult.
    var onResult: (LoginResult) -> Unit = {}

    @Composable
    override fun Initialise(context: Context) = Unit

    override suspend fun awaitResult() {
        // Runs the lookup on the IO dispatcher, so onResult is also invoked on that dispatcher.
        withContext(coroutineDispatchers.io) {
            try {
                val googleIdOption = signInOption(socialProviderConfig.clientId)
                val credentialRequest = request(googleIdOption)
                // Suspends until the system sign-in flow returns a credential or throws a
                // GetCredentialException.
                val credentialManagerResult =
                    credentialManager.getCredential(
                        context = application.applicationContext,
                        request = credentialRequest
                    )
                handleCredentialResult(credentialManagerResult)
            } catch (e: GetCredentialException) {
                authorizationLogger.log("Reason:  ${e.message}")
                if (e is GetCredentialCancellationException) {
                    // A cancellation counts as a user cancel only if its message contains
                    // "Cancelled by user". A cancellation with a null or different message goes to
                    // the Failure branch and is tracked as GOOGLE_API.
                    if (e.message?.contains("Cancelled by user") == true) {
                        onResult(LoginResult.Cancelled(IdentityProvider.GOOGLE))
                        loginTracker.track(LoginEventType.GOOGLE_CANCELLED)
                    } else {
                        onResult(
                            LoginResult.Failure(
                                IdentityProvider.GOOGLE,
                                e
                            )
                        )
                        loginTracker.track(LoginEventType.GOOGLE_API)
                    }
                } else {
                    onResult(
                        LoginResult.Failure(
                            IdentityProvider.GOOGLE,
                            e
                        )
                    )
                    loginTracker.track(LoginEventType.GOOGLE_API)
                }
            }
        }
    }

    private fun handleCredentialResult(result: GetCredentialResponse) {
        val credential = result.credential
        // Only a CustomCredential whose type is the Google ID token type is accepted; any other
        // credential is reported as a Failure with its own log reason.
        if (credential is CustomCredential) {
            if (credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
                try {
                    // Parses the credential's data bundle into a GoogleIdTokenCredential; its
                    // idToken string becomes the token in the success result.
                    val idToken =
                        idTokenParser
                            .parseIdToken(
                                data = credential.data
                            )
                    onResult(
                        LoginResult.SocialLoginSuccessResult(
                            IdentityProvider.GOOGLE,
                            token = idToken.idToken
                        )
                    )
                } catch (e: GoogleIdTokenParsingException) {
                    // A bundle that fails to parse is logged, reported as a Failure that wraps the
                    // parsing exception, and tracked as an API error.
                    authorizationLogger.log("Reason:  ${e.message}")
                    onResult(
                        LoginResult.Failure(
                            IdentityProvider.GOOGLE,
                            e
                        )
                    )
                    loginTracker.track(LoginEventType.GOOGLE_API)
                }
            } else {
                onResult(
                    LoginResult.Failure(
                        IdentityProvider.GOOGLE,
                        Throwable("unrecognized custom credential type")
                    )
                )
                loginTracker.track(
                    LoginEventType.GOOGLE_API
                )
                authorizationLogger.log("Reason: unrecognized custom credential type")
            }
        } else {
            // Reached when the response holds a credential that is not a CustomCredential.
            onResult(
                LoginResult.Failure(
                    IdentityProvider.GOOGLE,
                    Exception("unrecognized credential type")
                )
            )
            loginTracker.track(
                LoginEventType.GOOGLE_API
            )
            authorizationLogger.log("Reason: unrecognized credential type")
        }
    }
}
