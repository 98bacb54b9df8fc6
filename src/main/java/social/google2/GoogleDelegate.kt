/*
 * Signs in with Google through the Google Sign-In client and an activity-result launcher, and
 * reports the outcome through onResult. Initialise must run in composition before awaitResult,
 * because it sets both lateinit fields; otherwise awaitResult throws
 * UninitializedPropertyAccessException. awaitResult only launches the sign-in intent. The result
 * arrives later through the launcher callback in handleSignInData.
 */
package social.google2

import authconfig.SocialCredentialsConfig
import sociallogin.IdentityProvider
import auth.passwordless.LoginResult
import events.LoginEventType
import tracking.LoginTracker
import app.socialauth.SocialDelegate
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.compose.runtime.Composable
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import logging.AuthorizationLogger

class GoogleDelegate(
    private val socialProviderConfig: SocialCredentialsConfig,
    private val authorizationLogger: AuthorizationLogger,
    private val loginTracker: LoginTracker
) : SocialDelegate() {
    var onResult: (LoginResult) -> Unit = {}
    /**
     * Set in Initialise; its callback passes the returned intent data, which may be null, to
     * handleSignInData.
     */
    private lateinit var loginLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>
    private lateinit var googleSignInClient: GoogleSignInClient

    @Composable
    override fun Initialise(context: Context) {
        googleSignInClient = GoogleSignInClientFactory.getSignInClient(
            socialProviderConfig.clientId,
            context = context,
            socialProviderConfig.scopes
        )
        loginLauncher = rememberLauncherForActivityResult(StartActivityForResult()) { activityResult ->
            handleSignInData(activityResult.data)
        }
    }

    /**
     * Returns right after launching; the outcome is delivered later through onResult from
     * handleSignInData.
     */
    override suspend fun awaitResult() {
        val signInIntent = googleSignInClient.getSignInIntent()
        loginLauncher.launch(signInIntent)
    }

    fun handleSignInData(data: Intent?) {
        try {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            // getResult rethrows a failed sign-in task's error as an ApiException, which the catch
            // below maps to a result by status code.
            val account = task.getResult(ApiException::class.java)
            // requireNotNull throws IllegalArgumentException if the signed-in account carries no
            // ID token.
            val idToken = requireNotNull(account.idToken)
            onResult(LoginResult.SocialLoginSuccessResult(IdentityProvider.GOOGLE, idToken))
        } catch (e: ApiException) {
            authorizationLogger.log("StatusCode: ${e.statusCode}. ${e.message}")
            // Both the generic RESULT_CANCELED status and SIGN_IN_CANCELLED count as user
            // cancellation; any other status code becomes a Failure that wraps the ApiException.
            when (e.statusCode) {
                Status.RESULT_CANCELED.statusCode, GoogleSignInStatusCodes.SIGN_IN_CANCELLED -> {
                    onResult(LoginResult.Cancelled(IdentityProvider.GOOGLE))
                    loginTracker.track(LoginEventType.GOOGLE_CANCELLED)
                }

                else -> {
                    loginTracker.track(LoginEventType.GOOGLE_API)
                    onResult(
                        LoginResult.Failure(
                            IdentityProvider.GOOGLE,
                            e
                        )
                    )
                }
            }
        }
    }
}
