package areaselection

import app.routing.AppLanguage

/** The area selection, around the customer's home. */
data class AreaSelectionDestination(val home: Location) : AppLanguage {
    sealed interface Location {
        data class Coordinates(val latitude: Double, val longitude: Double, val cityId: String) : Location
    }
}
