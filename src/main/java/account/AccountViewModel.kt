/*
 * Connects login requests to AccountRepository and publishes the outcomes through LiveEvent fields
 * that screens observe. Password and social login each run in viewModelScope and send the
 * repository's ConnectResult through onConnectResult, which logs it and posts it to
 * connectResultData. Challenge answers and activity results make no repository call; they are only
 * re-posted on their own event fields.
 */
package account

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import auth.ConnectResult
import auth.Credentials.LoginCredentials
import auth.Credentials.SocialCredentials
import com.renvalio.authorization.ui.activity.ActivityResultEvent
import event.LiveEvent
import kotlinx.coroutines.launch
import logging.AccountLog
import auth.passwordless.LoginResult.SocialLoginSuccessResult
import repository.AccountRepository

class AccountViewModel(private val accountRepository: AccountRepository) : ViewModel() {
    val connectResultData = LiveEvent<ConnectResult>()
    val socialLoginData = LiveEvent<SocialLoginSuccessResult>()
    internal val activityResultEventData = LiveEvent<ActivityResultEvent>()
    val loginChallengeEventData = LiveEvent<String>()
    val registerChallengeEventData = LiveEvent<String>()
    /**
     * Held by the view model for its owner; nothing in this class reads or writes it.
     */
    var pendingIntent: Intent? = null

    fun onConnectResult(result: ConnectResult) {
        AccountLog.log(tag(), "On Connected")
        connectResultData.post(result)
    }

    fun onLogin(credentials: LoginCredentials) {
        // The coroutine belongs to viewModelScope, so a login still running when the view model is
        // cleared is cancelled and posts no result.
        viewModelScope.launch {
            AccountLog.log(tag(), "Connecting With RenvaLioLoginCredentials")
            val result = accountRepository.login(credentials)
            onConnectResult(result)
        }
    }

    fun onSocialLogin(socialLoginSuccessResult: SocialLoginSuccessResult) {
        viewModelScope.launch {
            // The social result is posted before the repository call, so observers of
            // socialLoginData get it ahead of the ConnectResult.
            socialLoginData.post(socialLoginSuccessResult)
            AccountLog.log(tag(), "Connecting With Social Credentials")
            // The repository gets only the provider's grant type and the token, not the whole
            // success result.
            val socialCredentials: SocialCredentials = SocialCredentials(
                socialLoginSuccessResult.provider.grantType,
                socialLoginSuccessResult.token
            )
            val result = accountRepository.socialLogin(socialCredentials)
            onConnectResult(result)
        }
    }

    fun repeatLoginWithChallengeAnswer(challengeAnswer: String) {
        // Only posts the answer; retrying the login is up to whoever observes
        // loginChallengeEventData.
        loginChallengeEventData.post(challengeAnswer)
    }

    fun repeatRegisterWithChallengeAnswer(challengeAnswer: String) {
        registerChallengeEventData.post(challengeAnswer)
    }

    fun sendActivityResultEvent(event: ActivityResultEvent) {
        activityResultEventData.post(event)
    }
}
