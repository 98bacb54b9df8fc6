package com.renvalio.serp.screen.model.network.api

import com.renvalio.serp.shared.api.model.restaurantsearch.ApiFault
import com.renvalio.serp.shared.api.model.suggestionsearch.ApiSuggestionSearchResponse
import http.Resource
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The dish search's suggestions of the search API, created like the other search services from
 * the search base URL: the terms (dishes, restaurants, cuisines) that match what the customer has
 * typed, near a location ("latitude,longitude"), for delivery or collection.
 */
interface DishSearchSuggestionsService {

    @GET("search/suggestions/{tenant}")
    suspend fun suggestions(
        @Path("tenant") tenant: String,
        @Query("searchTerm") searchTerm: String,
        @Query("latlong") latLong: String,
        @Query("serviceType") serviceType: String,
        @Header("Accept-Language") language: String,
    ): Resource<ApiFault, ApiSuggestionSearchResponse>
}
