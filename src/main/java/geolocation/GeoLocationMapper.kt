package geolocation

import app.location2.GeoLocation

/** A location only when both coordinates are known. */
class GeoLocationMapper {
    fun map(latitude: Double?, longitude: Double?): GeoLocation? =
        if (latitude != null && longitude != null) GeoLocation(latitude, longitude) else null
}
