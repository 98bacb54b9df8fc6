package routes

import app.routing.AppLanguage

/**
 * A partner to order from, at the customer's place: its menu (by its access key, its SEO name),
 * and for a top-up the minimum order value to reach and the order it tops up.
 */
data class CheckoutRoute(
    val partnerId: String,
    val partnerAccessKey: String,
    val partnerName: String,
    val cityId: String?,
    val isHomeAddress: Boolean,
    val userAddressLatitude: Double?,
    val userAddressLongitude: Double?,
    val topUpMinimumOrderValue: Double = 0.0,
    val initialOrderId: String? = null,
) : AppLanguage
