/*
 * Each public method logs one SimpleV2 event in the "location" category through the private log
 * helper. The method only chooses the action string, and no other data is attached.
 */
package tracking

import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.events.TrackingEvent

/**
 * The analytics events of finding the user's location and geocoding it.
 */
class LocationEventTracker(private val eventLogger: EventLogger) {
    /**
     * Foreground and background failures are logged under separate actions, so they can be counted
     * apart.
     */
    fun onLocationError() = log("location_error")

    fun onBackgroundLocationError() = log("background_location_error")

    fun onGeocodeError() = log("geocode_error")

    fun onGeocodeSuccess() = log("geocode_success")

    fun onBackgroundGeocodeSuccess() = log("background_geocode_success")

    fun trackSavedAddressSelected() = log("saved_address_selected")

    fun trackGeocodeFallback() = log("saved_address_geocode_fallback")

    fun trackAppRestart() = log("app_restart")

    fun trackSignInClicked() = log("sign_in_clicked")

    fun trackAddAddressManually() = log("add_address_manually")

    fun trackAddressRequestFromMenu() = log("address_request_from_menu")

    /**
     * Builds a fresh event on each call carrying only the category and action, so a field added
     * here changes every location event.
     */
    private fun log(action: String) = eventLogger.logEvent(
        TrackingEvent.builder("SimpleV2")
            .addData("eventCategory", "location")
            .addData("eventAction", action)
            .build(),
    )
}
