/*
 * Hosts an online payment page in a WebView and turns its outcome into this activity's result.
 * onCreate hands the intent's URLs and payment id to setupComposeView, which rejects missing URLs
 * before building any UI. The Compose content watches the view model's cancel state and loaded-URL
 * events, and routes the URL events to handleEvent. Each outcome sets RESULT_OK with an order id,
 * or RESULT_CANCELED with a "cancelled" or "failed" extra, and then finishes. In external-browser
 * mode the WebView shows the polling URL while the provider page opens in a browser.
 */
package com.renvalio.payments.paymentswebview.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.brand.AppInfo
import app.brand.CountryCode
import checkout.R
import com.privomex.pie.components.DialogActions
import com.privomex.pie.components.PieDialog as pieDialog
import com.privomex.pie.utils.Action
import com.privomex.ui.compose.legacy.JetDialogWithStackedButtons as jetDialogWithStackedButtons
import com.renvalio.app.prefs.RenvaLioPreferences
import com.renvalio.payments.paymentswebview.viewmodel.CancelPaymentState
import com.renvalio.payments.paymentswebview.viewmodel.PaymentWebViewEvent
import com.renvalio.payments.paymentswebview.viewmodel.PaymentWebViewViewModel
import feedback.performFeedback
import javax.inject.Inject
import logging.CheckoutLogger
import outcome.Outcome
import payments.ui.PaymentWebView
import payments.ui.paymentCancelCustomView
import theme.AppTheme

class InitiateOnlinePaymentWebViewActivity : PaymentsBaseActivity() {

    @Inject
    lateinit var checkoutLogger: CheckoutLogger

    @Inject
    lateinit var renvaLioPreferences: RenvaLioPreferences

    @Inject
    lateinit var countryCode: CountryCode

    @Inject
    lateinit var appInfo: AppInfo

