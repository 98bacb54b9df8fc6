/*
 * Turns results from the address, payment-provider, age-verification, customer, delivery-pin and
 * online-payment screens into events or calls on the CustomerDetailsViewModel. Each on...Result
 * method branches on the Android result code and reads intent extras by fixed keys.
 * handleReturnIntent sends a returning intent to either native-polling handling or
 * browser-redirect handling. The handler keeps no state of its own, and the view model is the only
 * receiver of every outcome. Unmatched codes or extra values mostly produce nothing.
 */
package checkout.customerdetails.handlers

import addressaction.AddressActionType
import ageverification.AgeVerificationIntentError
import ageverification.VerificationResultParser
import selection.PaymentSelection
import app.payments.status.NativePollingStatus
import mapper.AddressMapperUtils
import android.app.Activity
import android.content.Intent
import app.checkout.action.AddressDeleted
import app.checkout.action.AddressSelectedCancelled
import app.checkout.action.AddressSelectedEvent
import app.checkout.action.AgeVerificationErrorEvent
import app.checkout.action.AgeVerificationPassedCompose
import app.checkout.action.ExternalBrowserPaymentStatus
import app.checkout.action.LoadCustomerDetails
import app.checkout.action.NativePollingSuccessEvent
import app.checkout.action.OnlinePaymentCancelled
import app.checkout.action.OnlinePaymentFailed
import app.checkout.action.OnlinePaymentUnknown
import app.checkout.action.ReturnToBasket
import app.checkout.action.SelectedPaymentSuccessCompose
import com.renvalio.checkout.customerdetails.viewmodel.CustomerDetailsViewModel
import errorcode.VerificationError
import android.net.Uri

