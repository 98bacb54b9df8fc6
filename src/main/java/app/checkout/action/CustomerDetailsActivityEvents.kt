package app.checkout.action

import android.content.Intent
import com.google.android.gms.wallet.PaymentData
import paypal.PayPalPaymentsFacade

/** Google Pay returned [paymentData]. */
data class GooglePaySuccess(val paymentData: PaymentData) : CheckoutAction()

/** The activity's PayPal facade, for the PayPal payment. */
data class InitializePayPalFacade(val payPalPaymentsFacade: PayPalPaymentsFacade) : CheckoutAction()

/** The activity got [intent] (a payment's return to the app). */
data class NewIntentReceived(val intent: Intent) : CheckoutAction()
