/*
 * Loads the notification switches once at creation and on each later call to loadPreferences, then
 * saves switch taps one at a time. A tap updates the switch map at once, locks that switch and
 * queues the change in an unlimited channel. Changes are only sent while
 * observeNotificationSwitchChangeState is being collected. When the server accepts a change, its
 * answer replaces the map, except for other switches that are still locked. When it refuses, the
 * switch is flipped back and the error flag is set. In both cases the switch is then unlocked.
 */
package notificationprefs.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import notificationprefs.data.NotificationPreferencesService
import notificationprefs.ui.states.NotificationUiState
import notificationprefs.ui.states.SwitchType

/**
 * Reads the customer's notification preferences from the server and saves each switch change.
 * A switch shows its new value at once and can't be changed again until the server answers; a
 * refused change puts the switch back and shows the error message.
 */
class NotificationPreferencesViewModel(
    private val service: NotificationPreferencesService,
    private val pushAllowedOnDevice: () -> Boolean,
) : ViewModel() {

    private val _uiState = MutableStateFlow<NotificationUiState>(NotificationUiState.LoadingState)
    val uiState: StateFlow<NotificationUiState> = _uiState.asStateFlow()

    /**
     * Holds only the switch types that toSwitches could match by name. Server entries with any
     * other type are dropped.
     */
    private val _switchesSubscriptionState = MutableStateFlow<Map<SwitchType, Boolean>>(emptyMap())
    val switchesSubscriptionState: StateFlow<Map<SwitchType, Boolean>> = _switchesSubscriptionState.asStateFlow()

    /**
     * Switches whose change is still waiting for the server. postSwitchChangeState ignores taps on
     * these.
     */
    private val _switchesDisabledState = MutableStateFlow<Set<SwitchType>>(emptySet())
    val switchesDisabledState: StateFlow<Set<SwitchType>> = _switchesDisabledState.asStateFlow()

    private val _errorMessageVisibilityState = MutableStateFlow(false)
    val errorMessageVisibilityState: StateFlow<Boolean> = _errorMessageVisibilityState.asStateFlow()

    /**
     * Being unlimited, trySend never fails for lack of room. Changes wait here until a collector
     * runs.
     */
    private val changes = Channel<Pair<SwitchType, Boolean>>(Channel.UNLIMITED)

    init {
        loadPreferences()
    }

    fun loadPreferences() {
        _uiState.value = NotificationUiState.LoadingState
        viewModelScope.launch {
            runCatching { service.getPreferences() }
                .onSuccess { response ->
                    _switchesSubscriptionState.value = response.toSwitches()
                    // pushAllowedOnDevice is checked only after a successful load. So with push
                    // off, the map is filled but the page shows DisabledState.
                    _uiState.value = if (pushAllowedOnDevice()) NotificationUiState.SwitchesState else NotificationUiState.DisabledState
                }
                .onFailure { _uiState.value = NotificationUiState.ErrorState }
        }
    }

    /** Shows the change at once and queues it to be saved. */
    fun postSwitchChangeState(type: SwitchType, checked: Boolean) {
        // This keeps at most one queued change per switch.
        if (type in _switchesDisabledState.value) return
        _errorMessageVisibilityState.value = false
        _switchesSubscriptionState.update { it + (type to checked) }
        _switchesDisabledState.update { it + type }
        changes.trySend(type to checked)
    }

    /** Saves the queued changes, one after another, for as long as the caller collects. */
    suspend fun observeNotificationSwitchChangeState() {
        // On success, the server's map comes first, then the current values of other still-locked
        // switches override it. For example, if the server says A=true and B=false while B is
        // locked and showing true, the result is A=true and B=true.
        changes.receiveAsFlow().collect { (type, checked) ->
            runCatching { service.setPreference(type.name, NotificationPreferencesService.PreferenceChange(checked)) }
                .onSuccess { response -> _switchesSubscriptionState.update { current -> response.toSwitches() + current.filterKeys { it != type && it in _switchesDisabledState.value } } }
                .onFailure {
                    // Shows the opposite of the tapped value, which is what the switch showed
                    // before the tap.
                    _switchesSubscriptionState.update { current -> current + (type to !checked) }
                    _errorMessageVisibilityState.value = true
                }
            // Runs after either outcome, so the switch can be tapped again.
            _switchesDisabledState.update { it - type }
        }
    }

    private fun NotificationPreferencesService.PreferencesResponse.toSwitches(): Map<SwitchType, Boolean> =
        preferences.mapNotNull { pref -> SwitchType.entries.firstOrNull { it.name == pref.type }?.let { it to pref.subscribed } }.toMap()
}
