/*
 * The landing view model asks the server to delete the account with the stored token. On success
 * it logs out, and then it reports the outcome as a consumable event. The success view model only
 * resolves string ids through the given context.
 */
package viewmodels

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import account.data.AccountService
import analytics.Analytics
import auth2.StoredAuthRepository
import auth2.userDetails
import com.renvalio.authorization.ui.fragments.deleteaccount.DeleteAccountEvent
import com.renvalio.authorization.ui.tracking.DeleteAccountTrackingEvent
import events.ConsumableEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import states.DeleteAccountState

/**
 * The landing screen of the delete account flow: asks the server to delete the signed-in account
 * and, once it is gone, logs out.
 */
class DeleteAccountLandingViewModel(
    private val authRepository: StoredAuthRepository,
    private val accountService: AccountService,
    private val analytics: Analytics,
) : ViewModel() {

    private val _uiStateData = MutableLiveData<DeleteAccountState>(DeleteAccountState.Idle)
    val uiStateData: LiveData<DeleteAccountState> = _uiStateData

    private val _uiEvent = MutableLiveData<ConsumableEvent<DeleteAccountEvent>>()
    val uiEvent: LiveData<ConsumableEvent<DeleteAccountEvent>> = _uiEvent

    fun logEvent(event: DeleteAccountTrackingEvent) = analytics.log(event.name)

    fun deleteAccount() {
        // Ignores a second tap while a deletion is being sent.
        if (_uiStateData.value == DeleteAccountState.Submitting) return
        logEvent(DeleteAccountTrackingEvent.DeleteClicked)
        _uiStateData.value = DeleteAccountState.Submitting
        viewModelScope.launch {
            val token = authRepository.getAuthToken()
            // The email is read before logout runs, so the success event can carry it.
            val email = authRepository.getAuthState().userDetails()?.userEmail
            // Counts as deleted only if a token exists and the response is successful. With no
            // token, no request is sent, and an exception counts as failure.
            val deleted = token != null && runCatching { accountService.deleteAccount("Bearer $token").isSuccessful }.getOrDefault(false)
            if (deleted) authRepository.logout()
            // Goes back to Idle on both outcomes before the event goes out.
            _uiStateData.value = DeleteAccountState.Idle
            _uiEvent.value = ConsumableEvent(if (deleted) DeleteAccountEvent.Success(email) else DeleteAccountEvent.Generic)
        }
    }
}

/** The success page: its texts, read from the app's resources. */
data class DeleteAccountSuccessState(val stringProvider: (Int) -> String)

class DeleteAccountSuccessViewModel(context: Context) : ViewModel() {
    /**
     * String ids are resolved with the given context each time the provider is called.
     */
    private val _state = MutableStateFlow(DeleteAccountSuccessState { id -> context.getString(id) })
    val state: StateFlow<DeleteAccountSuccessState> = _state.asStateFlow()
}
