package com.renvalio.authorization.ui.social.vm

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import auth.passwordless.LoginResult
import events.ConsumableEvent
import kotlinx.coroutines.launch
import social.SocialDelegate
import sociallogin.IdentityProvider
import sociallogin.SocialLogin
import state.SocialButtonsUiState

/**
 * The social buttons' sign-ins, shared by the activity: the providers that the device offers, the
 * state of the running sign-in and each provider's result, handed out once.
 */
class SocialViewModel(socialLogin: SocialLogin) : ViewModel() {

    private val uiState = MutableLiveData<SocialButtonsUiState>(SocialButtonsUiState.Idle)
    val socialButtonsUiStateData: LiveData<SocialButtonsUiState> = uiState

    private val results = MutableLiveData<ConsumableEvent<LoginResult>>()
    val socialLoginResultEvent: LiveData<ConsumableEvent<LoginResult>> = results

    private val delegates = socialLogin.createDelegates(::onResult)
    val socialLoginDelegatesData: LiveData<Map<IdentityProvider, SocialDelegate>> = MutableLiveData(delegates)

    /** Starts [delegate]'s sign-in from [fragment]; the host shows it is busy until the result comes. */
    fun connectToSocialLoginProvider(fragment: Fragment, delegate: SocialDelegate) {
        uiState.value = SocialButtonsUiState.Loading
        viewModelScope.launch { delegate.connect(fragment) }
    }

    /** Hands an activity result to the delegates until one claims it. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        viewModelScope.launch {
            delegates.values.firstOrNull { it.handleActivityResult(requestCode, resultCode, data) }
        }
    }

    // Delegates may answer from a background dispatcher, hence postValue.
    private fun onResult(result: ConsumableEvent<LoginResult>) {
        uiState.postValue(SocialButtonsUiState.Idle)
        results.postValue(result)
    }
}
