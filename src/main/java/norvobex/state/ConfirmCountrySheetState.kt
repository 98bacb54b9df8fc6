package norvobex.state

import com.renvalio.countryswitcher.ui.model.DisplayCountry

/** What the country confirmation sheet shows. */
sealed interface ConfirmCountrySheetState {
    data object Empty : ConfirmCountrySheetState

    /** [country] is the country the app switches to. */
    data class Loaded(val country: DisplayCountry.Internal) : ConfirmCountrySheetState
}

/** Restarts once the switch is confirmed; [RestartWithData] hands a page link on to the restarted app. */
sealed interface ConfirmCountrySheetEvent {
    data object Restart : ConfirmCountrySheetEvent
    data class RestartWithData(val data: String) : ConfirmCountrySheetEvent
}
