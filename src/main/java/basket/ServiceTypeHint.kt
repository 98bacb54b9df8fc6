package basket

/**
 * Which service a menu is asked for: a preferred one, which the menu may answer with another the
 * restaurant offers, or a required one.
 */
enum class ServiceTypeHint(val rawValue: String, val serviceType: ServiceType2, val isRequired: Boolean) {
    PREFER_DELIVERY("prefer-delivery", ServiceType2.DELIVERY, false),
    PREFER_COLLECTION("prefer-collection", ServiceType2.COLLECTION, false),
    REQUIRE_DELIVERY("require-delivery", ServiceType2.DELIVERY, true),
    REQUIRE_COLLECTION("require-collection", ServiceType2.COLLECTION, true),
    REQUIRE_DINE_IN("require-dinein", ServiceType2.DINE_IN, true),
}
