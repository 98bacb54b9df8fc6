/*
 * Hosts the checkout customer-details flow as a Compose screen inside a bottom sheet, with a view
 * model driving what happens. During onCreate, setupView builds the result handler and event
 * sender, registers one result destination per screen the flow can open, starts collecting the
 * view model's navigation events, sends the start-up events and sets the content. Each navigation
 * event is consumed once and handed to CustomerDetailsNavigator together with those destinations.
 * Results from the screens it opens come back through CheckoutResultHandler, Google Pay results
 * come through onActivityResult, and each resume or new intent is forwarded to the view model as
 * NewIntentReceived.
 */
package com.renvalio.checkout.customerdetails.view.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResult
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import checkout.customerdetails.handlers.CheckoutResultHandler
import checkout.customerdetails.nav.CustomerDetailsNavHost as customerDetailsNavHost
import checkout.featureflags.CheckoutFeatures
import com.google.android.gms.common.api.Status
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import com.renvalio.app.prefs.RenvaLioPreferences
import com.renvalio.checkout.customerdetails.viewmodel.CustomerDetailsViewModel as CustomerDetailsState
import com.renvalio.utilities.compose.WindowSizeClass
import com.renvalio.utilities.compose.rememberWindowSizeClass
import dagger.hilt.android.AndroidEntryPoint
import designsystem.AppBottomSheet
import customerdetails.events.CustomerDetailsEventSender
import app.brand.CountryCode
import app.checkout.action.ActionBase
import app.checkout.action.GooglePayCancelledCompose
import app.checkout.action.GooglePayErrorCompose
import app.checkout.action.GooglePaySuccess
import app.checkout.action.InitializePayPalFacade
import app.checkout.action.InitializePaypalLauncher
import app.checkout.action.LoadCustomerDetails
import app.checkout.action.NewIntentReceived
import app.checkout.action.NoEvent
import app.checkout.errors.AgeVerificationResolver
import app.routing.IntentRouter
import javax.inject.Inject
import kotlinx.coroutines.launch
import events.ConsumableEvent
import config.AppConfig
import locale.AppLocaleManager
import navigation.CustomerDetailsNavigator
import tracking.PaymentsEventTracker
import paypal.PayPalPaymentsFacade
import destinations.ResultDestination
import destinations.ResultDestinations
import money.MoneyFormatter

@AndroidEntryPoint
class CustomerDetailsActivity : Hilt_CustomerDetailsActivity() {

    @Inject
    lateinit var checkoutFeatures: CheckoutFeatures

    @Inject
    lateinit var navigator: IntentRouter

    @Inject
    lateinit var moneyFormatter: MoneyFormatter

    @Inject
    lateinit var analyticsTracker: CountryCode

    @Inject
    lateinit var renvaLioPreferences: RenvaLioPreferences

    @Inject
    lateinit var appConfig: AppConfig

    @Inject
    lateinit var paymentMethodProvider: PaymentsEventTracker

    @Inject
    lateinit var appLocaleManager: AppLocaleManager

    @Inject
    lateinit var activeAgeVerificationStateResolver: AgeVerificationResolver

    @Inject
    lateinit var payPalPaymentsFacade: PayPalPaymentsFacade

    private lateinit var loginDestinationForResult: ResultDestination
    private lateinit var addressBookDestinationForResult: ResultDestination
    private lateinit var mapValidationDestinationForResult: ResultDestination
    private lateinit var paymentSelectionDestinationForResult: ResultDestination
    private lateinit var onlinePaymentFlowDestinationForResult: ResultDestination
    private lateinit var ageVerificationDestinationForResult: ResultDestination

    private val viewModel: CustomerDetailsState by viewModels()
    private lateinit var customerDetailComposeActions: CustomerDetailsEventSender
    private lateinit var activityResultCallbackHandler: CheckoutResultHandler

