/*
 * A Retrofit interface with two suspending GET calls for the restaurant search. Both calls take
 * the same flags, headers and layout values, and both return the same Resource of ApiFault and
 * ApiRestaurantSearchResponse. They differ only in how the location is given: as path segments, or
 * as a latitude and longitude pair. Retrofit builds each request from the annotations, so renaming
 * a parameter in an annotation string changes the URL or header that the server receives.
 */
package com.renvalio.serp.screen.model.network.api

import com.renvalio.serp.shared.api.model.restaurantsearch.ApiFault
import com.renvalio.serp.shared.api.model.restaurantsearch.ApiRestaurantSearchResponse
import http.Resource
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The restaurant search: the restaurants that deliver to (or let the customer collect near) a
 * postcode, a location slug or a point, with their fees, offers and layout.
 */
interface RestaurantSearchService {

    /**
     * Here the location is part of the path: tenant, then locationType, then location. The
     * booleans are sent as "true" or "false" query values, and Accept-Language, Accept and
     * x-braze-device-id are set on each call.
     */
    @GET("search/restaurants/{tenant}/{locationType}/{location}")
    suspend fun getRestaurants(
        @Path("tenant") tenant: String,
        @Path("locationType") locationType: String,
        @Path("location") location: String,
        @Query("includeOffers") includeOffers: Boolean,
        @Query("includeTestPartners") includeTestPartners: Boolean,
        @Query("serviceType") serviceType: String,
        @Header("Accept-Language") language: String,
        @Header("Accept") accept: String,
        @Query("layout") layout: String,
        @Query("verticalNavigation") verticalNavigationVariant: String,
        @Query("unifiedTopRank") unifiedTopRankEnabled: Boolean,
        @Header("x-braze-device-id") brazeDeviceId: String,
        @Query("useTempBanners") useTempBanners: Boolean,
        @Query("brandedExperience") brandedExperienceEnabled: Boolean,
    ): Resource<ApiFault, ApiRestaurantSearchResponse>

    /**
     * Here the point is sent as two query values, so latitude 51.5 becomes "latitude=51.5". Every
     * other parameter matches getRestaurants, which lets callers switch between the two calls by
     * the form of the location alone.
     */
    @GET("search/restaurants/{tenant}/bylatlong")
    suspend fun getRestaurantsByLatLng(
        @Path("tenant") tenant: String,
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Query("includeOffers") includeOffers: Boolean,
        @Query("includeTestPartners") includeTestPartners: Boolean,
        @Query("serviceType") serviceType: String,
        @Header("Accept-Language") language: String,
        @Header("Accept") accept: String,
        @Query("layout") layout: String,
        @Query("verticalNavigation") verticalNavigationVariant: String,
        @Query("unifiedTopRank") unifiedTopRankEnabled: Boolean,
        @Header("x-braze-device-id") brazeDeviceId: String,
        @Query("useTempBanners") useTempBanners: Boolean,
        @Query("brandedExperience") brandedExperienceEnabled: Boolean,
    ): Resource<ApiFault, ApiRestaurantSearchResponse>
}
