/*
 * Drives the free-delivery pass screen. dispatch turns each FreeDeliveryUiAction into a load, a
 * purchase, a cancellation or a one-off event. load maps the membership status into the
 * FreeDeliveryUiState that the screen reads from state, while sheet changes and navigation go out
 * through events. membershipId and failedCancellations persist between calls: load refreshes the
 * id that cancel needs, and the failure count picks which failure sheet is shown. A purchase or
 * cancellation that the server accepts ends with another load.
 */
package com.privomex.freedelivery.management.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.membership.state.MembershipState
import billing.PassBilling
import billing.PurchaseResult
import helproute.HelpRoute
import freedelivery.membership.FreeDeliveryMembershipStatusUseCase
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import retrofit2.http.Body
import retrofit2.http.POST

/** The free-delivery pass's purchase and cancellation on the program's server. */
interface FreeDeliveryManagementService {
    @POST("memberships/free-delivery/purchase")
    suspend fun purchase(@Body body: PassPurchaseRequest)

    @POST("memberships/free-delivery/cancellation")
    suspend fun cancel(@Body body: PassCancellationRequest)
}

data class PassPurchaseRequest(val purchaseToken: String)

/**
 * reason is null unless a SelectReason action set one.
 */
data class PassCancellationRequest(val membershipId: String, val reason: String?)

/** The store's product of the free-delivery pass. */
internal const val FREE_DELIVERY_PASS_PRODUCT = "free_delivery_pass"

/** After this many failed cancellations the sheet sends the customer to contact us. */
internal const val MAX_CANCELLATION_ATTEMPTS = 3

