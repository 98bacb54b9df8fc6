package mapdestination

import app.routing.AppLanguage

/** A map centred on a location. */
data class MapDestination(val location: Location) : AppLanguage {
    sealed class Location {
        /** A delivery area's point, with the area's id. */
        data class Area(val latitude: Double, val longitude: Double, val areaId: String) : Location()
    }
}