    /**
     * Scoped to this activity through viewModels(), so the same instance is kept across
     * configuration changes while the Compose content is rebuilt.
     */
    private val viewModel: PaymentWebViewViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // A null savedInstanceState means this is the first creation and not a recreation, which
        // keeps the external browser launch below to a single time.
        setupComposeView(savedInstanceState == null)
    }

    private fun setupComposeView(isFreshStart: Boolean) {
        // orEmpty turns an absent extra, or absent extras, into "", so one isEmpty check covers
        // both the missing and the empty case.
        val pspUrl = intent.extras?.getString("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_PSP_URL").orEmpty()
        val pollingUrl = intent.extras?.getString("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_POLLING_URL").orEmpty()
        val paymentId = intent.extras?.getString("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_ID").orEmpty()
        // Falls back to false when there are no extras, so a plain WebView payment is assumed.
        val isExternalBrowserLaunch = intent.extras?.getBoolean(
            "com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_IS_EXTERNAL_BROWSER_LAUNCH",
        ) ?: false

        // The polling URL is needed only in external mode: pspUrl "x" with external=true and
        // pollingUrl "" fails, while the same URLs with external=false go on.
        if (pspUrl.isEmpty() || (isExternalBrowserLaunch && pollingUrl.isEmpty())) {
            // showPaymentError finishes the activity, and the return skips setContent so no UI is
            // built.
            showPaymentError("Tried to open online payment intent with empty string as URL.")
            return
        }

        setContent {
            AppTheme {
                // Plain remember keeps these flags across recompositions but not across activity
                // recreation.
                var showCancelDialog by remember { mutableStateOf(false) }
                var errorMessage by remember { mutableStateOf<String?>(null) }
                val lifecycleOwner = LocalLifecycleOwner.current

                LaunchedEffect(viewModel, lifecycleOwner) {
                    // peekContent reads the state without consuming it; Cancelled and Pending
                    // finish without calling setResult, and Failed shows its string resource in
                    // the error dialog below.
                    viewModel.cancelPaymentLiveData.observe(lifecycleOwner) { event ->
                        when (val state = event.peekContent()) {
                            is CancelPaymentState.Cancelled, CancelPaymentState.Pending -> finish()
                            is CancelPaymentState.Failed -> errorMessage = getString(state.messageRes)
                            else -> Unit
                        }
                    }
                }

                LaunchedEffect(viewModel, lifecycleOwner) {
                    // collect suspends for as long as this composition is active and passes every
                    // event to handleEvent on the main thread of the composition.
                    viewModel.loadedUrlState
                        .collect { event ->
                            handleEvent(event.peekContent())
                        }
                }

                // Back press asks for confirmation before the payment is cancelled
                BackHandler { showCancelDialog = true }

                if (showCancelDialog) {
                    // The primary button asks the view model to cancel; its result comes back
                    // through cancelPaymentLiveData observed above, which finishes the activity or
                    // sets errorMessage.
                    jetDialogWithStackedButtons(
                        true,
                        null,
                        null,
                        primaryText = getString(R.string.checkout_payment_cancel_dialog_button_cancel),
                        onPrimaryClick = { viewModel.cancelPayment(paymentId) },
                        secondaryText = getString(R.string.checkout_payment_cancel_dialog_button_pay),
                        onSecondaryClick = {},
                        customContent = paymentCancelCustomView(),
                        onDismissRequest = { showCancelDialog = false },
                    )
                }

                // An empty message shows no dialog; its button finishes the activity, while
                // dismissing it only clears the message.
                errorMessage?.takeIf { it.isNotEmpty() }?.let { message ->
                    pieDialog(
                        actions = DialogActions(
                            mainAction = Action(
                                label = getString(R.string.customer_details_primary_cta_button),
                                onClick = { finish() },
                            ),
                            style = DialogActions.ActionLayout.SideBySide,
                        ),
                        title = "",
                        body = message,
                        onDismissRequest = { errorMessage = null },
                    )
                }

                // In external mode the WebView tracks the payment through the polling URL while
                // the provider page itself runs in the browser.
                val urlToShow = if (isExternalBrowserLaunch) {
                    pollingUrl
                } else {
                    pspUrl
                }

                PaymentWebView(
                    onlinePaymentViewModel = viewModel,
                    initialUrl = urlToShow,
                    userAgent = appInfo.userAgent,
                    countryCode = countryCode,
                    onBackClick = { onBackPressedDispatcher.onBackPressed() },
                    onPageLoaded = {
                        // The PSP page is opened in the browser only once, not after recreation
                        if (isExternalBrowserLaunch && isFreshStart) {
                            openPaymentUrl(pspUrl)
                        }
                    },
                )
            }
        }
    }

    private fun handleEvent(event: PaymentWebViewEvent) {
        // Idle carries no outcome, so the activity stays open.
        when (event) {
            is PaymentWebViewEvent.Idle -> return

            is PaymentWebViewEvent.PaymentSuccess -> {
                window.decorView.rootView.performFeedback(Outcome.Success, "WebView.PaymentSuccess")

                val returnIntent = Intent()
                // The caller reads the order id from this extra when the result is RESULT_OK.
                returnIntent.putExtra("com.renvalio.checkout.EXTRA_ONLINE_ORDER_ID", event.orderId)
                setResult(RESULT_OK, returnIntent)

                finish()
            }

            is PaymentWebViewEvent.PaymentCancelled -> {
                checkoutLogger.w("Payment cancelled.")

                val intent = Intent()
                // The "cancelled" value tells the caller this was a cancellation, apart from the
                // "failed" value set by showPaymentError, though both use RESULT_CANCELED.
                intent.putExtra("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_FAILED", "cancelled")
                setResult(RESULT_CANCELED, intent)
                finish()
            }

            is PaymentWebViewEvent.MalformedUrl,
            is PaymentWebViewEvent.InvalidUrl,
            -> {
                // Both URL problems end the payment as failed instead of showing a page.
                showPaymentError("Tried to open online payment intent with a malformed url.")
            }
        }
    }

    /**
     * Shared by the startup URL check and the URL events: gives error feedback, logs the reason,
     * sets a failed result and finishes.
     */
    private fun showPaymentError(errorReason: String) {
        window.decorView.rootView.performFeedback(Outcome.Error, "WebView.PaymentError")
        checkoutLogger.w(errorReason)
        val intent = Intent()
        intent.putExtra("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_FAILED", "failed")
        setResult(RESULT_CANCELED, intent)
        finish()
    }

    private fun openPaymentUrl(pspUrl: String) {
        // The flag is written to preferences before the browser starts, so it outlives this
        // activity.
        renvaLioPreferences.setPaymentOpenedInBrowser(true)

        // ACTION_VIEW with the parsed URI lets the system choose the app that opens the provider
        // page.
        startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(pspUrl)),
        )
    }
}
