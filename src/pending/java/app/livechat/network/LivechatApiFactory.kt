/*
 * Builds a LivechatConsumerApi for one service environment. createApi takes the base URL from the
 * help configuration's endpoints for that environment. It adds the consumer help interceptor to a
 * copy of the caller's OkHttpClient, leaving the original client as it was.
 */
package app.livechat.network

import com.google.gson.f_2
import com.renvalio.help.livechat.network.LivechatConsumerApi
import app.dates.DateTypeAdapters
import app.environment.ServiceEnvironment
import app.help.interceptor.ConsumerHelpApiInterceptor
import app.help.HelpConfigurationProvider
import app.network.CallAdapterFactory
import nF.a_2
import kotlin.collections.Y_2
import lF.x_2
import okhttp3.OkHttpClient

object LivechatApiFactory {

    fun createApi(
        okHttpClient: OkHttpClient,
        environment: ServiceEnvironment,
        consumerHelpApiInterceptor: ConsumerHelpApiInterceptor,
        helpConfiguration: HelpConfigurationProvider
    ): LivechatConsumerApi {
        // Date type adapters are registered on a fresh f_2 before d() and b() run, and the result
        // later goes to a_2.g.
        val gson = DateTypeAdapters
            .registerAll(f_2())
            .d()
            .b()

        val configuration = helpConfiguration.get()
        // Base URL is chosen per service environment
        val baseUrl = Y_2.m(configuration.endpoints(), environment).baseUrl()
        // The chain passes in the converter from the step above, CallAdapterFactory, the
        // intercepted client and baseUrl. The final b call, given the interface class, yields the
        // returned LivechatConsumerApi.
        return x_2.b_2().b(a_2.g(gson))
            .a(CallAdapterFactory.create())
            .g(
                okHttpClient
                    .newBuilder()
                    .addInterceptor(consumerHelpApiInterceptor)
                    .build()
            )
            .c(baseUrl)
            .e()
            .b(
                LivechatConsumerApi::class.java
            )
    }
}
