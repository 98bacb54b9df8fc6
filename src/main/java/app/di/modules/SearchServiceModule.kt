/*
 * Builds three Retrofit service interfaces that all talk to the search base URL from the app
 * configuration, each derived from one shared Retrofit instance.
 */
package app.di.modules

import app.brand.AppConfiguration
import com.renvalio.serp.screen.model.network.api.DishSearchService
import com.renvalio.serp.screen.model.network.api.DishSearchSuggestionsService
import com.renvalio.serp.screen.model.network.api.RestaurantSearchService
import retrofit2.Retrofit
import retrofit2.create

object SearchServiceModule {

    /**
     * newBuilder copies the shared instance's client, converters and adapters, so only the base
     * URL differs and the original stays unchanged; create infers the interface from the declared
     * return type.
     */
    fun provideDishSearchService(retrofit: Retrofit, appConfiguration: AppConfiguration): DishSearchService = retrofit.newBuilder()
        .baseUrl(appConfiguration.endpoints().searchBaseUrl())
        .build()
        .create()

    fun provideDishSearchSuggestionsService(
        retrofit: Retrofit,
        appConfiguration: AppConfiguration,
    ): DishSearchSuggestionsService = retrofit.newBuilder()
        .baseUrl(appConfiguration.endpoints().searchBaseUrl())
        .build()
        .create()

    fun provideRestaurantSearchService(retrofit: Retrofit, appConfiguration: AppConfiguration): RestaurantSearchService = retrofit.newBuilder()
        .baseUrl(appConfiguration.endpoints().searchBaseUrl())
        .build()
        .create()
}