class CheckoutResultHandler(
    private val customerDetailsViewModel: CustomerDetailsViewModel,
) {

    fun onAddressResult(
        resultCode: Int,
        intent: Intent?,
    ) {
        when (resultCode) {
            Activity.RESULT_OK -> {
                // A missing intent, or an extra that is not an Action, gives null, and null falls
                // into the selected-address branch.
                val action = intent?.getSerializableExtra("com.renvalio.app.IntentCreator.EXTRA_ADDRESS_ACTION") as? AddressActionType.Action
                if (action == AddressActionType.Action.DELETE) {
                    customerDetailsViewModel.sendUiEvent(AddressDeleted)
                } else {
                    // The two !! make an OK result with no delete action throw
                    // NullPointerException if the intent or its address extra is missing.
                    val address = intent!!.getParcelableExtra<AddressActionType.Extra>("com.renvalio.app.IntentCreator.EXTRA_ADDRESS")!!
                    customerDetailsViewModel.sendUiEvent(AddressSelectedEvent(AddressMapperUtils.map(address)))
                }
            }

            else -> {
                // Any code other than OK counts as a cancellation, and a missing intent reports
                // false for no selectable address.
                val noSelectableAddress = intent?.getBooleanExtra("com.renvalio.app.IntentCreator.EXTRA_NO_SELECTABLE_ADDRESS", false) ?: false
                customerDetailsViewModel.sendUiEvent(AddressSelectedCancelled(noSelectableAddress))
            }
        }
    }

    fun onPaymentProviderResult(resultCode: Int, intent: Intent?) {
        when (resultCode) {
            Activity.RESULT_OK -> {
                // The deleted-provider extra is checked first, so it wins when both extras are
                // present. If neither is present, the event carries null.
                val paymentSelection =
                    intent?.getParcelableExtra<PaymentSelection>("com.renvalio.checkout.EXTRA_PAYMENT_PROVIDER_DELETED_PARAMS")
                        ?: intent?.getParcelableExtra<PaymentSelection>("com.renvalio.checkout.EXTRA_PAYMENT_PROVIDER_SELECTED_PARAMS")
                customerDetailsViewModel.sendUiEvent(SelectedPaymentSuccessCompose(paymentSelection))
            }
            else -> {}
        }
    }

    fun onVerificationResult(resultCode: Int, intent: Intent?) {
        when (resultCode) {
            // Here and under RESULT_CANCELED, a failing parser check sends nothing even though the
            // code matched.
            Activity.RESULT_OK -> if (VerificationResultParser.isVerificationPassed(intent)) {
                customerDetailsViewModel.sendUiEvent(AgeVerificationPassedCompose)
            }

            Activity.RESULT_CANCELED -> if (VerificationResultParser.isVerificationCancelled(intent)) {
                customerDetailsViewModel.sendUiEvent(ReturnToBasket)
            }

            // The verification screen reports its failure reason through the intent
            Activity.RESULT_FIRST_USER -> {
                // Because this when is used as a value, it must cover every
                // AgeVerificationIntentError, so a new constant needs a new branch here.
                val errorCode = when (VerificationResultParser.getVerificationError(intent)) {
                    AgeVerificationIntentError.GENERIC_ERROR -> VerificationError.GenericError
                    AgeVerificationIntentError.NOT_OLD_ENOUGH -> VerificationError.NotOldEnough
                    AgeVerificationIntentError.REACHED_VERIFICATION_ATTEMPTS_LIMIT -> VerificationError.ReachedVerificationAttemptsLimit
                }
                onVerificationError(errorCode)
            }
        }
    }

    private fun onVerificationError(errorCode: VerificationError) {
        customerDetailsViewModel.sendUiEvent(AgeVerificationErrorEvent(errorCode))
    }

    fun onCustomerResult(resultCode: Int) {
        // Every code other than OK, including RESULT_FIRST_USER and custom codes, sends the user
        // back to the basket.
        when (resultCode) {
            Activity.RESULT_OK -> {
                customerDetailsViewModel.sendUiEvent(LoadCustomerDetails)
            }
            else -> {
                customerDetailsViewModel.sendUiEvent(ReturnToBasket)
            }
        }
    }

    fun onDeliveryAddressPinningResult(resultCode: Int) {
        // Codes other than OK and CANCELED are ignored.
        when (resultCode) {
            Activity.RESULT_OK -> {
                customerDetailsViewModel.onDeliveryAddressPinned()
            }

            Activity.RESULT_CANCELED -> {
                customerDetailsViewModel.onDeliveryAddressPinningCancelled()
            }
        }
    }

    fun onOnlinePaymentResult(resultCode: Int, intent: Intent?) {
        when (resultCode) {
            Activity.RESULT_OK -> {
                // The !! makes an OK result without the order-id extra throw instead of sending an
                // event.
                val orderId = intent?.extras?.getString("com.renvalio.checkout.EXTRA_ONLINE_ORDER_ID")!!
                customerDetailsViewModel.sendUiEvent(NativePollingSuccessEvent(orderId))
            }

            Activity.RESULT_CANCELED -> {
                // Only the three listed strings send an event, and a missing extra or any other
                // value is dropped.
                when (intent?.extras?.getString("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_FAILED")) {
                    "failed" -> customerDetailsViewModel.sendUiEvent(OnlinePaymentFailed)
                    "cancelled" -> customerDetailsViewModel.sendUiEvent(OnlinePaymentCancelled)
                    "unknown" -> customerDetailsViewModel.sendUiEvent(OnlinePaymentUnknown)
                }
            }
        }
    }

    fun handleReturnIntent(intent: Intent) {
        val pollingStatus = intent.extras?.getString("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_NATIVE_POLLING_STATUS")
        // Only a non-empty polling status selects native polling. Null or "" leads to the redirect
        // path, so that path handles every intent that lacks the status.
        if (!pollingStatus.isNullOrEmpty()) {
            handleNativePollingResult(intent)
        } else {
            handlePaymentRedirect(intent)
        }
    }

    private fun handleNativePollingResult(intent: Intent) {
        // The ?: return repeats a guard that handleReturnIntent has already passed.
        val status = intent.extras?.getString("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_NATIVE_POLLING_STATUS") ?: return
        when (status) {
            NativePollingStatus.CANCELLED.id -> customerDetailsViewModel.sendUiEvent(OnlinePaymentCancelled)
            // EXPIRED is reported the same way as FAILED, and any status id not listed here is
            // ignored.
            NativePollingStatus.FAILED.id,
            NativePollingStatus.EXPIRED.id,
            -> customerDetailsViewModel.sendUiEvent(OnlinePaymentFailed)
            NativePollingStatus.SUCCESS.id -> {
                val orderId = intent.extras?.getString("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_NATIVE_POLLING_ORDER_ID")
                // A SUCCESS status without an order id sends no event.
                if (orderId != null) {
                    customerDetailsViewModel.sendUiEvent(NativePollingSuccessEvent(orderId))
                }
            }
        }
    }

    private fun handlePaymentRedirect(intent: Intent) {
        val status = intent.extras?.getString("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_PSP_URL")
        val orderId = intent.extras?.getString("com.renvalio.checkout.EXTRA_ONLINE_ORDER_ID")
        val pollingStatus = intent.extras?.getString("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_STATUS")
        val data = status?.let { Uri.parse(it) }
        customerDetailsViewModel.sendUiEvent(
            ExternalBrowserPaymentStatus(
                uriScheme = data?.scheme.orEmpty(),
                uriAuthority = data?.authority.orEmpty(),
                uriPath = data?.path.orEmpty(),
                paymentStatus = pollingStatus,
                orderId = orderId,
            )
        )
    }
}
