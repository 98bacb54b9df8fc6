package orderdetails

import app.routing.AppLanguage

/** An order's full details (or its menu preview), with the place the customer ordered to. */
data class OrderDetailsRoute(
    val orderId: String,
    val orderToken: String,
    val partnerName: String,
    val partnerAccessKey: String,
    val partnerId: String,
    val isMenuPreview: Boolean,
    val location: Location,
) : AppLanguage {
    data class Location(val cityId: String?, val isHomeAddress: Boolean, val userAddressLatitude: Double?, val userAddressLongitude: Double?)
}
