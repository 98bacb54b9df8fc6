/*
 * A polling job starts when the view model is constructed and writes its result to a Compose State
 * that the screen reads. The job takes the payment id from saved state and asks the repository for
 * the status every pollIntervalMillis. It stops at succeeded, failed or cancelled. handleIntent
 * with StatusChanged cancels the job, asks the server to cancel, and then reports Failed.
 */
package com.renvalio.payments.nativepolling.viewmodel

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renvalio.payments.api.PaymentsRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import status.PaymentPollingStatus

/**
 * Asks the server for the status of the payment (the screen's "com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_ID")
 * until it succeeds or fails; a payment the customer cancels is cancelled at the server and fails.
 */
class PaymentPollingViewModel(
    savedStateHandle: SavedStateHandle,
    private val repository: PaymentsRepository,
    private val pollIntervalMillis: Long = POLL_INTERVAL_MILLIS,
) : ViewModel() {

    private val paymentId: String? = savedStateHandle[PAYMENT_ID]

    private val status = mutableStateOf<PaymentPollingStatus>(PaymentPollingStatus.Polling)

    private val polling: Job = viewModelScope.launch {
        // With no id in saved state, the screen fails at once and no request is made.
        val id = paymentId ?: return@launch run { status.value = PaymentPollingStatus.Failed }
        while (true) {
            // A thrown request becomes null, so errors and unknown statuses such as "pending" both
            // fall through to the delay and retry.
            val payment = runCatching { repository.getPaymentStatus(id) }.getOrNull()
            when (payment?.status) {
                "succeeded" -> return@launch run { status.value = PaymentPollingStatus.Success(payment.orderId) }
                "failed", "cancelled" -> return@launch run { status.value = PaymentPollingStatus.Failed }
            }
            // With the default 2_000L, a payment first reported succeeded on the third request is
            // shown about 4 seconds after the first.
            delay(pollIntervalMillis)
        }
    }

    fun getPaymentStatusState(): State<PaymentPollingStatus> = status

    fun handleIntent(intent: PaymentPollingStatus) {
        if (intent != PaymentPollingStatus.StatusChanged) return
        // Polling stops first, so no new status request begins after the cancellation.
        polling.cancel()
        viewModelScope.launch {
            // A failing cancel request is ignored. Without an id nothing is sent, and the status
            // still becomes Failed.
            paymentId?.let { runCatching { repository.cancelPayment(it) } }
            status.value = PaymentPollingStatus.Failed
        }
    }

    companion object {
        const val PAYMENT_ID = "com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_ID"
        private const val POLL_INTERVAL_MILLIS = 2_000L
    }
}
