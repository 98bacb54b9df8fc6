/*
 * Declares Retrofit calls for forward and reverse geocoding against a per-tenant geocode service,
 * each a suspend function returning a deserialized result model. Forward lookups come in POST
 * (request body) and GET (query parameters) forms, in a best-guess variant returning
 * ApiGeocodingResult and a detailed variant returning ApiGeocodingDetailsResult. The tenant always
 * fills the path, and every call sends a fixed Error-Reponse header.
 */
package com.renvalio.location.api.geo.service

import com.renvalio.location.api.model.api.jet.ApiGeocodingDetailsResult
import com.renvalio.location.api.model.api.jet.ApiGeocodingRequest
import com.renvalio.location.api.model.api.jet.ApiGeocodingResult

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import annotations.ServiceEndpoint
import annotations.ServiceRequest

interface JetGeolocationService {

    /**
     * Sends the request as a body; a null isGlobalSearchEnabled leaves the global-search header
     * off, because Retrofit skips null header values.
     */
    @POST("geocode/{tenant}")
    @ServiceEndpoint
    @Headers("Error-Reponse: true")
    @ServiceRequest
    suspend fun retrieveBestGuessForwardGeocodedAddressUsingPostMethod(
        @Header("x-je-clientlatlon") locationBias: String,
        @Header("x-je-globaladdresssearch") isGlobalSearchEnabled: Boolean?,
        @Path("tenant") tenant: String,
        @Body geocodingRequest: ApiGeocodingRequest,
    ): ApiGeocodingResult

    /**
     * Every address line is a required query parameter, so callers pass strings even for fields
     * they do not use.
     */
    @GET("geocode/{tenant}")
    @ServiceEndpoint
    @Headers("Error-Reponse: true")
    @ServiceRequest
    suspend fun retrieveBestGuessForwardGeocodedAddressUsingGetMethod(
        @Header("x-je-clientlatlon") locationBias: String,
        @Header("x-je-globaladdresssearch") isGlobalSearchEnabled: Boolean?,
        @Path("tenant") tenant: String,
        @Query("streetInfo") streetInfo: String,
        @Query("line1") line1: String,
        @Query("line2") line2: String,
        @Query("line3") line3: String,
        @Query("city") city: String,
        @Query("postcode") postcode: String,
        @Query("noPostcodeFilter") noPostcodeFilter: Boolean,
    ): ApiGeocodingResult

    /**
     * Detailed suggestions always send the global-search header as true, so no per-call flag is
     * taken here.
     */
    @POST("geocode/detailed/{tenant}")
    @ServiceEndpoint
    @Headers(value = ["Error-Reponse: true", "x-je-globaladdresssearch: true"])
    @ServiceRequest
    suspend fun retrieveForwardGeocodedAddressSuggestionsUsingPostMethod(
        @Header("x-je-clientlatlon") locationBias: String,
        @Path("tenant") tenant: String,
        @Body geocodingRequest: ApiGeocodingRequest,
    ): ApiGeocodingDetailsResult

    @GET("geocode/detailed/{tenant}")
    @ServiceEndpoint
    @Headers(value = ["Error-Reponse: true", "x-je-globaladdresssearch: true"])
    @ServiceRequest
    suspend fun retrieveForwardGeocodedAddressSuggestionsUsingGetMethod(
        @Header("x-je-clientlatlon") locationBias: String,
        @Path("tenant") tenant: String,
        @Query("line1") line1: String,
        @Query("line2") line2: String,
        @Query("line3") line3: String,
        @Query("city") city: String,
        @Query("postcode") postcode: String,
    ): ApiGeocodingDetailsResult

    /**
     * Takes no location bias; latlong is sent as a single query string, and googleTypes is left
     * out of the URL when null.
     */
    @GET("geocode/{tenant}/reverse")
    @ServiceEndpoint
    @Headers("Error-Reponse: true")
    @ServiceRequest
    suspend fun getBestGuessReverseGeocodedAddress(
        @Path("tenant") tenant: String,
        @Query("latlong") latlong: String,
        @Query("googleTypes") googleTypes: String? = null,
    ): ApiGeocodingResult

    companion object
}
