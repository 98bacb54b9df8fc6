/*
 * Turns each location-flow tracking call into a Snowplow TrackingEvent through log. Each event has
 * category "location", an action naming what happened and a label carrying its detail. Enum values
 * are sent as their lowercase names and alerts as their alertName. The map validation calls build
 * their label with pinLabel.
 */
package locationtracking

import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.events.TrackingEvent
import app.location.alerts.LocationAlertName
import errors.LocationErrorType
import locationevents.LocationSnowplowEvent
import source.LocationSource
import locationsource.PinLocationSource
import trackingmodel.TrackingMapType

/**
 * Sends the location flow's Snowplow events: where a search location came from, why a location
 * could not be had, and the permission events.
 */
class LocationSnowplowTracker(private val eventLogger: EventLogger) {
    /**
     * The label is the LocationSource enum name in lowercase, so renaming an enum value changes
     * the tracked label.
     */
    fun trackLocationSource(source: LocationSource) = log("location_source", source.name.lowercase())

    fun trackLocationError(type: LocationErrorType) = log("location_error", type.name.lowercase())

    fun trackEvent(event: LocationSnowplowEvent) = log("location_event", event.name.lowercase())

    /**
     * The three saved-address calls all label by the address id and differ only in action.
     */
    fun trackSavedAddressSelected(addressId: String) = log("saved_address_selected", addressId)

    fun trackLowAccuracy(addressId: String) = log("saved_address_low_accuracy", addressId)

    fun trackGeocodeFallback(addressId: String) = log("saved_address_geocode_fallback", addressId)

    /** A search was run from a location the customer searched for, found through [locationSource]. */
    fun trackLocationSearch(searchExpression: String, locationSource: LocationSource) =
        log("location_search", "${locationSource.name.lowercase()}|$searchExpression")

    /** A search moved to the saved address [addressId]. */
    fun trackSearchLocation(addressId: String) = log("search_location", addressId)

    /** The location alert [name] acted on its own (the search address was changed). */
    fun trackAlert(name: LocationAlertName) = log("alert", name.alertName)

    /**
     * The view, select and dismiss actions all use the alert's alertName as the label, so one
     * alert's events share a label and differ only in action.
     */
    fun trackAlertShown(name: LocationAlertName) = log("alert_view", name.alertName)

    fun trackAlertClicked(name: LocationAlertName) = log("alert_select", name.alertName)

    fun trackAlertDismissed(name: LocationAlertName) = log("alert_dismiss", name.alertName)

    /**
     * The locate-me, pin-info and reset-pin events carry fixed labels; only the action identifies
     * them.
     */
    fun trackLocateMeButtonClicked() = log("map_validation_locate_me", "clicked")

    fun trackDeliveryPinInfo() = log("map_validation_pin_info", "opened")

    fun trackResetPin() = log("map_validation_reset_pin", "clicked")

    /**
     * Both map type toggles share one action; only the label "road" or "satellite" tells them
     * apart.
     */
    fun trackRoadMapToggle() = log("map_validation_map_type", "road")

    fun trackSatelliteMapToggle() = log("map_validation_map_type", "satellite")

    /**
     * The start event never has a pin change, so its label has no moved_m part. isPinTooFar is
     * non-null here, so too_far is always present.
     */
    fun trackStart(mapTypeValue: TrackingMapType, isPinTooFar: Boolean, customizationStatus: PinLocationSource) =
        log("map_validation_start", pinLabel(mapTypeValue, isPinTooFar, null, customizationStatus))

    /**
     * A null isPinTooFar or pinChangeMetres drops that part of the label, as it does for cancel
     * and skip.
     */
    fun trackConfirm(mapTypeValue: TrackingMapType, isPinTooFar: Boolean?, pinChangeMetres: Int?, customizationStatus: PinLocationSource) =
        log("map_validation_confirm", pinLabel(mapTypeValue, isPinTooFar, pinChangeMetres, customizationStatus))

    fun trackCancel(mapTypeValue: TrackingMapType, isPinTooFar: Boolean?, pinChangeMetres: Int?, customizationStatus: PinLocationSource) =
        log("map_validation_cancel", pinLabel(mapTypeValue, isPinTooFar, pinChangeMetres, customizationStatus))

    fun trackSkip(mapTypeValue: TrackingMapType, isPinTooFar: Boolean?, pinChangeMetres: Int?, customizationStatus: PinLocationSource) =
        log("map_validation_skip", pinLabel(mapTypeValue, isPinTooFar, pinChangeMetres, customizationStatus))

    /**
     * Parts join in a fixed order: map type, too_far, moved_m, source. listOfNotNull skips null
     * parts, so positions shift. With isPinTooFar false, 25 metres and SAVED_PIN_LOCATION the
     * label ends "|too_far=false|moved_m=25|saved_pin_location". With both values null it is just
     * the map type, a pipe and "saved_pin_location".
     */
    private fun pinLabel(mapType: TrackingMapType, isPinTooFar: Boolean?, pinChangeMetres: Int?, source: PinLocationSource) =
        listOfNotNull(mapType.name.lowercase(), isPinTooFar?.let { "too_far=$it" }, pinChangeMetres?.let { "moved_m=$it" }, source.name.lowercase())
            .joinToString("|")

    private fun log(action: String, label: String) = eventLogger.logEvent(
        TrackingEvent.builder("Snowplow")
            .addData("eventCategory", "location")
            .addData("eventAction", action)
            .addData("eventLabel", label)
            .build(),
    )
}
