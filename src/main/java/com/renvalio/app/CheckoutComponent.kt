/*
 * Wires the checkout. CheckoutModule lazily builds the customer details and payment services from
 * the shared Retrofit, along with the tenant, the app info and one CheckoutRepository over the
 * "checkout" DataStore. checkoutViewModels builds the customer details view model on request from
 * that repository, the checkout id in its saved state and handlers assembled from feature flags
 * and services. CheckoutHandler turns a checkout request into an Intent that carries the basket id
 * under EXTRA_CHECKOUT_ID, the same key the view model reads, and CheckoutInjection fills the
 * activity's fields.
 */
package com.renvalio.app

import app.membership.state.FreeDeliveryMembershipService
import app.membership.state.RemoteFreeDeliveryMembershipRepository
import checkout.customerdetails.handlers.IssueFilter
import checkout.customerdetails.handlers.AddressHandler
import checkout.customerdetails.handlers.MarketingCheckboxHandler
import checkout.customerdetails.handlers.CheckoutTrackingHandler
import checkout.customerdetails.handlers.VouchersHandler
import checkout.featureflags.CheckoutMembershipSubscriptionFeature
import checkout.featureflags.CheckoutVouchersFeature
import checkout.featureflags.OneTimePurchaseFeature
import checkout.featureflags.VoucherCompatibilityFeature
import checkout.usecases.SetMarketingPreferencesUseCase
import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import app.brand.AppInfo
import app.brand.toIsoCode
import app.checkout.mapping.CheckoutMapper
import app.checkout.mapping.DomainPaymentOptionsMapper
import branotix.BranoTixDatastore
import checkout.repository.CheckoutRepository
import checkoutclient.CheckoutServiceClient
import com.renvalio.checkout.api.service.CustomerDetailsService
import com.renvalio.checkout.api.service.PaymentService
import dates.TimeConverter
import dispatchers.CoroutineDispatchers
import java.util.Locale
import mapper.DomainCheckoutErrorMapper
import mappers.PaymentInfoMapper
import paymentclient.PaymentServiceClient
import paymentmapper.PaymentOptionsPartnersMapper
import android.content.Intent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.checkout.errors.AgeVerificationResolver
import app.routing.AppLanguage
import checkout.featureflags.CheckoutFeatures
import com.renvalio.checkout.customerdetails.view.activities.CustomerDetailsActivity
import com.renvalio.checkout.customerdetails.view.activities.CustomerDetailsActivity_GeneratedInjector
import com.renvalio.checkout.customerdetails.viewmodel.CustomerDetailsViewModel
import config.AppConfig
import dispatcher.DispatcherData
import handlers.Handler
import java.util.Currency
import javax.inject.Provider
import locale.AppLocaleManager
import money.MoneyFormatter
import navigation.CheckoutNavigator
import paypal.PayPalPaymentsFacade

/** The checkout's preferences (the payment method chosen last, the retail media session). */
private val Context.checkoutDataStore: DataStore<Preferences> by preferencesDataStore(name = "checkout")

/** The checkout's singletons, created once by the application's component. */
internal class CheckoutModule(private val app: JEApplicationComponent) {
    // Created on first access from the component's Retrofit, so it shares that client's base URL
    // and setup with the other services.
    val customerDetailsService: CustomerDetailsService by lazy { app.retrofit.create(CustomerDetailsService::class.java) }

    val paymentService: PaymentService by lazy { app.retrofit.create(PaymentService::class.java) }

    /** The market the checkout orders in, as the checkout and payment services name it. */
    val tenant: String by lazy { app.payments.countryCode.toIsoCode().lowercase(Locale.ROOT) }

    // ANDROID_ID can come back null, and orEmpty then turns it into an empty device id instead of
    // a null. Because this is lazy, the read happens once, when the repository is first built.
    val appInfo: AppInfo by lazy {
        val deviceId = android.provider.Settings.Secure.getString(app.application.contentResolver, android.provider.Settings.Secure.ANDROID_ID).orEmpty()
        AppInfo(app.payments.appInfo.userAgent, deviceId = deviceId)
    }

