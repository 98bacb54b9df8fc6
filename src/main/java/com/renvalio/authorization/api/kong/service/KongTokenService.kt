/*
 * Declares a Retrofit POST to the token endpoint that sends caller-supplied form fields plus an
 * authorization and a grant-type header, and returns the response as a Deferred.
 */
package com.renvalio.authorization.api.kong.service

import model.KongToken
import kotlinx.coroutines.Deferred
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.Response

interface KongTokenService {
  @POST("/identity/connect/token")
  @FormUrlEncoded
  fun getClientTokenAsync(
    @Header("Authorization") authorization: String,
    @Header("Grant-Type-Marker-Header") grantType: String,
    @FieldMap fields: MutableMap<String, String>,
  ): Deferred<Response<KongToken>>
}