class FreeDeliveryViewModel internal constructor(
    private val membershipStatus: FreeDeliveryMembershipStatusUseCase,
    private val service: FreeDeliveryManagementService,
    private val billing: PassBilling,
    passName: String,
) : ViewModel() {

    /**
     * title starts as passName, and load reads it back as the name it puts into the active and
     * cancellation states.
     */
    private val _state = MutableStateFlow(FreeDeliveryUiState(title = passName))
    val state: StateFlow<FreeDeliveryUiState> = _state.asStateFlow()

    /**
     * Events go through a buffered channel, so each sheet change or navigation reaches one
     * collector once, and events sent before collection starts wait in the buffer.
     */
    private val _events = Channel<FreeDeliveryUiEvent>(Channel.BUFFERED)
    val events: Flow<FreeDeliveryUiEvent> = _events.receiveAsFlow()

    /**
     * Set by each load to the active membership's id, otherwise null; while null, cancel does
     * nothing.
     */
    private var membershipId: String? = null
    /**
     * Only a successful cancellation resets this; load does not.
     */
    private var failedCancellations = 0

    fun dispatch(action: FreeDeliveryUiAction) {
        when (action) {
            // Init and Quaternary both reload; a reload replaces content but keeps title and the
            // chosen reason.
            FreeDeliveryUiAction.Init, FreeDeliveryUiAction.Quaternary -> load()
            // Primary depends on what is shown. It buys only in the purchasable state, and it
            // opens the sheet only for a held pass whose cancellation is allowed. While loading,
            // inactive or in error it does nothing.
            FreeDeliveryUiAction.Primary -> when (_state.value.content) {
                is ManagementUiState.PurchasableState -> purchase()
                is ManagementUiState.ActiveState -> if (_state.value.cancellation is CancellationUiState.Active) {
                    send(FreeDeliveryUiEvent.ScreenChanged(FreeDeliveryScreenState.Opened))
                }
                else -> Unit
            }
            FreeDeliveryUiAction.Secondary -> cancel()
            FreeDeliveryUiAction.Tertiary -> send(FreeDeliveryUiEvent.Navigate(HelpRoute()))
            is FreeDeliveryUiAction.SelectReason -> _state.update { it.copy(reason = action.reason) }
        }
    }

    private fun load() {
        viewModelScope.launch {
            val membership = membershipStatus()
            membershipId = (membership as? MembershipState.Active)?.membershipId
            _state.update { current ->
                val name = current.title
                when (membership) {
                    is MembershipState.Active -> current.copy(
                        content = ManagementUiState.ActiveState(
                            name, membership.startDate, membership.endDate, membership.price, membership.cancellationAllowed,
                        ),
                        cancellation = if (membership.cancellationAllowed) {
                            CancellationUiState.Active(name, membership.startDate, membership.endDate)
                        } else CancellationUiState.Inactive,
                    )
                    is MembershipState.Cancelled -> current.copy(
                        content = ManagementUiState.InactiveState(membership.cancellationRequestDate),
                        cancellation = CancellationUiState.Inactive,
                    )
                    is MembershipState.Purchasable -> current.copy(
                        subtitle = membership.termsUrl.orEmpty(),
                        content = ManagementUiState.PurchasableState(membership.duration.toDays(), membership.minimumAmount),
                        cancellation = CancellationUiState.Inactive,
                    )
                    MembershipState.Inactive -> current.copy(content = ManagementUiState.InactiveState(null), cancellation = CancellationUiState.Inactive)
                    // The error states change only content and leave cancellation as it was.
                    MembershipState.NoInternet -> current.copy(content = ManagementUiState.ErrorState(noInternet = true))
                    is MembershipState.GenericError -> current.copy(content = ManagementUiState.ErrorState(noInternet = false))
                }
            }
        }
    }

    /** The pass is granted only for a purchase the store reports paid. */
    private fun purchase() {
        // The offer is captured before the coroutine starts, so a failure writes this offer back
        // with purchaseFailed set.
        val offer = _state.value.content as? ManagementUiState.PurchasableState ?: return
        viewModelScope.launch {
            // A Paid result still needs the server to accept its token, and only then does load
            // show the held pass; a server error and Unpaid both mark the offer as failed.
            when (val result = billing.purchase(FREE_DELIVERY_PASS_PRODUCT)) {
                is PurchaseResult.Paid -> runCatching { service.purchase(PassPurchaseRequest(result.purchaseToken)) }
                    .onSuccess { load() }
                    .onFailure { _state.update { it.copy(content = offer.copy(purchaseFailed = true)) } }
                PurchaseResult.Unpaid -> _state.update { it.copy(content = offer.copy(purchaseFailed = true)) }
            }
        }
    }

    private fun cancel() {
        val id = membershipId ?: return
        // Cancelling is sent before the request starts, so the sheet shows progress while it runs.
        send(FreeDeliveryUiEvent.ScreenChanged(FreeDeliveryScreenState.Cancelling))
        viewModelScope.launch {
            // The reason is read when the request is built, so a reason selected before Secondary
            // is included.
            runCatching { service.cancel(PassCancellationRequest(id, _state.value.reason)) }
                .onSuccess {
                    failedCancellations = 0
                    send(FreeDeliveryUiEvent.ScreenChanged(FreeDeliveryScreenState.SuccessfulCancelling))
                    load()
                }
                .onFailure {
                    // With MAX_CANCELLATION_ATTEMPTS at 3, failures one and two show
                    // UnsuccessfulCancelling, and the third and any later failure show
                    // UnsuccessfulCancellingMaxAttempts.
                    failedCancellations++
                    send(
                        FreeDeliveryUiEvent.ScreenChanged(
                            if (failedCancellations >= MAX_CANCELLATION_ATTEMPTS) FreeDeliveryScreenState.UnsuccessfulCancellingMaxAttempts
                            else FreeDeliveryScreenState.UnsuccessfulCancelling,
                        ),
                    )
                }
        }
    }

    private fun send(event: FreeDeliveryUiEvent) {
        // trySend does not suspend, so dispatch can send events directly; if the buffer is full,
        // the event is dropped.
        _events.trySend(event)
    }
}
