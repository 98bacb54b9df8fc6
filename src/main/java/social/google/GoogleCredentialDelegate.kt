/*
 * Runs a Google sign-in through the Credential Manager and turns its outcome into a LoginResult
 * passed to resultCallback. connect switches to the IO dispatcher, builds a request from the
 * configured server client id through the signInOption and request functions, and waits on
 * getCredential. The response goes to handleCredentialResult, which accepts only a custom
 * credential of the Google ID token type and hands it to handleCredentialTypeResult for parsing.
 * Each failure or cancellation calls resultCallback and records a tracker event, and errors are
 * also logged. resultCallback must be assigned before connect, since its default discards results.
 */
package social.google

import android.app.Application
import android.content.Intent
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import androidx.fragment.app.Fragment
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import dispatchers.CoroutineDispatchers
import events.ConsumableEvent
import kotlinx.coroutines.withContext
import logging.AuthorizationLogger
import sociallogin.IdentityProvider
import auth.passwordless.LoginResult
import authconfig.SocialCredentialsConfig
import social.google2.GoogleIdTokenParser
import tracking.LoginTracker
import events.LoginEventType

/**
 * signInOption and request default to the companion builders, and as internal constructor
 * parameters they can be swapped to change how the option and request are made without touching
 * connect.
 */
class GoogleCredentialDelegate constructor(
    private val application: Application,
    private val loginTracker: LoginTracker,
    private val authorizationLogger: AuthorizationLogger,
    private val socialProviderConfig: SocialCredentialsConfig,
    private val coroutineDispatchers: CoroutineDispatchers,
    private val idTokenParser: GoogleIdTokenParser,
    internal val signInOption: (String) -> GetSignInWithGoogleOption =
        { serverClientId: String -> createSignInOption(socialProviderConfig, serverClientId) },
    internal val request: (GetSignInWithGoogleOption) -> GetCredentialRequest =
        { option -> createRequest(option) },
) : GoogleDelegateBase() {

    // Created once per delegate from the application context, so it holds no reference to the
    // fragment's activity.
    internal val credentialManager = CredentialManager.create(application.applicationContext)

    // Defaults to a no-op, so any result delivered before a caller assigns its own callback is
    // dropped.
    override var resultCallback: (ConsumableEvent<LoginResult>) -> Unit = Companion::ignoreResult

    // Only a CustomCredential whose type is the Google ID token type goes on to parsing; any other
    // credential, custom or not, becomes a Failure with its own message, a GOOGLE_API event and an
    // error log.
    private fun handleCredentialResult(result: GetCredentialResponse) {
        val credential = result.credential
        if (credential is CustomCredential) {
            if (credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
                handleCredentialTypeResult(credential)
            } else {
                resultCallback(
                    ConsumableEvent(
                        LoginResult.Failure(
                            IdentityProvider.GOOGLE,
                            Throwable("unrecognized custom credential type")
                        )
                    )
                )
                loginTracker.logEvent(LoginEventType.GOOGLE_API)
                authorizationLogger.logError("Reason: unrecognized custom credential type")
            }
        } else {
            resultCallback(
                ConsumableEvent(
                    LoginResult.Failure(IdentityProvider.GOOGLE, Throwable("unrecognized credential type"))
                )
            )
            loginTracker.logEvent(LoginEventType.GOOGLE_API)
            authorizationLogger.logError("Reason: unrecognized credential type")
        }
    }

    // Parses the credential's data into an ID token; on success only the callback runs, with no
    // tracker event. A GoogleIdTokenParsingException becomes a Failure carrying that exception,
    // tracked as GOOGLE_API and logged with its message.
    private fun handleCredentialTypeResult(credential: CustomCredential) {
        try {
            resultCallback(
                ConsumableEvent(
                    LoginResult.SocialLoginSuccessResult(
                        provider = IdentityProvider.GOOGLE,
                        token = idTokenParser.parseIdToken(credential.data).idToken
                    )
                )
            )
        } catch (e: GoogleIdTokenParsingException) {
            resultCallback(
                ConsumableEvent(
                    LoginResult.Failure(IdentityProvider.GOOGLE, e)
                )
            )
            loginTracker.logEvent(LoginEventType.GOOGLE_API)
            authorizationLogger.logError("Reason:  " + e.message)
        }
    }

    // The start is tracked on the caller's context before the switch to IO; getCredential then
    // suspends until the user picks, dismisses or the call fails, and the callback runs inside the
    // IO context. Only GetCredentialException is caught here, so other exceptions leave connect.
    override suspend fun connect(fragment: Fragment) {
        loginTracker.trackGoogleLoginStarted()
        withContext(coroutineDispatchers.io) {
            try {
                val result = credentialManager.getCredential(
                    application.applicationContext,
                    request(signInOption(socialProviderConfig.serverClientId()))
                )
                handleCredentialResult(result)
            } catch (e: GetCredentialException) {
                // Every GetCredentialException is logged before it is classified, user
                // cancellations included.
                authorizationLogger.logError("Reason:  " + e.message)
                when (e) {
                    is GetCredentialCancellationException -> {
                        // A cancellation counts as user-driven only if its message contains this
                        // text; a null message becomes empty and falls to the Failure branch, as
                        // does any other cancellation wording.
                        if (e.message.orEmpty().contains("Cancelled by user")) {
                            resultCallback(
                                ConsumableEvent(
                                    LoginResult.Cancelled(IdentityProvider.GOOGLE)
                                )
                            )
                            loginTracker.logEvent(LoginEventType.GOOGLE_CANCELLED)
                        } else {
                            resultCallback(
                                ConsumableEvent(
                                    LoginResult.Failure(IdentityProvider.GOOGLE, e)
                                )
                            )
                            loginTracker.logEvent(LoginEventType.GOOGLE_API)
                        }
                    }
                    else -> {
                        resultCallback(
                            ConsumableEvent(
                                LoginResult.Failure(IdentityProvider.GOOGLE, e)
                            )
                        )
                        loginTracker.logEvent(LoginEventType.GOOGLE_API)
                    }
                }
            }
        }
    }

    // Returns false for any input, since this delegate delivers its results from connect rather
    // than from activity results.
    override suspend fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return false
    }

    companion object {
        private fun ignoreResult(result: ConsumableEvent<LoginResult>) = Unit

        private fun createRequest(
            signInOption: GetSignInWithGoogleOption
        ): GetCredentialRequest {
            // The request carries this single sign-in option and no other credential options.
            return GetCredentialRequest.Builder()
                .addCredentialOption(signInOption)
                .build()
        }

        // The option is always built from the configured server client id.
        private fun createSignInOption(
            config: SocialCredentialsConfig,
            serverClientId: String
        ): GetSignInWithGoogleOption {
            return GetSignInWithGoogleOption.Builder(config.serverClientId())
                .build()
        }
    }
}
