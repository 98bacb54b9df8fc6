/*
 * Turns one checkout action into one navigation step, with no state kept between calls. Actions
 * that need an answer go through their ResultDestination, so the result returns to the screen that
 * registered it. Pages that need no answer go through the IntentRouter. Going back, and a placed
 * order, finish the activity. The extras' keys are full strings that the receiving activities must
 * read under the same names.
 */
package navigation

import android.app.Activity
import app.checkout.action.ActionBase
import app.checkout.action.GoToBasketEvent
import app.checkout.action.GoToLogin
import app.checkout.action.GoToPaymentSelection
import app.checkout.action.GoToOnlinePaymentFlow
import app.checkout.action.GoToMitIdAgeVerification
import com.privomex.age.verification.ui.AgeVerificationFlowActivity
import com.renvalio.payments.paymentswebview.activity.InitiateOnlinePaymentWebViewActivity
import android.content.Intent
import checkout.PaymentProviderArgs.PaymentProviderParams
import com.renvalio.payments.paymentproviders.view.activities.PaymentProvidersActivity
import app.checkout.action.OrderPlacedEvent
import app.routing.IntentRouter
import com.renvalio.app.prefs.RenvaLioPreferences
import com.renvalio.checkout.customerdetails.viewmodel.CustomerDetailsViewModel
import destinations.LoginDestination
import destinations.ResultDestination
import orderroute.OrderRoute

/**
 * Carries out the customer details' navigation: back to the basket, sign-in, the address book, the payment
 * disclaimer's privacy and terms pages, the payment options, an online payment's page and the MitID age check for a result, and a placed order's confirmation in the orders screen (checkout closes behind it). Other actions have
 * no screen in the build and are ignored.
 */
object CustomerDetailsNavigator {
    /**
     * The action's type alone picks the branch, and each branch uses at most one of the
     * destinations passed in.
     */
    fun navigate(
        actionBase: ActionBase,
        activity: Activity,
        customerState: CustomerDetailsViewModel,
        mapValidationDestinationForResult: ResultDestination,
        paymentSelectionDestinationForResult: ResultDestination,
        loginDestinationForResult: ResultDestination,
        addressBookDestinationForResult: ResultDestination,
        onlinePaymentFlowDestinationForResult: ResultDestination,
        ageVerificationDestinationForResult: ResultDestination,
        navigator: IntentRouter,
        renvaLioPreferences: RenvaLioPreferences,
    ) {
        // Object actions are matched by equality and data-carrying ones with is, so a new action
        // needs its own branch or it falls into else and does nothing.
        when (actionBase) {
            // Nothing is launched here; the user lands on whatever screen lies beneath this
            // activity.
            GoToBasketEvent -> activity.finish()
            is GoToPaymentSelection -> paymentSelectionDestinationForResult.launch(
                Intent(activity, PaymentProvidersActivity::class.java).putExtra(
                    "com.renvalio.checkout.EXTRA_PAYMENT_PROVIDER_SELECTED_PARAMS",
                    with(actionBase.displayPaymentSelection) { PaymentProviderParams(id = id, name = name, paymentType = paymentType, amount = amount) },
                ),
            )
            is GoToOnlinePaymentFlow -> onlinePaymentFlowDestinationForResult.launch(
                Intent(activity, InitiateOnlinePaymentWebViewActivity::class.java)
                    .putExtra("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_PSP_URL", actionBase.pspUrl)
                    .putExtra("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_POLLING_URL", actionBase.pollingUrl)
                    .putExtra("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_ID", actionBase.paymentId)
                    .putExtra("com.renvalio.checkout.EXTRA_ONLINE_PAYMENT_IS_EXTERNAL_BROWSER_LAUNCH", actionBase.isExternalBrowserLaunch),
            )
            is GoToMitIdAgeVerification ->
                ageVerificationDestinationForResult.launch(AgeVerificationFlowActivity.createIntent(activity, actionBase.ageVerificationTrackingData))
            // The router only builds the login intent. Launching it through the result destination
            // lets the sign-in outcome come back to checkout.
            GoToLogin -> loginDestinationForResult.launch(navigator.createIntent(activity, LoginDestination()))
            // A plain navigation: no result is awaited, and checkout stays open under the page.
            app.checkout.action.GoToPrivacyPolicy -> navigator.navigate(activity, destinations.PrivacyPolicyDestination())
            // Like the privacy policy, the terms page opens on top with no result expected.
            app.checkout.action.GoToTermsAndConditions -> navigator.navigate(activity, destinations.TermsOfServiceDestination())
            // The address book picks the order's address and hands it back.
            is app.checkout.action.GoToAddressBook -> addressBookDestinationForResult.launch(
                Intent(activity, com.renvalio.addressbook.ui.addressbook.activity.AddressBookActivity::class.java)
                    .putExtra("com.renvalio.app.IntentCreator.EXTRA_ADDRESS_RETURN_ON_SELECT", true)
                    .putExtra("com.renvalio.app.IntentCreator.EXTRA_INITIAL_ADDRESS", actionBase.consumerAddress),
            )
            is OrderPlacedEvent -> {
                // The placed order's id is all the orders screen receives.
                navigator.navigate(activity, OrderRoute(actionBase.orderId))
                // Finishing after the navigation call launches the new screen from a live activity
                // and takes checkout out of the back stack.
                activity.finish()
            }
            else -> Unit
        }
    }
}
