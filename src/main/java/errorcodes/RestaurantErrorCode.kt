package errorcodes

/** Why the server refuses a restaurant's basket (a 412's errorCode). */
enum class RestaurantErrorCode(val value: String) {
    RESTAURANT_CLOSED("RestaurantClosed"),
    RESTAURANT_OFFLINE("RestaurantOffline"),
    RESTAURANT_TEMP_OFFLINE("RestaurantTempOffline"),
    RESTAURANT_LOCATION_UNDELIVERABLE("RestaurantLocationUndeliverable"),
}
