package com.renvalio.serp.screen.model.network.api

import com.renvalio.serp.shared.api.model.restaurantsearch.ApiFault
import com.renvalio.serp.shared.api.model.textsearch.ApiTextSearchResponse
import http.Resource
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The dish (text) search of the search API, as `performTextSearchApiCall` calls it: the dishes
 * matching a search term at a location ("latitude,longitude"). The conversation id comes back in
 * the `x-je-conversation` header.
 */
interface DishSearchService {

    @GET("search/dishes/{tenant}")
    suspend fun search(
        @Path("tenant") tenant: String,
        @Query("searchTerm") searchTerm: String,
        @Query("latlong") latLong: String,
        @Query("includeTestPartners") includeTestPartners: Boolean,
        @Header("Accept-Language") language: String,
        @Query("excludedResultTypes") excludedResultTypes: List<String>,
        @Query("unifiedTopRank") unifiedTopRankEnabled: Boolean,
    ): Resource<ApiFault, ApiTextSearchResponse>
}