    // One PaymentInfoMapper instance goes both into CheckoutMapper and straight to the repository,
    // so both use the same mapper. The "checkout" DataStore is passed as is and also wrapped in
    // BranoTixDatastore. Both sit on the single store from the file-level delegate, because
    // DataStore allows only one instance per file in a process.
    val checkoutRepository: CheckoutRepository by lazy {
        val paymentInfoMapper = PaymentInfoMapper()
        CheckoutRepository(
            CoroutineDispatchers(),
            CheckoutServiceClient(customerDetailsService, tenant),
            PaymentServiceClient(paymentService, tenant),
            CheckoutMapper(TimeConverter(), DomainPaymentOptionsMapper(), paymentInfoMapper),
            DomainCheckoutErrorMapper(),
            app.payments.checkoutLogger,
            appInfo,
            app.application.checkoutDataStore,
            BranoTixDatastore(app.application.checkoutDataStore),
            paymentInfoMapper,
            PaymentOptionsPartnersMapper(),
        )
    }
}

/** The customer details' view model, for the checkout its activity was opened with ([CheckoutHandler.EXTRA_CHECKOUT_ID]). */
internal fun JEApplicationComponent.checkoutViewModels(handle: SavedStateHandle): Map<Class<*>, Provider<ViewModel>> = mapOf(
    CustomerDetailsViewModel::class.java to Provider {
        // Each Provider call builds a new view model. The checkout id is read from the saved state
        // handle and becomes an empty string when the extra is missing. checkoutFeatures() is
        // called three separate times here, for the address handler, the marketing handler and the
        // view model itself, and each call reads the flags anew.
        CustomerDetailsViewModel(
            checkout.checkoutRepository,
            checkout.tenant,
            DispatcherData(handle.get<String>(CheckoutHandler.EXTRA_CHECKOUT_ID).orEmpty()),
            countryCode = payments.countryCode,
            dateOfBirthVerificationFeature = com.renvalio.experiment.fullstack.CheckoutDateOfBirthVerificationFeature(featureFactory()),
            denmarkAgeVerificationFeature = com.renvalio.experiment.fullstack.CheckoutDenmarkAgeVerificationFeature(featureFactory(), payments.countryCode),
            issueFilter = IssueFilter(authRepository),
            membershipRepository = RemoteFreeDeliveryMembershipRepository(retrofit.create(FreeDeliveryMembershipService::class.java)),
            deliveryFeeLegalFeature = com.renvalio.experiment.fullstack.DeliveryFeeLegalFeature(featureFactory()),
            addressHandler = AddressHandler(
                checkoutFeatures(), consumer.ConsumerRepository(retrofit.create(consumer.ConsumerAddressService::class.java)), payments.checkoutLogger,
                recentsearch.GetMostRecentSearchUseCase(location.recentSearches), app.tallevik.PrefillAddressTalleVik(payments.countryCode),
                addresspicker.BestAddressPicker(recentsearch.SaveRecentSearchUseCase(location.recentSearches)),
            ),
            marketingCheckboxHandler = MarketingCheckboxHandler(
                checkoutFeatures(), configuration.MarketingConsentConfiguration.MarketingConsentInfo(),
                SetMarketingPreferencesUseCase(retrofit.create(notificationprefs.data.NotificationPreferencesService::class.java)), payments.checkoutLogger,
            ),
            checkoutFeatures = checkoutFeatures(),
            vouchersHandler = VouchersHandler(
                wallet.data.WalletRepository(retrofit.create(vouchers.VouchersService::class.java)), app.checkout.errors.VouchersMapper(), authRepository,
                CheckoutVouchersFeature(featureFactory()), com.renvalio.experiment.fullstack.UnlimitedFreeDeliveryVoucherFeature(featureFactory()),
                CheckoutTrackingHandler(payments.checkoutLogger), VoucherCompatibilityFeature(featureFactory()),
                OneTimePurchaseFeature(featureFactory()), freedelivery.membership.FreeDeliveryTermsUrlUseCase(application),
                freedelivery.membership.FreeDeliveryPromoCodes(branding.VariantStringPicker(application), payments.countryCode),
                CheckoutMembershipSubscriptionFeature(featureFactory()), java.time.Clock.systemUTC(), payments.checkoutLogger,
            ),
            moneyFormatter = basket.moneyFormatter,
        ).also {
            // The PayPal flow is assigned inside also, so it is already set when the Provider
            // hands the view model back to its caller.
            it.payPalPaymentFlow = app.checkout.paypal.PayPalPaymentFlow(
                app.checkout.errors.PayPalMapper(), fraud.RavelinIdProvider(), payments.checkoutLogger, tracking.PaymentTracker(),
                payments.countryCode, devicelocation.AndroidLocationWrapper(application),
            )
        }
    },
)

