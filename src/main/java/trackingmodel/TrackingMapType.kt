package trackingmodel

/** The map type the map validation events report. */
enum class TrackingMapType { ROAD, SATELLITE }
