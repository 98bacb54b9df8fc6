package com.renvalio.countryswitcher.confirm

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.brand.CountryCode
import app.legacy.auth.CountrySwitchTokenStore
import auth.countryswitch.ShouldDoSwitchCountryTokenExchangeUseCase
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.events.TrackingEvent
import countrylist.CountryListMapper
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import norvobex.args.ConfirmCountryArgs
import norvobex.state.ConfirmCountrySheetEvent
import norvobex.state.ConfirmCountrySheetState
import restart.RestartDispatcher

/**
 * Asks to confirm a switch to the country of [args]. Confirming keeps the new country and restarts
 * the app, handing on the link when it names a page of that country's site; closing otherwise goes
 * back. The log-in goes along through the token exchange where [shouldDoTokenExchange] allows it
 * (the country it was issued in kept in [countrySwitchTokenStore]); otherwise the customer is logged out.
 */
class ConfirmCountryViewModel(
    private val repository: ConfirmCountryRepository,
    private val eventLogger: EventLogger,
    val restartDispatcher: RestartDispatcher,
    private val args: ConfirmCountryArgs,
    private val shouldDoTokenExchange: ShouldDoSwitchCountryTokenExchangeUseCase,
    private val countrySwitchTokenStore: CountrySwitchTokenStore,
    private val currentCountry: CountryCode,
    private val logout: () -> Unit,
    countryListMapper: CountryListMapper = CountryListMapper(),
) : ViewModel() {

    fun interface Factory {
        fun create(args: ConfirmCountryArgs): ConfirmCountryViewModel
    }

    /** [shouldGoBack] is false once the switch is confirmed: the restart closes the screen. */
    data class CloseEvent(val shouldGoBack: Boolean)

    private val _uiState = MutableStateFlow<ConfirmCountrySheetState>(ConfirmCountrySheetState.Loaded(countryListMapper.map(args.countryCode)))
    val uiState: StateFlow<ConfirmCountrySheetState> = _uiState.asStateFlow()

    private val restartEvents = Channel<ConfirmCountrySheetEvent>(Channel.BUFFERED)
    val restartEvent: Flow<ConfirmCountrySheetEvent> = restartEvents.receiveAsFlow()

    private val closeEvents = Channel<CloseEvent>(Channel.BUFFERED)
    val safeClose: Flow<CloseEvent> = closeEvents.receiveAsFlow()

    private var switched = false

    fun switchCountry() {
        switched = true
        repository.saveCountry(args.countryCode)
        eventLogger.logEvent(TrackingEvent("country_switch_confirmed", mapOf("country" to args.countryCode.name)))
        val path = Uri.parse(args.url).path
        val event = if (path.isNullOrEmpty() || path == "/") ConfirmCountrySheetEvent.Restart else ConfirmCountrySheetEvent.RestartWithData(args.url)
        viewModelScope.launch {
            if (shouldDoTokenExchange(args.countryCode)) countrySwitchTokenStore.setToken(currentCountry) else logout()
            restartEvents.send(event)
        }
    }

    fun postCloseEvent() {
        viewModelScope.launch { closeEvents.send(CloseEvent(shouldGoBack = !switched)) }
    }

    fun trackCancel() {
        eventLogger.logEvent(TrackingEvent("country_switch_cancelled", mapOf("country" to args.countryCode.name)))
    }
}