/** The checkout's features; the marketing consent's checkbox shows under the "checkout_marketing_checkbox" feature. */
internal fun JEApplicationComponent.checkoutFeatures() =
    CheckoutFeatures(
        payPalBraintree = featureFactory().create("checkout_paypal_braintree").isFeatureEnabled(),
        marketingCheckboxEnabled = featureFactory().create("checkout_marketing_checkbox").isFeatureEnabled(),
    )

/** Injects the customer details activity's fields. */
internal class CheckoutInjection(private val app: JEApplicationComponent) : CustomerDetailsActivity_GeneratedInjector {
    // Each injection builds its own objects rather than reusing the basket's moneyFormatter or the
    // view model's instances. checkoutFeatures() is read at injection time, separately from the
    // view model's own reads.
    override fun inject(customerDetailsActivity: CustomerDetailsActivity) {
        customerDetailsActivity.checkoutFeatures = app.checkoutFeatures()
        customerDetailsActivity.navigator = app.navigator()
        // Currency.getInstance throws IllegalArgumentException when market_currency_code is not an
        // ISO 4217 code, so a bad resource value makes the injection fail.
        customerDetailsActivity.moneyFormatter = MoneyFormatter(Currency.getInstance(app.application.getString(R.string.market_currency_code)))
        customerDetailsActivity.analyticsTracker = app.payments.countryCode
        customerDetailsActivity.renvaLioPreferences = app.payments.preferences
        customerDetailsActivity.appConfig = AppConfig()
        customerDetailsActivity.paymentMethodProvider = app.payments.paymentsEventTracker
        customerDetailsActivity.appLocaleManager = AppLocaleManager()
        customerDetailsActivity.activeAgeVerificationStateResolver = AgeVerificationResolver()
        customerDetailsActivity.payPalPaymentsFacade = PayPalPaymentsFacade()
    }
}

/** Opens checkout for the menu's basket: the customer details of the checkout, whose id is the basket's. */
internal class CheckoutHandler : Handler {
    /**
     * Only Checkout requests are accepted. createIntent depends on this check, because its cast
     * throws ClassCastException for any other destination.
     */
    override fun canHandle(destination: AppLanguage): Boolean = destination is CheckoutNavigator.Request.Checkout

    /**
     * Starting an activity from a non-Activity context, such as the application, needs
     * FLAG_ACTIVITY_NEW_TASK. The flag is added only in that case, so launches from an Activity
     * stay in its task.
     */
    override fun createIntent(context: Context, destination: AppLanguage): Intent =
        Intent(context, CustomerDetailsActivity::class.java)
            .putExtra(EXTRA_CHECKOUT_ID, (destination as CheckoutNavigator.Request.Checkout).basket.basketId)
            .apply { if (context !is android.app.Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }

    /**
     * The same key writes the extra here and is read back from the SavedStateHandle in
     * checkoutViewModels, so renaming it changes both ends at once.
     */
    companion object {
        /** The checkout the customer details open (the basket's id). */
        const val EXTRA_CHECKOUT_ID = "checkoutId"
    }
}
