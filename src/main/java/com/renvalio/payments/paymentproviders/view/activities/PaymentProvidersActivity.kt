/*
 * Opens the payment options screen for the selection passed in the launching intent and returns
 * what the user did. onCreate turns the intent extra into a PaymentSelection, sets up the Compose
 * UI with that selection and then sends an Initialise event to the view model. UI events come back
 * through paymentOptionsScreenUiAction. A deletion or a selection ends the activity with a result,
 * and every other event goes to PaymentProviderComposeActions. The caller reads the chosen
 * selection back under the same extra key it used to pass the selection in.
 */
package com.renvalio.payments.paymentproviders.view.activities

import actions.PaymentProviderComposeActions
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.Surface
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.ui.Modifier
import checkout.PaymentProviderArgs.PaymentProviderParams
import com.renvalio.payments.paymentproviders.view.composable.paymentproviders.PaymentOptionsTopLevel
import com.renvalio.payments.paymentproviders.view.composable.paymentproviders.PaymentProviderIconResolver
import com.renvalio.payments.paymentproviders.view.events.PaymentProviderUiEvent
import com.renvalio.payments.paymentproviders.viewmodel.PaymentProvidersEvent
import com.renvalio.payments.paymentproviders.viewmodel.PaymentProvidersViewModel
import com.renvalio.utilities.compose.WindowSizeClass
import com.renvalio.utilities.compose.rememberWindowSizeClass
import details.PaymentDetails
import selection.PaymentCardDetails
import selection.PaymentSelection
import theme.AppTheme
import tracking.PaymentsEventTracker

internal class PaymentProvidersActivity : PaymentProvidersBaseActivity() {

    private lateinit var displayPaymentSelection: PaymentSelection
    private val viewModel: PaymentProvidersViewModel by viewModels()
    private lateinit var paymentProviderComposeActions: PaymentProviderComposeActions

    /**
     * Must be assigned before onCreate reaches setupComposeView, or reading this lateinit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var paymentsEventTracker: PaymentsEventTracker

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge drawing is enabled here, and the Surface below pads by the safeDrawing
        // insets so content stays clear of the system bars.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // The order is fixed: displayPaymentSelection must be set before setupComposeView reads
        // it, and Initialise is dispatched only after the content is set.
        initPaymentsSdk()
        readSelectionParams()
        setupComposeView()
        viewModel.dispatchUiEvent(PaymentProvidersEvent.Initialise(displayPaymentSelection))
    }

    private fun initPaymentsSdk() {
        // Gets the application context rather than the activity, and does so before any content is
        // composed.
        PaymentProviderIconResolver.apply {
            setAppContext(applicationContext)
        }
    }

    private fun readSelectionParams() {
        // If the extra is missing, a default PaymentProviderParams is used, so the activity still
        // opens.
        val params: PaymentProviderParams =
            intent.getParcelableExtra("com.renvalio.checkout.EXTRA_PAYMENT_PROVIDER_SELECTED_PARAMS")
                ?: PaymentProviderParams()

        with(params) {
            displayPaymentSelection = PaymentSelection(
                id = id,
                name = name,
                selectionReference = selectionReference,
                paymentType = paymentType,
                amount = amount,
                isAvailable = isAvailable,
                isSaved = saveCard ?: false,
                cardDetails = cardDetails,
                isPreferred = isPreferred,
                options = options,
                isSaveCardAvailable = isSaveCardAvailable,
                selected = selected,
                enabled = enabled,
                last4Digits = last4Digits,
                expiryDate = expiryDate,
                brand = brand,
                paymentProviderAccountId = paymentProviderAccountId,
                paymentProviderDetails = PaymentDetails.create(providerDetails),
                nonProviderPaymentDetails = nonProviderPaymentDetails?.let { details ->
                    PaymentCardDetails(
                        type = details.paymentType,
                        subType = details.paymentSubType,
                        last4 = details.last4Digits
                    )
                }
            )
        }
    }

    private fun setupComposeView() {
        // Built once per onCreate and handles every UI event that this activity does not end
        // itself.
        paymentProviderComposeActions = PaymentProviderComposeActions(
            viewModel = viewModel,
            paymentsEventTracker = paymentsEventTracker
        )
        setContent {
            // Two size measures are used: the Material3 class goes to the theme, and the project
            // class sets the large-screen flag, which is true for any class other than Compact.
            val windowSizeClass = calculateWindowSizeClass(this)
            val isLargeScreen = rememberWindowSizeClass() != WindowSizeClass.Compact
            AppTheme(windowSizeClass = windowSizeClass) {
                Surface(
                    modifier = Modifier.fillMaxSize().windowInsetsPadding(WindowInsets.safeDrawing),
                    content = {
                        PaymentOptionsTopLevel(
                            isLargeScreen = isLargeScreen,
                            viewModelPaymentPartners = viewModel,
                            displayPaymentSelection = displayPaymentSelection,
                            paymentOptionsScreenUiAction = ::paymentOptionsScreenUiAction
                        )
                    }
                )
            }
        }
    }

    private fun paymentOptionsScreenUiAction(paymentProviderUiEvent: PaymentProviderUiEvent) {
        // Only Deleted and Selected close the activity; the else branch forwards all other events.
        when (paymentProviderUiEvent) {
            is PaymentProviderUiEvent.Deleted -> {
                if (paymentProviderUiEvent.isDeleted) {
                    // A deletion returns an empty PaymentSelection under the deleted key.
                    finishWithResult(
                        "com.renvalio.checkout.EXTRA_PAYMENT_PROVIDER_DELETED_PARAMS",
                        PaymentSelection()
                    )
                }
                // Closes the screen even when isDeleted is false; in that case no result is set,
                // so the caller gets Android's default canceled result.
                finish()
                return
            }
            is PaymentProviderUiEvent.Selected -> {
                // The selection is tracked by its trackingName before it is returned.
                paymentsEventTracker.trackPaymentProviderSelected(paymentProviderUiEvent.selection.trackingName)
                finishWithResult(
                    "com.renvalio.checkout.EXTRA_PAYMENT_PROVIDER_SELECTED_PARAMS",
                    paymentProviderUiEvent.selection
                )
                return
            }
            else -> paymentProviderComposeActions.handleEvent(paymentProviderUiEvent)
        }
    }

    private fun finishWithResult(key: String, value: PaymentSelection) {
        // Always returns RESULT_OK, with a fresh Intent holding only the given key and selection,
        // and then closes the activity.
        setResult(
            RESULT_OK,
            Intent()
                .apply {
                    putExtra(key, value)
                }
        )
        finish()
    }
}
