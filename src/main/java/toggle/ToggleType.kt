package toggle

/** The service type that a tap on the delivery/collection switch chooses. */
enum class ToggleType { DELIVERY, COLLECTION }
