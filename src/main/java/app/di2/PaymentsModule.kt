/*
 * Supplies the payments API client and the payments configuration object.
 */
package app.di2

import app.brand.AppConfiguration
import com.renvalio.payments.api.PaymentsService
import payments.PaymentsConfig
import retrofit2.Retrofit
import kotlinx.serialization.json.Json as JsonFormat

internal object PaymentsModule {
    fun providePaymentsService(
        retrofit: Retrofit,
        appConfiguration: AppConfiguration,
    ): PaymentsService = retrofit
        .newBuilder()
        .baseUrl(appConfiguration.endpoints().paymentsBaseUrl())
        .build()
        .create(PaymentsService::class.java)

    fun provideConfig(): PaymentsConfig = PaymentsConfig(JsonFormat.Default)
}
