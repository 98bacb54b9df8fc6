/*
 * Builds and hands out the objects the payment screens need. PaymentsSingletons creates each
 * dependency lazily on first read and then keeps it. paymentsViewModels and
 * paymentsAssistedFactories map view model classes to builders that share that repository.
 * PaymentsInjection sets fields on a payment activity according to its concrete type. The
 * repository takes the country code, so the first repository read also settles the market.
 */
package com.renvalio.app

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.brand.AppInfo
import app.brand.CountryCode
import com.renvalio.app.prefs.RenvaLioPreferences
import com.renvalio.payments.api.PaymentsRepository
import app.di2.PaymentsModule
import com.renvalio.payments.paymentproviders.view.activities.PaymentProvidersActivity
import com.renvalio.payments.paymentproviders.viewmodel.CashChangeViewModel
import com.renvalio.payments.paymentproviders.viewmodel.PaymentProvidersViewModel
import com.renvalio.payments.paymentswebview.activity.InitiateOnlinePaymentWebViewActivity
import com.renvalio.payments.paymentswebview.activity.PaymentsBaseActivity
import com.renvalio.payments.paymentswebview.viewmodel.PaymentWebViewViewModel
import com.renvalio.payments.nativepolling.activity.PaymentsNativePollingPageActivity
import com.renvalio.payments.nativepolling.viewmodel.PaymentPollingViewModel
import javax.inject.Provider
import logging.CheckoutLogger
import tracking.PaymentsEventTracker

/** The payment screens' singletons, created once by the application's component. */
internal class PaymentsSingletons(private val app: JEApplicationComponent) {
    /** The market the app runs in, from the app's setting. */
    val countryCode: CountryCode by lazy {
        // When the configured string is not recognised, fromString gives null and the market falls
        // back to UK.
        CountryCode.fromString(app.application.getString(R.string.payments_country_code)) ?: CountryCode.UK
    }

    val paymentsRepository: PaymentsRepository by lazy {
        // The service is built from the program's Retrofit and app configuration, and the
        // repository gets the same country code that the web view screen receives.
        PaymentsRepository(PaymentsModule.providePaymentsService(app.retrofit, app.appConfiguration()), countryCode)
    }

    val paymentsEventTracker: PaymentsEventTracker by lazy { PaymentsEventTracker(app.eventLogger) }

    val checkoutLogger: CheckoutLogger by lazy { CheckoutLogger() }

    val preferences: RenvaLioPreferences by lazy { RenvaLioPreferences(app.application) }

    val appInfo: AppInfo by lazy {
        val packageInfo = app.application.packageManager.getPackageInfo(app.application.packageName, 0)
        // This is read once, at first use. The package's version name, or "0" when it has none,
        // forms a string such as "pkg/2.3 (Android 14)".
        AppInfo("${app.application.packageName}/${packageInfo.versionName ?: "0"} (Android ${android.os.Build.VERSION.RELEASE})")
    }
}

/**
 * Each call builds a new map, and each Provider builds a new view model when invoked. Only the
 * polling view model gets the saved state handle.
 */
internal fun JEApplicationComponent.paymentsViewModels(handle: SavedStateHandle): Map<Class<*>, Provider<ViewModel>> = mapOf(
    PaymentProvidersViewModel::class.java to Provider { PaymentProvidersViewModel(payments.paymentsRepository) },
    PaymentWebViewViewModel::class.java to Provider { PaymentWebViewViewModel(payments.paymentsRepository, payments.countryCode) },
    PaymentPollingViewModel::class.java to Provider { PaymentPollingViewModel(handle, payments.paymentsRepository) },
)

/**
 * The factory is a lambda, so whoever creates the cash-change view model supplies the details,
 * while the repository comes from the payments singletons.
 */
internal fun JEApplicationComponent.paymentsAssistedFactories(): Map<Class<*>, Any> = mapOf(
    CashChangeViewModel::class.java to CashChangeViewModel.Factory { details -> CashChangeViewModel(details, payments.paymentsRepository) },
)

/** Injects the payment screens' fields. */
internal class PaymentsInjection(private val app: JEApplicationComponent) : PaymentsBaseActivity.Injector {
    override fun inject(activity: PaymentsBaseActivity) {
        // With no else branch, any other payment activity is left without injected fields.
        when (activity) {
            is PaymentProvidersActivity -> activity.paymentsEventTracker = app.payments.paymentsEventTracker
            is PaymentsNativePollingPageActivity -> activity.navigator = app.navigator()
            is InitiateOnlinePaymentWebViewActivity -> {
                activity.checkoutLogger = app.payments.checkoutLogger
                activity.renvaLioPreferences = app.payments.preferences
                activity.countryCode = app.payments.countryCode
                activity.appInfo = app.payments.appInfo
            }
        }
    }
}
