package basket

/** Which of a restaurant's services are taken offline for now: all of them, or one. */
enum class TempOfflineType {
    ALL_SERVICES,
    DELIVERY,
    COLLECTION,
}
