/*
 * Declares a Retrofit endpoint that fetches one product's information for a restaurant in a
 * country. It fills the three path segments and suspends until the decoded ProductInfo is
 * returned.
 */
package com.renvalio.menu.productinfo.network.api

import com.renvalio.menu.productinfo.network.model.ProductInfo
import network.DebouncedActions
import retrofit2.http.GET
import retrofit2.http.Path

interface ProductInfoService {

    @DebouncedActions
    @GET("restaurants/{country_code}/{restaurant_id}/products/{product_id}/information")
    suspend fun getProductInfo(
        @Path("country_code") countryCode: String,
        @Path("restaurant_id") restaurantId: String,
        @Path("product_id") productId: String
    ): ProductInfo

    companion object
}
