package app.payments.polling

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.payments.args.PaymentPollingArgs
import app.routing.AppLanguage
import handlers.Handler

/**
 * Takes a polled payment back to checkout, which started the polling page for its result: the
 * status and the order go back as that page's result.
 */
class PaymentPollingResultHandler : Handler {
    override fun canHandle(destination: AppLanguage): Boolean = destination is PaymentPollingArgs

    override fun createIntent(context: Context, destination: AppLanguage): Intent {
        val args = destination as PaymentPollingArgs
        return Intent()
            .putExtra("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_NATIVE_POLLING_STATUS", args.paymentStatusValue)
            .putExtra("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_NATIVE_POLLING_ORDER_ID", args.orderId)
    }

    override fun navigate(context: Context, destination: AppLanguage) {
        (context as Activity).setResult(Activity.RESULT_OK, createIntent(context, destination))
    }
}
