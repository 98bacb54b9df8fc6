/*
 * Holds the welcome screen's state and turns each button or link tap into an event on LiveData.
 * The state is always Content, and nothing here changes it. The logo resource is fixed when the
 * view model is constructed and is only read back.
 */
package viewmodel

import androidx.annotation.DrawableRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import livedata.Event

sealed interface WelcomeUiState {
    data class Content(val isLoading: Boolean = false) : WelcomeUiState
}

sealed interface WelcomeEvent {
    data object GetStarted : WelcomeEvent
    data object TermsAndConditions : WelcomeEvent
    data object PrivacyPolicy : WelcomeEvent
}

/**
 * The welcome screen's state and the events of its buttons and links.
 */
class WelcomeViewModel(@DrawableRes private val logoResId: Int) : ViewModel() {
    private val mutableUiState = MutableStateFlow<WelcomeUiState>(WelcomeUiState.Content())
    val uiState: StateFlow<WelcomeUiState> = mutableUiState

    /**
     * Each tap replaces the held event with a new Event. LiveData keeps only the latest one, so an
     * observer that attaches later still receives it.
     */
    private val mutableEvent = MutableLiveData<Event<WelcomeEvent>>()
    val event: LiveData<Event<WelcomeEvent>> = mutableEvent

    fun getLogo(): Int = logoResId

    fun onGetStarted() {
        mutableEvent.value = Event(WelcomeEvent.GetStarted)
    }

    fun onTermsAndConditions() {
        mutableEvent.value = Event(WelcomeEvent.TermsAndConditions)
    }

    fun onPrivacyPolicy() {
        mutableEvent.value = Event(WelcomeEvent.PrivacyPolicy)
    }
}
