package com.renvalio.menu.network.api

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url
import variation.CardVariant
import variation.ItemDetails
import variation.MenuOverride

/**
 * The menu's server: a restaurant's menu manifest, the items and the option groups that the
 * manifest's URLs name, and the menu's override (with its ETag, so that a repeated request asks
 * for changes only). A null as-of asks for the current menu.
 */
interface MenuService {
    @GET
    fun getMenuManifest(@Url url: String, @Query("as-of") asOf: String?): Call<MenuManifest>

    @GET
    suspend fun getMenuItems(@Url url: String, @Query("as-of") asOf: String?): CardVariant

    @GET
    suspend fun getMenuItemDetails(@Url url: String, @Query("as-of") asOf: String?): ItemDetails

    @GET("{countryCode}/menus/{menuId}/override")
    fun getMenuOverride(
        @Path("countryCode") countryCode: String,
        @Path("menuId") menuId: String,
        @Query("currency") currencyCode: String,
        @Query("coordinates") coordinates: String?,
        @Header("If-None-Match") etag: String?,
    ): Call<MenuOverride>
}
