package com.renvalio.menu.network.api

import retrofit2.http.GET
import retrofit2.http.Path
import variation.OfferNotifications

/** The consumer offers' server: the offers a menu's restaurant announces. */
interface OfferNotificationsService {
    @GET("consumeroffers/{countryCode}/menus/{menuId}/notifications")
    suspend fun getOfferNotifications(
        @Path("countryCode") countryCode: String,
        @Path("menuId") menuId: String,
    ): OfferNotifications
}
