package com.renvalio.app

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

/** The checkout's preferences (the payment method chosen last, the retail media session). */
private val Context.checkoutDataStore: DataStore<Preferences> by preferencesDataStore(name = "checkout")

/** The checkout's singletons, created once by the application's component. */
internal class CheckoutModule(private val app: JEApplicationComponent) {
    val customerDetailsService: CustomerDetailsService by lazy { app.retrofit.create(CustomerDetailsService::class.java) }

    val paymentService: PaymentService by lazy { app.retrofit.create(PaymentService::class.java) }

    /** The market the checkout orders in, as the checkout and payment services name it. */
    val tenant: String by lazy { app.payments.countryCode.toIsoCode().lowercase(Locale.ROOT) }

    val appInfo: AppInfo by lazy {
        val deviceId = android.provider.Settings.Secure.getString(app.application.contentResolver, android.provider.Settings.Secure.ANDROID_ID).orEmpty()
        AppInfo(app.payments.appInfo.userAgent, deviceId = deviceId)
    }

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
