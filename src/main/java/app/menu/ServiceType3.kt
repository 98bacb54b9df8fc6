package app.menu

/** Which of a restaurant's services are temporarily offline. */
enum class ServiceType3 { DELIVERY, COLLECTION, ALL_SERVICES, NO_SERVICES }
