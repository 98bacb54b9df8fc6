package locationtracking

import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.events.TrackingEvent
import errors.LocationErrorType
import locationevents.LocationSnowplowEvent
import source.LocationSource

/**
 * Sends the location flow's Snowplow events: where a search location came from, why a location
 * could not be had, and the permission events.
 */
class LocationSnowplowTracker(private val eventLogger: EventLogger) {
    fun trackLocationSource(source: LocationSource) = log("location_source", source.name.lowercase())

    fun trackLocationError(type: LocationErrorType) = log("location_error", type.name.lowercase())

    fun trackEvent(event: LocationSnowplowEvent) = log("location_event", event.name.lowercase())

    fun trackSavedAddressSelected(addressId: String) = log("saved_address_selected", addressId)

    fun trackLowAccuracy(addressId: String) = log("saved_address_low_accuracy", addressId)

    fun trackGeocodeFallback(addressId: String) = log("saved_address_geocode_fallback", addressId)

    private fun log(action: String, label: String) = eventLogger.logEvent(
        TrackingEvent.builder("Snowplow")
            .addData("eventCategory", "location")
            .addData("eventAction", action)
            .addData("eventLabel", label)
            .build(),
    )
}
