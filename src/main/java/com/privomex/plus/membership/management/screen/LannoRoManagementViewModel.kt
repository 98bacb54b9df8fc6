/*
 * Drives the membership management screen. Init starts the single collector of membership states.
 * That collector turns an active state into the Membership UI model after a minimum loading time
 * and sends an exit event for any other state. Screen content goes through a state flow that
 * starts at Loading, and one-shot outcomes go through a channel. Cancellation reads the membership
 * id from the Membership state, so it needs that state to be showing.
 */
package com.privomex.plus.membership.management.screen

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import branding.VariantStringPicker
import logging.CrashLogger
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import text.LocalizedText
import membership.PlusMembershipRepository as MembershipRepository
import lannoro.LannoRo
import lannoro.LannoRoState
import result.Either
import com.privomex.featuremanagement.core.internal.util.TimeProvider

class LannoRoManagementViewModel(
    private val application: Application,
    private val lannoRo: LannoRo,
    private val membershipsRepository: MembershipRepository,
    private val brandName: VariantStringPicker,
    private val timeProvider: TimeProvider,
    private val crashLogger: CrashLogger,
) : ViewModel() {

    /**
     * With a maximum of 2, the first failure reports Failed(false) and the second reports
     * Failed(true), because the counter has already been incremented when the result arrives.
     */
    private val hasCancellationFailedTooManyTimes: Boolean
        get() = cancellationAttempt >= MAX_CANCELLATION_ATTEMPTS_NUM

    private var cancellationAttempt: Int = 0

    private val screenTitle: LocalizedText
        get() = LocalizedText.of("${brandName.pick()}+")

    private val _state = MutableStateFlow<UiState>(UiState.Loading(screenTitle))

    val state = _state.asStateFlow()

    /**
     * A default Channel has no buffer, so send suspends until the screen collects the event.
     */
    private val _events = Channel<CancellationEvent>()
    private var hasBeenInitialised = false

    val events: Flow<CancellationEvent> = _events.receiveAsFlow()

    fun dispatch(event: CancellationAction) {
        when (event) {
            // Retry does not start a new collector, so refreshed states reach the screen only
            // through the one that Init launched.
            CancellationAction.Retry ->
                {
                    lannoRo.refresh()
                    _state.value = UiState.Loading(screenTitle)
                }

            CancellationAction.Init -> {
                // Repeated Init dispatches are ignored, so only one collector of lannoRo.state
                // ever runs.
                if (!hasBeenInitialised) {
                    loadMembership()
                    hasBeenInitialised = true
                }
            }
            CancellationAction.ConfirmCancellation -> cancelMembership()
            // A successful cancellation never resets the counter; only this action does.
            CancellationAction.ResetCancellationAttempts -> cancellationAttempt = 0
        }
    }

    private fun cancelMembership() {
        // This cast throws ClassCastException unless the state is Membership, so
        // ConfirmCancellation must only be dispatched once membership data is shown.
        val membershipId = (state.value as UiState.Membership).membershipId
        cancellationAttempt++
        viewModelScope.launch {
            val cancellationResult = membershipsRepository.cancelMembership(membershipId)
            val event = when (cancellationResult) {
                is Either.MembershipsSuccess -> CancellationEvent.Confirmed
                is Either.MembershipsError -> CancellationEvent.Failed(hasCancellationFailedTooManyTimes)
            }
            _events.send(event)
        }
    }

    private fun loadMembership() {
        val now = { timeProvider.currentTimeMillis() }
        val start = now.invoke()
        viewModelScope.launch {
            // Each emission waits for whatever remains of LOADING_DELAY_MS since start. An
            // emission at 300 ms waits 700 ms, while one after 1000 ms gets a negative delay and
            // passes at once.
            lannoRo.state
                .onEach {
                    // Keep 'Loading' visible for at least LOADING_DELAY_MS.
                    delay(LOADING_DELAY_MS - (now.invoke() - start))
                }
                .collect { membershipState ->
                    when (membershipState) {
                        is LannoRoState.Active ->
                            _state.value = membershipState.toMembershipUiState(
                                screenTitle = screenTitle,
                                resources = application.resources,
                            )

                        else ->
                            {
                                // Any other state is unexpected here: leave the screen and report it.
                                _events.send(CancellationEvent.ExitEvent)
                                // Because send suspends, the log is written only after the exit
                                // event has been received, and collection carries on afterwards.
                                crashLogger.log(Exception("LannoRoManagement - unexpected state: $membershipState"))
                            }
                    }
                }
        }
    }

    companion object {
        const val LOADING_DELAY_MS = 1_000L

        const val MAX_CANCELLATION_ATTEMPTS_NUM = 2
    }
}
