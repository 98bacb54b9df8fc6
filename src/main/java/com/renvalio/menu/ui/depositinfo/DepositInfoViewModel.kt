package com.renvalio.menu.ui.depositinfo

import androidx.lifecycle.ViewModel
import app.brand.CountryCode
import app.depositinfo.model.DepositInfoState
import app.depositinfo.model.DepositInfoUiEvent
import config.DepositInfoTextConfig
import events.LiveEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The deposit info screen's state: the market's deposit text and, where the market has one, its
 * deposit return scheme's link, which [linkToOpen] hands to the screen's host when tapped.
 */
class DepositInfoViewModel(depositInfoTextConfig: DepositInfoTextConfig, countryCode: CountryCode) : ViewModel() {
    val displayDepositInfo: StateFlow<DepositInfoState> = MutableStateFlow(
        depositInfoTextConfig.get().let { DepositInfoState.Loaded(countryCode, it.title, it.description, it.additionalData) },
    )

    val linkToOpen = LiveEvent<String>()

    fun dispatchUiEvent(event: DepositInfoUiEvent) {
        when (event) {
            is DepositInfoUiEvent.OpenLink -> linkToOpen.value = event.link
        }
    }
}
