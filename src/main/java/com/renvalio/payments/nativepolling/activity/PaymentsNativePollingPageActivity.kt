/*
 * Puts the polling view model's processing screen inside the app theme. A success callback carries
 * the order id into an order-confirmation navigation event. A failure callback sends a checkout
 * event marked FAILED. Both events go to navigate with this activity and the injected router.
 */
package com.renvalio.payments.nativepolling.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import app.payments.polling.PaymentPollingNavigationEvent
import app.payments.polling.navigate
import app.payments.status.NativePollingStatus
import app.routing.IntentRouter
import com.renvalio.payments.nativepolling.viewmodel.PaymentPollingViewModel
import com.renvalio.payments.paymentswebview.activity.PaymentsBaseActivity
import paymentprocessing.PaymentProcessingScreen
import theme.AppTheme

/**
 * Shows that the payment is processing while its status is polled, then goes back to checkout with
 * the order (success) or the failure.
 */
class PaymentsNativePollingPageActivity : PaymentsBaseActivity() {

    /**
     * This is set by injection, not in this class. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var navigator: IntentRouter

    /**
     * The view model is created lazily on first access and is scoped to the activity. Its polling
     * starts as soon as it is constructed.
     */
    private val viewModel: PaymentPollingViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The base class injects fields from a context-available listener, which runs inside
        // super.onCreate. This is what makes navigator usable in the callbacks below.
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                PaymentProcessingScreen(
                    viewModel = viewModel,
                    onPaymentStatusUpdated = { success ->
                        navigate(PaymentPollingNavigationEvent.GoToOrderConfirmation(success.orderId, NativePollingStatus.SUCCESS), this, navigator)
                    },
                    onPaymentStatusFailed = {
                        navigate(PaymentPollingNavigationEvent.GoToCheckoutWithPaymentStatus(NativePollingStatus.FAILED), this, navigator)
                    },
                )
            }
        }
    }
}
