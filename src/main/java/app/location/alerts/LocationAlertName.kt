/*
 * Lists the location alerts, each holding the string that is sent as the alert component's name.
 */
package app.location.alerts

enum class LocationAlertName(val alertName: String) {
    SERP_PROXIMITY_WARNING("serpAddressProximityWarning"),
    CHECKOUT_PROXIMITY_WARNING("checkoutAddressProximityWarning"),
    SERP_ADDRESS_CHANGE("serpChangeAddressSuggestion"),
    SERP_AUTO_SWITCH("serpAddressAutoswitched"),
}
