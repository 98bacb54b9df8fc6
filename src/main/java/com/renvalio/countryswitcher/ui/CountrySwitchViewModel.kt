/*
 * Keeps the country switcher's list state and its one-off navigation events. The state starts with
 * the current country's row marked and no selection. Selecting an Internal row re-marks the list
 * and selects it, unless it is the current country, which clears the selection. Events go through
 * a buffered channel read as a flow, so each is received by one collector, and events sent before
 * collection starts wait in the buffer.
 */
package com.renvalio.countryswitcher.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.brand.CountryCode
import com.renvalio.countryswitcher.ui.model.CountrySwitchState
import com.renvalio.countryswitcher.ui.model.DisplayCountry
import com.renvalio.countryswitcher.ui.model.Event
import destination.CountrySwitchDestination
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Lists the countries with the current one marked. Picking another selects it; confirming opens
 * the chosen country's site in the app, or goes back when it is the current country.
 */
class CountrySwitchViewModel(
    val args: CountrySwitchDestination.Args,
    private val currentCountry: CountryCode,
    private val countries: List<DisplayCountry>,
) : ViewModel() {

    fun interface Factory {
        fun create(args: CountrySwitchDestination.Args): CountrySwitchViewModel
    }

    /**
     * No selection at first, so the Done button stays hidden until another country is picked.
     */
    private val _uiState = MutableStateFlow<CountrySwitchState>(CountrySwitchState.Content(marked(currentCountry), null))
    val uiState: StateFlow<CountrySwitchState> = _uiState.asStateFlow()

    private val events = Channel<Event>(Channel.BUFFERED)
    val navigationEvents: Flow<Event> = events.receiveAsFlow()

    /**
     * Each Internal row is copied with isSelected true only when its code matches, and External
     * rows pass through unchanged.
     */
    private fun marked(code: CountryCode) = countries.map {
        if (it is DisplayCountry.Internal) it.copy(isSelected = it.countryCode == code) else it
    }

    fun onCountrySelected(country: DisplayCountry) {
        // An External row only emits an event and leaves the state unchanged.
        when (country) {
            is DisplayCountry.External -> send(Event.CountrySelected.External(country.url))
            is DisplayCountry.Internal -> {
                // The picked country must be in countries, or first() throws
                // NoSuchElementException.
                val list = marked(country.countryCode)
                _uiState.value = CountrySwitchState.Content(
                    list,
                    list.filterIsInstance<DisplayCountry.Internal>().first { it.isSelected }.takeIf { country.countryCode != currentCountry },
                )
            }
        }
    }

    fun onConfirmedCountryClicked(country: DisplayCountry.Internal) {
        // Confirming the current country only goes back, while any other country's URL is sent for
        // in-app navigation.
        send(if (country.countryCode == currentCountry) Event.BackPressed else Event.CountrySelected.Internal(country.url))
    }

    private fun send(event: Event) {
        // Launching keeps callers non-suspending, and the coroutine is cancelled together with
        // viewModelScope.
        viewModelScope.launch { events.send(event) }
    }
}
