/*
 * Routes payment polling events from the native polling activity through the intent router, and
 * finishes the activity after each route. navigate sends each event type to its handler, and both
 * handlers build PaymentPollingArgs from the status id. A confirmation event with a null or empty
 * order id is rewritten as a checkout event with FAILED status.
 */
package app.payments.polling

import app.routing.IntentRouter
import com.renvalio.payments.nativepolling.activity.PaymentsNativePollingPageActivity
import app.payments.status.NativePollingStatus
import app.payments.args.PaymentPollingArgs

fun navigateToCheckout(
    navigationEvent: PaymentPollingNavigationEvent.GoToCheckoutWithPaymentStatus,
    navigator: IntentRouter,
    paymentsNativePollingPageActivity: PaymentsNativePollingPageActivity
) {
    navigator.navigate(
        context = paymentsNativePollingPageActivity,
        destination = PaymentPollingArgs(paymentStatusValue = navigationEvent.paymentStatusValue.id)
    )
    paymentsNativePollingPageActivity.finish()
}

fun navigateToConfirmation(
    navigationEvent: PaymentPollingNavigationEvent.GoToOrderConfirmation,
    navigator: IntentRouter,
    paymentsNativePollingPageActivity: PaymentsNativePollingPageActivity
) {
    // Without an order id, fall back to checkout with a failed status
    navigationEvent.orderId.takeIf { !it.isNullOrEmpty() }?.let {
        // Reached only with a non-empty order id and keeps the event's status, whereas the
        // fallback below drops that status and uses FAILED.
        navigator.navigate(
            context = paymentsNativePollingPageActivity,
            destination = PaymentPollingArgs(
                paymentStatusValue = navigationEvent.paymentStatusValue.id,
                orderId = it
            )
        )
        // finish returns Unit, so the let result is non-null and the elvis fallback does not run
        // as well.
        paymentsNativePollingPageActivity.finish()
    } ?: navigateToCheckout(
        navigationEvent = PaymentPollingNavigationEvent.GoToCheckoutWithPaymentStatus(
            paymentStatusValue = NativePollingStatus.FAILED
        ),
        navigator = navigator,
        paymentsNativePollingPageActivity = paymentsNativePollingPageActivity
    )
}

fun navigate(
    navigationEvent: PaymentPollingNavigationEvent,
    paymentsNativePollingPageActivity: PaymentsNativePollingPageActivity,
    navigator: IntentRouter
) {
    // This when covers both subclasses of the sealed class, so any new event type needs its own
    // branch here.
    when (navigationEvent) {
        is PaymentPollingNavigationEvent.GoToOrderConfirmation -> {
            navigateToConfirmation(
                navigationEvent = navigationEvent,
                paymentsNativePollingPageActivity = paymentsNativePollingPageActivity,
                navigator = navigator
            )
        }

        is PaymentPollingNavigationEvent.GoToCheckoutWithPaymentStatus -> {
            navigateToCheckout(
                navigationEvent = navigationEvent,
                paymentsNativePollingPageActivity = paymentsNativePollingPageActivity,
                navigator = navigator
            )
        }
    }
}
