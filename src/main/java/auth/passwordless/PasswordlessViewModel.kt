/*
 * Keeps the screen's state in a StateFlow and sends one-time Events through a buffered channel
 * that the screen reads as a flow. A submitted email is checked against a simple regex before
 * requestOtp runs on viewModelScope; the repository's answer becomes an error state or an event.
 * Social delegates are built once with onSocialResult as their callback, and each successful
 * provider token is exchanged through socialLogin. Requests set a LoginAction state while they
 * run, then return to Content or an ErrorState.
 */
package auth.passwordless

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.socialauth.SocialDelegate
import auth.ConnectResult
import auth.Credentials
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import repository.AccountRepository
import sociallogin.IdentityProvider

/**
 * The passwordless sign-in: checks the typed email, asks the server to send a code to it, and runs
 * the social providers' sign-ins.
 */
class PasswordlessViewModel(
    private val accountRepository: AccountRepository,
    private val createSocialDelegates: ((LoginResult) -> Unit) -> Map<IdentityProvider, SocialDelegate>,
    val isCondensedInformativeLoginEnabled: Boolean,
    private val intentFilterScheme: String,
) : ViewModel() {

    private val _uiState = MutableStateFlow<PasswordlessState>(PasswordlessState.Content)
    val uiState: StateFlow<PasswordlessState> = _uiState.asStateFlow()

    private val _socialLoginDelegates = MutableStateFlow<Map<IdentityProvider, SocialDelegate>>(emptyMap())
    val socialLoginDelegates: StateFlow<Map<IdentityProvider, SocialDelegate>> = _socialLoginDelegates.asStateFlow()

    /**
     * Events wait in the buffer until the screen collects them. receiveAsFlow gives each one to a
     * single collector, so an event is handled once.
     */
    private val events = Channel<Event>(Channel.BUFFERED)
    val event: Flow<Event> = events.receiveAsFlow()

    fun generateSocialLoginDelegates() {
        // Builds only while the map is empty, so a LaunchedEffect re-run reuses the delegates
        // instead of replacing them.
        if (_socialLoginDelegates.value.isEmpty()) _socialLoginDelegates.value = createSocialDelegates(::onSocialResult)
    }

    fun onSocialLoginStarted(provider: IdentityProvider) {
        // There is no else branch, so every IdentityProvider needs a case here or the code will
        // not compile.
        _uiState.value = when (provider) {
            IdentityProvider.GOOGLE -> PasswordlessState.LoginAction.SocialLoginAction.Google
            IdentityProvider.FACEBOOK -> PasswordlessState.LoginAction.SocialLoginAction.Facebook
        }
    }

    fun initiateSocialLogin(delegate: SocialDelegate) {
        // The returned value is ignored; outcomes reach onSocialResult, the callback the delegates
        // were built with.
        viewModelScope.launch { delegate.awaitResult() }
    }

    /** Checks the typed email when the keyboard's action is pressed. */
    fun validateEmail(email: String): Boolean {
        val valid = EMAIL.matches(email.trim())
        _uiState.value = if (valid) PasswordlessState.Content else PasswordlessState.ErrorState.InvalidEmail
        return valid
    }

    fun userTypedEmail() = Unit

    fun clearState() {
        // Only an error is cleared while typing. A running LoginAction stays, so its spinner and
        // disabled button remain.
        if (_uiState.value is PasswordlessState.ErrorState) _uiState.value = PasswordlessState.Content
    }

    /** Asks for a code sent to [email]; the code page opens once it is sent. */
    fun getVerificationCode(email: String) {
        // validateEmail has already set InvalidEmail, so returning is enough.
        if (!validateEmail(email)) return
        _uiState.value = PasswordlessState.LoginAction.VerificationCode
        viewModelScope.launch {
            // Sends the trimmed email, the same value that was validated.
            when (val answer = accountRepository.requestOtp(email.trim())) {
                is AccountRepository.OtpRequest.Sent -> {
                    // Resets the state before the event, so the spinner is gone when the code page
                    // opens.
                    _uiState.value = PasswordlessState.Content
                    events.send(MfaRequired(answer.otpRequired.toBundle()))
                }
                // This error and the one below stay under the field until the user types and
                // clearState runs.
                AccountRepository.OtpRequest.UnknownEmail -> _uiState.value = PasswordlessState.ErrorState.EmailDoesNotExist
                AccountRepository.OtpRequest.TooManyAttempts -> _uiState.value = PasswordlessState.ErrorState.TooManyAttempts
                AccountRepository.OtpRequest.Failed -> {
                    _uiState.value = PasswordlessState.Content
                    events.send(Event.GenericError)
                }
            }
        }
    }

    fun createAccount(email: String) {
        // Set and then reset inside the launched coroutine, so it lasts only until that coroutine
        // runs.
        _uiState.value = PasswordlessState.LoginAction.CreateAccount
        viewModelScope.launch {
            _uiState.value = PasswordlessState.Content
            events.send(CreateAccountRequest)
        }
    }

    fun getIntentFilterSchemeString(): String = intentFilterScheme

    private fun onSocialResult(result: LoginResult) {
        viewModelScope.launch {
            // GoogleIsNotConnected and FacebookIsNotConnected are matched as values. Any result
            // not listed becomes GenericError.
            val event = when (result) {
                is LoginResult.SocialLoginSuccessResult -> {
                    // Every ConnectResult other than Success, Failure included, becomes
                    // GenericError.
                    val connected = accountRepository.socialLogin(Credentials.SocialCredentials(result.provider.grantType, result.token))
                    if (connected is ConnectResult.Success) Event.SocialLoginSuccess else Event.GenericError
                }
                is LoginResult.Cancelled -> {
                    _uiState.value = PasswordlessState.Content
                    // Cancelling resets the state and returns without sending an event, so no
                    // toast is shown.
                    return@launch
                }
                is LoginResult.Failure -> if (result.provider == IdentityProvider.GOOGLE) GoogleNotConnected else FacebookNotConnected
                GoogleIsNotConnected -> GoogleNotConnected
                FacebookIsNotConnected -> FacebookNotConnected
                else -> Event.GenericError
            }
            // Reset before sending, so the screen is idle when it handles the event.
            _uiState.value = PasswordlessState.Content
            events.send(event)
        }
    }

    private companion object {
        val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
    }
}
