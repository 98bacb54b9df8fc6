package com.privomex.age.verification.ui.mitid

import age.verification.usecase.MitIdAgeVerificationUseCase
import ageverification.AgeVerificationTrackingData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.agecheck.AgeVerificationTracker
import app.agecheck.ConsentData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The MitID verification of one screen: the consent that fetches the authorisation page, and the
 * exchange of the code that MitID redirects back with. [trackingData] is the checkout's partner
 * and basket, which the consent is tracked with; without it the consent is not tracked.
 */
class MitIdAgeVerificationViewModel(
    private val useCase: MitIdAgeVerificationUseCase,
    private val tracker: AgeVerificationTracker,
    private val trackingData: AgeVerificationTrackingData?,
) : ViewModel() {

    fun interface Factory {
        fun create(trackingData: AgeVerificationTrackingData?): MitIdAgeVerificationViewModel
    }

    private val state = MutableStateFlow<MitIdAgeVerificationUiState>(MitIdAgeVerificationUiState.IdleState)
    val uiState: StateFlow<MitIdAgeVerificationUiState> = state.asStateFlow()

    /** The customer consents: tracked, then the server is told and the page to open fetched. */
    fun consentAndFetchUrl() {
        if (state.value == MitIdAgeVerificationUiState.LoadingState) return
        trackingData?.let {
            tracker.track(
                ConsentData.Consent(
                    it.partnerId, it.basketId, it.basketTotal, it.deliveryFee, it.serviceFee,
                    ConsentData.Consent.ConsentProvider.Criipto,
                ),
            )
        }
        viewModelScope.launch { useCase.consentAndFetchRedirectUrl().collect { state.value = it } }
    }

    /** Exchanges [exchangeCode] for the verification's result; a missing code cannot be. */
    fun submitVerificationCode(exchangeCode: String) {
        if (exchangeCode.isBlank()) {
            state.value = MitIdAgeVerificationUiState.ErrorState
            return
        }
        viewModelScope.launch { useCase.checkIfVerified(exchangeCode).collect { state.value = it } }
    }
}
