package com.renvalio.app

import app.di.modules.SearchServiceModule
import com.renvalio.serp.screen.model.network.api.DishSearchService
import com.renvalio.serp.screen.model.network.api.DishSearchSuggestionsService
import com.renvalio.serp.screen.model.network.api.RestaurantSearchService

/**
 * The search's singletons: the search services, made by [SearchServiceModule] from the
 * program's Retrofit on the search base URL of the app's configuration.
 */
internal class SearchSingletons(private val app: JEApplicationComponent) {
    private val appConfiguration by lazy { app.appConfiguration() }

    val restaurantSearchService: RestaurantSearchService by lazy {
        SearchServiceModule.provideRestaurantSearchService(app.retrofit, appConfiguration)
    }

    val dishSearchService: DishSearchService by lazy {
        SearchServiceModule.provideDishSearchService(app.retrofit, appConfiguration)
    }

    val dishSearchSuggestionsService: DishSearchSuggestionsService by lazy {
        SearchServiceModule.provideDishSearchSuggestionsService(app.retrofit, appConfiguration)
    }
}
