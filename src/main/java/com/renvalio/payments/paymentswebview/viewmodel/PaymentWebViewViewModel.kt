package com.renvalio.payments.paymentswebview.viewmodel

import android.net.Uri
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.brand.CountryCode
import checkout.R
import com.renvalio.payments.api.PaymentsRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import payment.callback.PaymentPollingUrls
import payment.deeplink.PaymentAppScheme

/** A value handed out once to the one who handles it; [peekContent] reads it regardless. */
class Event<out T>(private val content: T) {
    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? = if (hasBeenHandled) null else content.also { hasBeenHandled = true }

    fun peekContent(): T = content
}

/** How the payment page ended. */
sealed interface PaymentWebViewEvent {
    data object Idle : PaymentWebViewEvent

    data class PaymentSuccess(val orderId: String) : PaymentWebViewEvent

    data object PaymentCancelled : PaymentWebViewEvent

    /** The page sent the app a link it can't read (a status without its order, an opaque link). */
    data object MalformedUrl : PaymentWebViewEvent

    /** The page reported a failed payment. */
    data object InvalidUrl : PaymentWebViewEvent
}

sealed interface CancelPaymentState {
    data object Idle : CancelPaymentState

    data object Loading : CancelPaymentState

    data object Cancelled : CancelPaymentState

    /** The server took the cancellation and settles it later. */
    data object Pending : CancelPaymentState

    data class Failed(@StringRes val messageRes: Int) : CancelPaymentState
}

/**
 * Follows the payment page: the provider ends it on the app's payment-status link (with the status
 * and the order) or on the app's polling link, from which the payment's status is asked of the
 * server until it succeeds, fails or is cancelled.
 */
class PaymentWebViewViewModel(
    private val repository: PaymentsRepository,
    private val countryCode: CountryCode,
    private val pollIntervalMillis: Long = POLL_INTERVAL_MILLIS,
) : ViewModel() {

    private val _cancelPaymentLiveData = MutableLiveData<Event<CancelPaymentState>>(Event(CancelPaymentState.Idle))
    val cancelPaymentLiveData: LiveData<Event<CancelPaymentState>> = _cancelPaymentLiveData

    private val _loadedUrlState = MutableStateFlow(Event<PaymentWebViewEvent>(PaymentWebViewEvent.Idle))
    val loadedUrlState: StateFlow<Event<PaymentWebViewEvent>> = _loadedUrlState

    private var polling: Job? = null

    fun cancelPayment(paymentId: String) {
        polling?.cancel()
        _cancelPaymentLiveData.value = Event(CancelPaymentState.Loading)
        viewModelScope.launch {
            val state = runCatching { repository.cancelPayment(paymentId) }.fold(
                onSuccess = { code ->
                    when (code) {
                        202 -> CancelPaymentState.Pending
                        in 200..299 -> CancelPaymentState.Cancelled
                        else -> CancelPaymentState.Failed(R.string.checkout_payment_cancel_not_possible)
                    }
                },
                onFailure = { CancelPaymentState.Failed(R.string.checkout_payment_cancel_failed) },
            )
            _cancelPaymentLiveData.value = Event(state)
        }
    }

    /** A link that is no web address (no path or query to read) can't end the payment. */
    fun handleOpaqueUri(url: String, userAgent: String) {
        emit(PaymentWebViewEvent.MalformedUrl)
    }

    fun handleUrlLoading(
        url: String,
        uriScheme: String?,
        uriEncodedAuthority: String?,
        uriEncodedPath: String?,
        statusQueryParam: String?,
        orderId: String?,
    ) {
        val isStatusLink = !statusQueryParam.isNullOrEmpty() && uriScheme == PaymentAppScheme(countryCode).get() &&
            uriEncodedAuthority == "deeplink.example" && uriEncodedPath == "/paymentStatus"
        val isPollingLink = uriScheme != null && PaymentPollingUrls(countryCode).get().startsWith(uriScheme) &&
            uriEncodedAuthority == "payments.example" && uriEncodedPath == "/payment/polling"
        when {
            isStatusLink -> emit(statusEvent(statusQueryParam, orderId))
            isPollingLink -> Uri.parse(url).getQueryParameter("paymentId")?.let(::poll) ?: emit(PaymentWebViewEvent.MalformedUrl)
        }
    }

    /** Asks the server for the payment's status until it is no longer pending. */
    private fun poll(paymentId: String) {
        if (polling?.isActive == true) return
        polling = viewModelScope.launch {
            while (true) {
                val payment = runCatching { repository.getPaymentStatus(paymentId) }.getOrNull()
                if (payment != null && payment.status != PENDING) {
                    emit(statusEvent(payment.status, payment.orderId))
                    return@launch
                }
                delay(pollIntervalMillis)
            }
        }
    }

    private fun statusEvent(status: String?, orderId: String?): PaymentWebViewEvent = when (status) {
        SUCCEEDED, "success" -> orderId?.takeIf { it.isNotEmpty() }?.let { PaymentWebViewEvent.PaymentSuccess(it) }
            ?: PaymentWebViewEvent.MalformedUrl
        CANCELLED -> PaymentWebViewEvent.PaymentCancelled
        else -> PaymentWebViewEvent.InvalidUrl
    }

    private fun emit(event: PaymentWebViewEvent) {
        _loadedUrlState.value = Event(event)
    }

    private companion object {
        const val POLL_INTERVAL_MILLIS = 2_000L
        const val PENDING = "pending"
        const val SUCCEEDED = "succeeded"
        const val CANCELLED = "cancelled"
    }
}