    /**
     * Turns a Google Pay activity result into a view-model event; any other request code, or any
     * other result code for 2213, is ignored.
     */
    private fun handleActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent,
    ) {
        when (requestCode) {
            // Request code of the Google Pay payment data request
            2213 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        // The non-null assertion throws if the intent carries no payment data.
                        val paymentData = PaymentData.getFromIntent(data)!!
                        viewModel.sendUiEvent(GooglePaySuccess(paymentData))
                    }

                    Activity.RESULT_CANCELED -> {
                        viewModel.sendUiEvent(GooglePayCancelledCompose)
                    }

                    AutoResolveHelper.RESULT_ERROR -> {
                        val status: Status? = AutoResolveHelper.getStatusFromIntent(data)
                        // With no status in the intent this yields the text "null", and the
                        // message then falls back to the internal-error status message, or "" if
                        // that has none.
                        val statusCode = status?.statusCode.toString()
                        val message =
                            status?.statusMessage ?: Status.RESULT_INTERNAL_ERROR.statusMessage
                                ?: ""
                        viewModel.sendUiEvent(GooglePayErrorCompose(statusCode, message))
                    }
                }
            }
        }
    }

    /**
     * Each destination's callback unwraps the ActivityResult and passes it to the matching
     * CheckoutResultHandler method. These fields must be assigned before handleNavigationState
     * reads them; setupView therefore calls this before observeNavigationState.
     */
    private fun registerResultCallbacks() {
        loginDestinationForResult = ResultDestinations.register(this) { result ->
            deliverLoginResult(this, result)
        }
        addressBookDestinationForResult = ResultDestinations.register(this) { result ->
            deliverAddressBookResult(this, result)
        }
        mapValidationDestinationForResult = ResultDestinations.register(this) { result ->
            deliverMapValidationResult(this, result)
        }
        paymentSelectionDestinationForResult = ResultDestinations.register(this) { result ->
            deliverPaymentSelectionResult(this, result)
        }
        onlinePaymentFlowDestinationForResult = ResultDestinations.register(this) { result ->
            deliverOnlinePaymentResult(this, result)
        }
        ageVerificationDestinationForResult = ResultDestinations.register(this) { result ->
            deliverAgeVerificationResult(this, result)
        }
    }

    /**
     * Login and map-validation results pass only the result code; the other deliver methods also
     * pass the returned intent.
     */
    private fun deliverLoginResult(activity: CustomerDetailsActivity, result: ActivityResult) {
        activity.activityResultCallbackHandler.onCustomerResult(result.resultCode)
    }

    private fun deliverAddressBookResult(
        activity: CustomerDetailsActivity,
        result: ActivityResult,
    ) {
        activity.activityResultCallbackHandler.onAddressResult(
            result.resultCode,
            result.data,
        )
    }

    private fun deliverMapValidationResult(
        activity: CustomerDetailsActivity,
        result: ActivityResult,
    ) {
        activity.activityResultCallbackHandler.onDeliveryAddressPinningResult(result.resultCode)
    }

    private fun deliverPaymentSelectionResult(
        activity: CustomerDetailsActivity,
        result: ActivityResult,
    ) {
        activity.activityResultCallbackHandler.onPaymentProviderResult(
            result.resultCode,
            result.data,
        )
    }

    private fun deliverOnlinePaymentResult(
        activity: CustomerDetailsActivity,
        result: ActivityResult,
    ) {
        activity.activityResultCallbackHandler.onOnlinePaymentResult(
            result.resultCode,
            result.data,
        )
    }

    private fun deliverAgeVerificationResult(
        activity: CustomerDetailsActivity,
        result: ActivityResult,
    ) {
        activity.activityResultCallbackHandler.onVerificationResult(
            result.resultCode,
            result.data,
        )
    }

    /**
     * Runs after super.onCreate, so the Hilt-injected fields used here are already set. The
     * handler and event sender must exist before the content and the new-intent path use them.
     */
    private fun setupView() {
        viewModel.sendUiEvent(event = InitializePayPalFacade(payPalPaymentsFacade))
        activityResultCallbackHandler = CheckoutResultHandler(customerDetailsViewModel = viewModel)
        customerDetailComposeActions = CustomerDetailsEventSender(
            customerDetailActivity = this,
            customerDetailsViewModel = viewModel,
            moneyFormatter = moneyFormatter,
            checkoutFeatures = checkoutFeatures,
            appLocaleManager = appLocaleManager,
        )
        registerResultCallbacks()
        observeNavigationState()
        // These start-up events are sent only after collection of navigation events has been
        // started.
        viewModel.sendUiEvent(LoadCustomerDetails)
        viewModel.sendUiEvent(InitializePaypalLauncher)
        setContent {
            AppBottomSheet(
                state = androidx.compose.material3.windowsizeclass.calculateWindowSizeClass(this),
                isPartiallyExpandable = true,
            ) {
                val windowSizeClass = this@CustomerDetailsActivity.rememberWindowSizeClass()
                // Any size class other than Compact counts as wide, and that flag is what gets
                // passed as isCommercialPartnership.
                val isWideScreen = windowSizeClass != WindowSizeClass.Compact
                customerDetailsNavHost(
                    customerDetailComposeActions = customerDetailComposeActions,
                    isCommercialPartnership = isWideScreen,
                    activeAgeVerificationStateResolver = activeAgeVerificationStateResolver,
                    onDismissed = { supportFragmentManager },
                    onFinished = { finish() },
                )
            }
        }
    }

    /**
     * repeatOnLifecycle(CREATED) keeps collecting while the activity is stopped, and ends only
     * once it is destroyed. As a result, navigation events are still handled while the screen is
     * in the background.
     */
    private fun observeNavigationState() {
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.navigationState.collect {
                    handleNavigationState(it)
                }
            }
        }
    }

    private suspend fun handleNavigationState(it: ConsumableEvent<ActionBase>) {
        // If the event yields no content, NoEvent is passed instead, so the navigator always
        // receives an action.
        val actionToExecute = it.getContentIfNotHandled() ?: NoEvent
        CustomerDetailsNavigator.navigate(
            actionBase = actionToExecute,
            activity = this,
            customerState = viewModel,
            mapValidationDestinationForResult = mapValidationDestinationForResult,
            paymentSelectionDestinationForResult = paymentSelectionDestinationForResult,
            loginDestinationForResult = loginDestinationForResult,
            addressBookDestinationForResult = addressBookDestinationForResult,
            onlinePaymentFlowDestinationForResult = onlinePaymentFlowDestinationForResult,
            ageVerificationDestinationForResult = ageVerificationDestinationForResult,
            navigator = navigator,
            renvaLioPreferences = renvaLioPreferences,
        )
    }

    private fun dispatchNewIntent(intent: Intent) {
        viewModel.sendUiEvent(NewIntentReceived(intent))
    }

    /**
     * This deprecated callback is still used because the Google Pay request code is matched here
     * rather than through a registered destination.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A missing result intent is replaced by an empty Intent so that handleActivityResult can
        // take a non-null parameter.
        handleActivityResult(requestCode, resultCode, data ?: Intent())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setupView()
    }

    override fun onDestroy() {
        // Clears the customer-details-visible preference flag before the activity is torn down.
        renvaLioPreferences.setCustomerDetailsVisible(false)
        super.onDestroy()
    }

    /**
     * The intent goes both to the view model and to the result handler's handleReturnIntent.
     * setIntent is not called, so the activity's own intent stays the launching one.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        dispatchNewIntent(intent)
        activityResultCallbackHandler.handleReturnIntent(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up button closes the flow instead of navigating to a parent activity.
            android.R.id.home -> {
                finish()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Re-sends the activity's current intent on every resume, so the same intent can reach the
     * view model several times. After onNewIntent, this is still the launching intent.
     */
    override fun onResume() {
        super.onResume()
        dispatchNewIntent(intent)
    }
}
