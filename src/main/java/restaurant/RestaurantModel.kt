package restaurant

/** The states and service types of a listed restaurant, as the sort reads them. */
object RestaurantModel {
    enum class OpeningStatus {
        OPEN,
        PREORDER,
        OFFLINE,
    }

    /** In the order a delivery list prefers them. */
    enum class ServiceType {
        DELIVERY_ONLY,
        DELIVERY_AND_COLLECTION,
        COLLECTION_ONLY,
    }
}
