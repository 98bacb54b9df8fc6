package com.renvalio.authorization.api.kong.service

import lF.w_2
import model.KongToken
import qE.V_2
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

interface KongTokenService {
  /**
   * Form-encoded token request: the credential and grant type go in headers, everything else goes
   * in form fields.
   */
  @POST("/identity/connect/token")
  @FormUrlEncoded
  fun getClientTokenAsync(
    @Header("Authorization") authorization: String,
    @Header("Grant-Type-Marker-Header") grantType: String,
    @FieldMap fields: MutableMap<String, String>,
  ): V_2<w_2<KongToken>>
}
